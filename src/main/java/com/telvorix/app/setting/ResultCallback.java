/*
 * Callback interface that receives a TextTriple result through onResult.
 */
package com.telvorix.app.setting;

public interface ResultCallback {
    public void onResult(TextTriple triple);
}
