/*
 * Runnable that shows the monitoring configuration error alert in the hs_tip_container area of the
 * fragment's activity. RealTimeFragment posts it when no camera is found.
 */
package com.valtalin.hkvisionsurverillance;

import com.telvorix.util.CroutonUtil;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 提示监控模块的配置错误
 * 
 */
class ConfigErrorTask implements Runnable {
    final RealTimeFragment fragment;
    
    ConfigErrorTask(RealTimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CroutonUtil.showAlert(fragment.getActivity(), R.string.hk_config_error, R.id.hs_tip_container);
    }
}
