/*
 * Holds one string given at construction; there is no setter, so only the constructor sets it.
 */
package com.telvorix.base.middleware.value;

public final class StringHolder {

    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
