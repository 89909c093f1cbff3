/*
 * Contract bound clients use to drive the door phone, implemented by DPhoneService and reached
 * through DPhoneBinder; it keeps the estimated remote state apart from this device's local state.
 */
package com.valtalin.dphone.services;

import com.valtalin.dphone.callback.DeviceCallback;
import com.valtalin.dphone.callback.EmptyCallback;
import com.valtalin.dphone.protocol.CallState;

public interface PhoneService {


    /**
     * Reflects this device's own actions, not the server's.
     */
    public abstract CallState getLocalCallState();
    /**
     * 即便没有RUNNING对话框，都可以执行之
     */
    public abstract void terminateCall(EmptyCallback callback);




    public abstract void queryState(DeviceCallback callback);




    /**
     * @param callback
     */
    @Deprecated
    public abstract void addListener(CallStateListener callback);

    /**
     * 服务器的状态，现在无法得知，只能做一个预估
     */
    public abstract CallState getCallState();

    /**
     * DPhoneService sends it only while the remote state is CALLING.
     */
    public abstract void acceptCall(EmptyCallback callback);



    @Deprecated
    public abstract void removeListener(CallStateListener callback);

    /**
     * 发出了语音RTP
     */
    public abstract void startVoiceCall();


    /**
     * 内部判断状态，外部判断无需影响逻辑、
     * @param callback
     */
    public abstract void openDoor(EmptyCallback callback);

    /**
     * 挂断声音
     */
    public abstract void stopVoiceCall();

    /**
     * 发起呼叫
     */
    public abstract void makeCall(EmptyCallback callback);
}
