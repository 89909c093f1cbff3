package com.valtalin.control.ui.setting.service.event;

/**
 * 这个类的作用是当对配置进行修改的时候会收到消息
 */
public final class SettingChangedEvent {

}
