/*
 * Saved-state holder for a ControlProfile scene: the parent's payload plus a list of items,
 * starting empty, and a title, starting null.
 */
package com.valtalin.control.profile;

import com.valtalin.control.core.device2.TaskPayload;

import java.util.ArrayList;
import java.util.List;

class SceneSnapshot extends TaskPayload {

    final ControlProfile scene;

    protected List items = new ArrayList();
    protected String title = null;

    public SceneSnapshot(ControlProfile scene, Object payload) {
        super(scene, payload);
        this.scene = scene;
    }
}
