package com.valtalin.security.adapter;

import com.valtalin.security.model.AbstractBaseModel;

import java.util.Comparator;

/**
 * Orders models newest first by getEntityId: a larger id sorts earlier, and equal ids compare as
 * 0. Example: compare on ids 5 and 9 returns 1, so 9 comes before 5.
 */
final class TimeDescComparator implements Comparator {
    public int compareByTime(AbstractBaseModel arg1, AbstractBaseModel arg2) {
        long second = arg2.getEntityId();
        long first = arg1.getEntityId();
        int result = 0;
        if (second - first > 0) {
            result = 1;
        } else if (second - first < 0) {
            result = -1;
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((AbstractBaseModel) lhs, (AbstractBaseModel) rhs);
    }
}
