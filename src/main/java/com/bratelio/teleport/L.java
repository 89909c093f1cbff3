/*
 * Prints timestamped, tagged log lines to standard output, filtered by one shared level that
 * starts at 1, so only errors show until setLogLevel raises it.
 */
package com.bratelio.teleport;

import java.util.Date;

public final class L {
	private static int logLevel = 1;
	public static final int LEVEL_ERROR = 1;
	public static final int LEVEL_WARN = 2;
	public static final int LEVEL_DEBUG = 3;
	
	public static final synchronized void setLogLevel(int level){
		// Values outside 1..3 are ignored and the old level is kept; e.g. 5 leaves it unchanged.
		if (level <= LEVEL_DEBUG && level >= LEVEL_ERROR) {
			L.logLevel = level;
		}
	}

	public static void LogE(Object o) {
		log(o, "error", LEVEL_ERROR);
	}

	public static void LogW(Object o) {
		log(o, "warn ", LEVEL_WARN);
	}

	public static void LogD(Object o) {
		log(o, "debug", LEVEL_DEBUG);
	}

	private static void log(Object o, String str, int level) {
		if (level <= logLevel) {
			System.out.print("[" + new Date().toString() + "] " + "[" + str
					+ "] ");
			System.out.println(o);
		}
	}
}
