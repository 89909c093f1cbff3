/*
 * Sorts BaseService instances so that a higher priority comes first. The manager's shutdown stops
 * services in this order.
 */
package com.telvorix.toolkit;

import java.util.Comparator;

/**
 * orders services by descending priority
 */
class ServiceComparator implements Comparator {

    final ServiceManagerImpl manager;

    ServiceComparator(ServiceManagerImpl m) {
        super();
        this.manager = m;
    }

    public int compareByPriority(BaseService left, BaseService right) {
        int leftPri = left.getPriority();
        int rightPri = right.getPriority();
        // Right minus left. With left at 2 and right at 1 the result is -1, so the higher priority
        // sorts first.
        return rightPri - leftPri;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPriority((BaseService) arg0, (BaseService) arg1);
    }

}
