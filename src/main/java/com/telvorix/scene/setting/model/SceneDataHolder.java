/*
 * Holds a single Room, set through the constructor or setData and read back with getData. The
 * no-argument constructor leaves it null.
 */
package com.telvorix.scene.setting.model;

import com.valtalin.control.core.device2.Room;

public class SceneDataHolder {

    private Room data;

    public SceneDataHolder() {

    }

    public SceneDataHolder(Room data) {
        this.data = data;
    }

    /**
     *
     * @return
     * The data
     */
    public Room getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(Room data) {
        this.data = data;
    }

}
