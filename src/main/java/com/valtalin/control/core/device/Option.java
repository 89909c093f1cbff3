/*
 * A named integer choice used for modes and speeds. Equality ignores case in the name but needs an
 * equal value, and hashCode folds case the same way, so options that are equal also hash alike.
 */
package com.valtalin.control.core.device;

public class Option {
    private String name = null;
    private int value = 0x00;

    protected Option(String name, int value) {
        this.name = name;
        this.value = value;
    }

    protected void setValue(int value) {
        this.value = value;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;
        if (obj instanceof Option) {
            Option other = (Option) obj;
            // A null name on either side never matches, so an option whose name is null is not
            // equal even to itself.
            if (other.name != null && other.name.equalsIgnoreCase(this.name)) {
                if (other.value == this.value) {
                    eq = true;
                }
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        int code = 0;
        if (this.name != null) {
            for (int i = 0; i < this.name.length(); i++) {
                // Upper then lower case maps both "A" and "a" to 'a'. For example "Ab" gives
                // 31*97+98 = 3105, and with value 1 the hash is 3105 ^ 1 = 3104.
                code = 31 * code + Character.toLowerCase(Character.toUpperCase(this.name.charAt(i)));
            }
        }
        return (code ^ this.value);
    }

    @Override
    public String toString() {
        // Returns the name, which is null if it was never set.
        return this.name;
    }
}
