/*
 * Sends log messages through java.util.logging, with a colon put in front of each message, to one
 * shared Logger. initFileLogger can attach a rotating file handler on external storage. getLogger
 * falls back to an anonymous logger with no file handler, so messages reach a file only if
 * initFileLogger ran first.
 */
package com.valtalin.surveillance.utils;

import android.os.Environment;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class RuntimeLogger {

	/**
	 * Rotation keeps up to 5 files of 5 MB each; %g in the pattern becomes the generation number,
	 * so the files run from runtimelog_0.log to runtimelog_4.log.
	 */
	private static final int MAX_LOG_SIZE              = 5 * 1024 * 1024;
	private static final int MAX_LOG_FILES             = 5;
	private static final String LOG_FILE_PATTERN       = "runtimelog_%g.log";
	private static final String LOGGER_NAME            = "RuntimeLogger";
	private static final boolean APPEND_ENABLED        = true;
	private static Logger logger;
	
	/**
	 * Throws IllegalStateException when external storage is not mounted writable, and IOException
	 * if the handler cannot open its file; each call adds another handler to the same named
	 * logger.
	 */
	private static Logger initFileLogger() throws IOException {
		if (logger == null) {
			logger = Logger.getLogger(LOGGER_NAME);
		}
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			throw new IllegalStateException("external storage can't be write.");
		}
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		String pattern = dir + "/" + LOG_FILE_PATTERN;
		FileHandler fileHandler = new FileHandler(pattern, MAX_LOG_SIZE, MAX_LOG_FILES, APPEND_ENABLED);
		Handler handler = fileHandler;
		handler.setFormatter(new SimpleFormatter());
		handler.setLevel(Level.ALL);
		logger.addHandler(handler);
		return logger;
	}
	
	/**
	 * Creates an anonymous logger on first use unless initFileLogger has already set the named
	 * one.
	 */
	private static Logger getLogger() {
		if (logger == null) {
			logger = Logger.getAnonymousLogger();
		}
		return logger;
	}
	
	public static void logError(String msg) {
		getLogger().log(Level.SEVERE, ":" + msg);
	}
	
	public static void logInfo(String msg) {
		getLogger().log(Level.INFO, ":" + msg);
	}
	
	public static void log(Level level, String msg) {
		getLogger().log(level, ":" + msg);
	}
	
	public static void logWarning(String msg) {
		getLogger().log(Level.WARNING, ":" + msg);
	}
}
