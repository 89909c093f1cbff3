/*
 * After an error response, reloads the row with an empty message, but only if the row still shows
 * this listener's bean.
 */
package com.valtalin.surveillance.view;

class ResetStateRunnable implements Runnable {
    
    final SimpleItemLoadListener owner;

    ResetStateRunnable(SimpleItemLoadListener owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        if(owner.bean.equals(owner.layout.alarmEntry)) {
            owner.layout.loadImage("");
        }
    }
}
