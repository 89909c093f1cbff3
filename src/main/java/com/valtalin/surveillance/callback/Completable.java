/*
 * Lets callers poll whether an object's work has finished.
 */
package com.valtalin.surveillance.callback;

public interface Completable {

    boolean isCompleted();
}
