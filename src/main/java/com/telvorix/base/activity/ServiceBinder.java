/*
 * Binder returned from InitializationCoreService.onBind; clients in the same process cast to it
 * and call getService to get the lookup.
 */
package com.telvorix.base.activity;

import android.os.Binder;

import com.telvorix.toolkit.ServiceLookup;

public class ServiceBinder extends Binder {
	final InitializationCoreService service;

	public ServiceBinder(InitializationCoreService coreService) {
		service = coreService;
	}

	public ServiceLookup getService() {
		return service;
	}
}
