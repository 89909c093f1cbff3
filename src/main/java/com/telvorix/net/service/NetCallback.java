package com.telvorix.net.service;

public abstract class NetCallback implements NetStateListener {

    private static int nextInstanceId = 0;

    private int instanceId = 0;

    public NetCallback() {

        // Ids count up from 0, one per new instance. NetServiceImpl keys its callback map by this
        // id.
        this.instanceId = nextInstanceId++;
    }

    @Override
    public abstract void onNetStateChanged(boolean state);

    /**
     * Get instance ID of the callback object.
     *
     * @return instance ID.
     */
    public int getId() {

        return this.instanceId;
    }

}
