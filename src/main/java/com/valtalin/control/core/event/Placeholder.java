/*
 * An empty final class with no fields or methods.
 */
package com.valtalin.control.core.event;

public final class Placeholder {
}
