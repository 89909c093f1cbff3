/*
 * Shows the QR code popup anchored below the activity title bar when run from the handler queue.
 */
package com.telvorix.family.activity;

class ShowPopupRunnable implements Runnable {
    final QrCodePopupCallback callback;

    ShowPopupRunnable(QrCodePopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.popupWindow.showAsDropDown(callback.activity.getTitleBar().getTitle_top());
    }
}
