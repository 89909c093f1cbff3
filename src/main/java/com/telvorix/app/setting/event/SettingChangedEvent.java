/*
 * Event that SettingServiceImpl posts on the EventBus when a notification switch changes. It
 * carries the caller's key, not the stored preference key, and the new state.
 */
package com.telvorix.app.setting.event;

public final class SettingChangedEvent {

    private String key;
    private boolean enabled;

    public SettingChangedEvent(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
