/*
 * Passes the model's first tag to the row's loadImage after a failed load.
 */
package com.valtalin.surveillance.view;

class ShowErrorRunnable implements Runnable {
    
    final SimpleItemLoadListener owner;
    final String msg;

    ShowErrorRunnable(SimpleItemLoadListener owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        owner.layout.loadImage(msg);
    }
}
