/*
 * Adapts a Camera2 to RealTimeModel. The name comes from the camera's sub-name, and isLive returns
 * camera.isPtzEnabled(). The camera passed in must not be null.
 */
package com.valtalin.hkvisionsurverillance.model;

import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.surveillance.model.RealTimeModel;

/**
 * 海康威视实时可视对讲功能 的model，
 * 
 */
public class HkvisionRealTimeModel extends RealTimeModel {
    private Camera2 camera;

    public HkvisionRealTimeModel(Camera2 camera) {
        super();
        this.camera = camera;
    }

    @Override
    public String getName() {
        return camera.getSubName();
    }

    @Override
    public boolean isLive() {
        return camera.isPtzEnabled();
    }

}
