/*
 * Mutable holder for three strings, passed to ResultCallback.onResult. The no-argument constructor
 * leaves all three null until the setters fill them; the fields are read and written only through
 * the getters and setters.
 */
package com.telvorix.app.setting;

public class TextTriple {

    public TextTriple() {
    }

    public TextTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private String first;
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }


}
