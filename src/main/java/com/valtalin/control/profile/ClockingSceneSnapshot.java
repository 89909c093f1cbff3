/*
 * Holds a clocking scene's saved state: the parent's payload, the time in name and the day indices
 * in days.
 */
package com.valtalin.control.profile;

import com.valtalin.control.core.device2.TaskPayload;

class ClockingSceneSnapshot extends TaskPayload {

    final ClockingScene scene;
    protected String name;
    protected String days;

    public ClockingSceneSnapshot(ClockingScene scene, Object payload) {
        super(scene, payload);
        this.scene = scene;
    }

}
