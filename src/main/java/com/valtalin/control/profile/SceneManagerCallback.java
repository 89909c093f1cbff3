/*
 * Wraps the caller's ConfigCallback for saveOrder's commit: each outcome is forwarded when a
 * callback was given, and a failure also makes the manager run loadScenes again.
 */
package com.valtalin.control.profile;

import com.valtalin.control.ui.setting.service.ConfigCallback;

class SceneManagerCallback implements ConfigCallback {

    final SceneManager manager;
    private ConfigCallback callback;

    public SceneManagerCallback(SceneManager manager, ConfigCallback cb) {
        this.manager = manager;
        this.callback = cb;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
        manager.loadScenes();// reload from local data;
    }

}
