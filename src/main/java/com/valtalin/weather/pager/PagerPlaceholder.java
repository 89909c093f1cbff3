/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valtalin.weather.pager;

class PagerPlaceholder {

}
