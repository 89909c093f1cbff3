/*
 * Orders rooms by ascending position by subtracting the two positions; the house controller uses
 * it to sort rooms parsed from the configuration before adding them.
 */
package com.valtalin.control.core.device2;

import java.util.Comparator;

class ConfigRoomComparator implements Comparator {

    final HouseController hostContainer;

    ConfigRoomComparator(HouseController home) {
        hostContainer = home;
    }

    public int compareRooms(Room left, Room right) {
        return left.getPosition() - right.getPosition();
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareRooms((Room) obj, (Room) obj1);
    }
}
