/*
 * Holds a batch scene's saved state: the parent's payload plus the icon, which
 * BatchScene.restoreState puts back.
 */
package com.valtalin.control.profile;

import com.valtalin.control.core.device2.TaskPayload;

class BatchSceneSnapshot extends TaskPayload {

    final BatchScene scene;
    protected String icon;

    public BatchSceneSnapshot(BatchScene scene, Object payload) {
        super(scene, payload);
        this.scene = scene;
    }
}
