package com.valtalin.surveillance.view;

class RecordCheckRunnable implements Runnable {
    
    final SimpleItemLayout layout;
    
    RecordCheckRunnable(SimpleItemLayout owner) {
        this.layout = owner;
    }

    @Override
    public void run() {
        if(layout.alarmEntry != null) {
            // When ready, status 230 is set only if X equals exactly 1.0. When not ready, the row
            // is refreshed with no status change.
            if(layout.alarmEntry.getDelegateReceiver().isFinished()) {
                if(layout.alarmEntry.getCoordinateX() == 1.0) {
                    layout.alarmEntry.setStatus(230);
                    layout.refreshState();
                }
            } else {
                layout.refreshState();
            }
        }
    }
}
