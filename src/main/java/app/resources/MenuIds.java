/*
 * Holds one menu identifier as an int constant inlined into callers.
 */
package app.resources;

public final class MenuIds {
    public static final int videocall_activity_menu = 2131689472;
}
