package com.telvorix.toolkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Default implementation of DynamicMonitorService
 */
class DynamicMonitorServiceImpl extends BaseService implements
        DynamicMonitorService {

    private List listeners = new ArrayList();
    private Object lock = new Object();

    public DynamicMonitorServiceImpl() {
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    /* (non-Javadoc)
     * @see com.telvorix.toolkit.DynamicMonitorService#notifyListeners(int)
     */
    @Override
    public void notifyListeners(int type) {
        // Listeners run under the lock, in order of addition. A listener that adds or removes a
        // listener from onChanged affects the next notification, since a copy of the list is
        // iterated here.
        synchronized (lock) {
            Iterator iterator = new ArrayList(listeners).iterator();
            while (iterator.hasNext()) {
                MonitorListener listener = (MonitorListener) iterator.next();
                listener.onChanged(type);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.telvorix.toolkit.DynamicMonitorService#addListener(com.telvorix.toolkit.MonitorListener)
     */
    @Override
    public void addListener(MonitorListener listener) {
        synchronized (lock) {
            // Duplicates are ignored, so each listener is notified once per call and a single
            // removeListener detaches it.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    /* (non-Javadoc)
     * @see com.telvorix.toolkit.BaseService#stop()
     */
    @Override
    public void stop() {
        super.stop();
        synchronized (lock) {
            // Stopping drops every listener. addListener does not check isStopped, so listeners
            // added afterwards are still notified.
            listeners.clear();
        }
    }

    /* (non-Javadoc)
     * @see com.telvorix.toolkit.DynamicMonitorService#removeListener(com.telvorix.toolkit.MonitorListener)
     */
    @Override
    public void removeListener(MonitorListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

}
