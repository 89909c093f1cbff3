/*
 * Callbacks from RecordButton for one press: start, cancel-zone and resume hints, then finish.
 */
package com.telvorix.vlink.widget;

public interface RecordListener {

    /**
     * 录音开始
     */
    void onRecordStart();

    /**
     * 已进入录音取消区域
     */
    void onCancelHint();

    /**
     * 已恢复录音状态
     */
    void onResumeHint();

    /**
     * 录音已经结束
     */
    void onRecordFinish();
}
