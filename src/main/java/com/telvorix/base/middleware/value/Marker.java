/*
 * An empty final class with no members, usable only as a distinct type.
 */
package com.telvorix.base.middleware.value;

public final class Marker {
}
