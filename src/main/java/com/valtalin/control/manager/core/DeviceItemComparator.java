/*
 * Orders DeviceItems ascending by their order field; with small non-negative orders the difference
 * has the right sign, and equal orders compare as 0 so a stable sort keeps their list order.
 */
package com.valtalin.control.manager.core;

import java.util.Comparator;

class DeviceItemComparator implements Comparator<DeviceItem> {

    final ControlDeviceManageServiceImpl owner;

    DeviceItemComparator(ControlDeviceManageServiceImpl impl) {
        owner = impl;
    }

    @Override
    public int compare(DeviceItem left, DeviceItem right) {

        return left.getOrder() - right.getOrder();
    }

}
