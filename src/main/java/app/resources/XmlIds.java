package app.resources;

/**
 * XML resource ids.
 */
public final class XmlIds {

    /**
     * Type 0x06, entry 0, in package 0x7f like the string ids.
     */
    public static final int profiles = 0x7f060000;
}
