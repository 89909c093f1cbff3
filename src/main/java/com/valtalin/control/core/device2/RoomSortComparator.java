/*
 * Orders rooms by ascending position through subtraction, so a smaller position sorts first; the
 * controller re-sorts its room list with it after room settings change.
 */
package com.valtalin.control.core.device2;

import java.util.Comparator;

class RoomSortComparator implements Comparator {

    final HouseController hostContainer;

    RoomSortComparator(HouseController hostController) {
        hostContainer = hostController;
    }

    public int compareRooms(Room left, Room right) {
        return left.getPosition() - right.getPosition();
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareRooms((Room) obj, (Room) obj1);
    }
}
