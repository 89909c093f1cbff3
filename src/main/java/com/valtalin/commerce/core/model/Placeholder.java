/*
 * Package-private class with no members.
 */
package com.valtalin.commerce.core.model;

class Placeholder {
}
