/*
 * Writes messages through java.util.logging, prefixing each with a colon and using the level of
 * the calling method. getLogger creates a logger on first use, and createFileLogger can instead
 * set up the named logger with rotating files on external storage.
 */
package com.valtalin.security.helper;

import android.os.Environment;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class RuntimeLog {
	private static final boolean ENABLED = true;
	private static Logger logger = null;
	/**
	 * Each log file grows to at most 5242880 bytes (5 MiB) before it rotates.
	 */
	private static final int MAX_LOG_SIZE = 1024 * 1024 * 5;

	private static final String LOGGER_NAME = "RuntimeLogger";

	private static final int LOG_FILE_COUNT = 5;
	/**
	 * %g becomes the generation number, so the rotation set runs from runtimelog_0.log to
	 * runtimelog_4.log.
	 */
	private static final String LOG_FILE_PATTERN = "runtimelog_%g.log";

	private static Logger createFileLogger() throws IOException {

		if (logger == null) {
			logger = Logger.getLogger(LOGGER_NAME);
		}

		String state = Environment.getExternalStorageState();
		// Any state other than writable mounted storage throws before a handler is created.
		if (!state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			throw new IllegalStateException("external storage can't be write.");
		}

		String pattern = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LOG_FILE_PATTERN;

		// The final argument, true, appends to existing files instead of truncating them.
		Handler fh = new FileHandler(pattern, MAX_LOG_SIZE, LOG_FILE_COUNT, true);
		fh.setFormatter(new SimpleFormatter());
		fh.setLevel(Level.ALL);

		logger.addHandler(fh);

		return logger;
	}

	public static void error(String msg) {
		if (ENABLED) {
			Logger logger = getLogger();
			logger.log(Level.SEVERE, ":" + msg);
		}
	}

	public static void info(String msg) {
		if (ENABLED) {
			Logger logger = getLogger();
			logger.log(Level.INFO, ":" + msg);
		}
	}

	public static void warn(String msg) {
		if (ENABLED) {
			Logger logger = getLogger();
			logger.log(Level.WARNING, ":" + msg);
		}
	}

	public static void log(Level level, String msg) {
		if (ENABLED) {
			Logger logger = getLogger();
			logger.log(level, ":" + msg);
		}
	}

	/**
	 * Unless createFileLogger ran first, this is an anonymous logger with no handlers of its own,
	 * so its records go to the root logger's handlers.
	 */
	private static Logger getLogger() {
		if (logger == null) {
			logger = Logger.getAnonymousLogger();
		}
		return logger;
	}
}
