/*
 * Declares an empty package-private class holding no fields or methods.
 */
package com.telvorix.smartcontrols.dialogs;

class EmptyPlaceholderTwo {
}
