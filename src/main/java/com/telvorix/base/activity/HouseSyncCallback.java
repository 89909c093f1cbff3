/*
 * Receives the result of the relogin started by UserInfoSyncer and, on CODE_SUCCESS, asks the
 * house management service for its current session through the core service's registry. Any other
 * code is ignored, and so is a result that arrives after the registry has been cleared.
 */
package com.telvorix.base.activity;

import com.valtalin.control.core.HouseManageService;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.toolkit.ServiceManager;

class HouseSyncCallback implements NetCallbackService {

	final UserInfoSyncer owner;

	HouseSyncCallback(UserInfoSyncer syncer) {
		owner = syncer;
	}


	@Override
	public void onNetResult(ResultInfo result) {
		if (owner.service.serviceRegistry != null) {
			HouseManageService manager = (HouseManageService) owner.service.serviceRegistry.getService(ServiceManager.houseManageService);
			switch (result.getCode()) {
				case ApiConstants.CODE_SUCCESS:
					manager.getCurrentSession();
					break;
				default:
					break;
			}
		}

	}
}
