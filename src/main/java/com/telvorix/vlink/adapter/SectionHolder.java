/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telvorix.vlink.adapter;

class SectionHolder {

}
