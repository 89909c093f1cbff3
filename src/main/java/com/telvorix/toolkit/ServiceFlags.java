package com.telvorix.toolkit;

/**
 * service flags for module registration
 */
public interface ServiceFlags {

    /**
     * basic flag
     */
    static final int FLAG_BASIC = 1;

    /**
     * flag for extended functions
     */
    static final int FLAG_EXTENDED = 2;

    /**
     * flag for advanced level modules
     */
    static final int FLAG_ADVANCED = 4;

    /**
     * flag for full service
     */
    static final int FLAG_FULL = 8;

    /**
     * Bitmask 1 | 2 | 8 = 11. FLAG_ADVANCED (4) is not included.
     */
    static final int FLAG_COMBINED = FLAG_BASIC | FLAG_EXTENDED | FLAG_FULL;
}
