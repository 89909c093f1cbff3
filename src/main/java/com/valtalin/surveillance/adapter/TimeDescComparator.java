/*
 * Orders models by time, newest first, for the sort in updateItems.
 */
package com.valtalin.surveillance.adapter;

import com.valtalin.surveillance.model.AbstractBaseModel;

import java.util.Comparator;

final class TimeDescComparator implements Comparator {
    public int compareByTime(AbstractBaseModel leftistBean,
            AbstractBaseModel rightistBean) {
        int result = 0;
        // Uses only the sign of the long difference rather than returning it, since the difference
        // may exceed int. Example: left 100 and right 200 give 1, so the older left item sorts
        // after.
        long leftistTime = rightistBean.getTime() - leftistBean.getTime();
        if (leftistTime > 0) {
            result = 1;
        } else if (leftistTime < 0) {
            result = -1;
        }
        return result;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        AbstractBaseModel leftist = (AbstractBaseModel) lhs;
        AbstractBaseModel rightist = (AbstractBaseModel) rhs;
        
        return compareByTime(leftist, rightist);
    }
}
