/*
 * Declares integer constants, one per raw resource name, numbered consecutively upward from a
 * single base value.
 */
package app.resources;

public final class RawIds {
    public static final int beep = 0x7f070000;
    public static final int bell = 0x7f070001;
    public static final int nnlock = 0x7f070002;
    public static final int realm_properties = 0x7f070003;
    public static final int syncing = 0x7f070004;
}
