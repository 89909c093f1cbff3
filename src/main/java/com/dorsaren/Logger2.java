package com.dorsaren;

import java.util.Date;

// Logger2
// 打印Log信息
// 
// Usage
// Logger2.debug(str) 打印debug Log 
// Logger2.warn(str)  打印warning Log 
// Logger2.error(str) 打印error Log 
// 

public final class Logger2 {
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_DEBUG = 3;
    /**
     * Errors only by default. warn and debug print nothing until setLevel raises the level.
     */
    private static int level = LEVEL_ERROR;

    /**
     * Values outside 1..3 are ignored and the current level stays.
     */
    public static final synchronized void setLevel(int i) {
        if (i <= LEVEL_DEBUG && i >= LEVEL_ERROR) {
            level = i;
        }
    }

    // 打印error 级别的 Log 信息
    // str: 需要打印的字符串信息
    public static void error(Object str) {
        log(str, "error", LEVEL_ERROR);
    }

    private static void log(Object str, String tag, int priority) {
        // A message prints when its priority is at or below the level. Level 2 prints error and
        // warn but not debug.
        if (priority <= level) {
            System.out.print("[" + (new Date()).toString() + "] [" + tag + "] ");
            System.out.println(str);
        }
    }

    // 打印warning 级别的 Log 信息
    // str: 需要打印的字符串信息
    public static void warn(Object str) {
        // The trailing space pads the tag to five characters like the others.
        log(str, "warn ", LEVEL_WARN);
    }

    // 打印debug 级别的 Log 信息
    // str: 需要打印的字符串信息
    public static void debug(Object str) {
        log(str, "debug", LEVEL_DEBUG);
    }
}
