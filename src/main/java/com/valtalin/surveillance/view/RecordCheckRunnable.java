package com.valtalin.surveillance.view;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class RecordCheckRunnable implements Runnable {
    
    final SimpleItemLayout layout;
    
    RecordCheckRunnable(SimpleItemLayout owner) {
        this.layout = owner;
    }

    @Override
    public void run() {
        if(layout.alarmEntry != null) {
            // When ready, STATUS_CLOSED is set only if the progress is exactly 1.0. When not
            // ready, the row is refreshed with no status change.
            if(layout.alarmEntry.getDelegateReceiver().isFinished()) {
                if(layout.alarmEntry.getProgress() == 1.0) {
                    layout.alarmEntry.setStatus(MemorySurvaillanceBean.STATUS_CLOSED);
                    layout.refreshState();
                }
            } else {
                layout.refreshState();
            }
        }
    }
}
