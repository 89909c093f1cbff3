/*
 * Defers SecurityMessageHandler.showNotification to the looper it is posted on, passing the entity
 * list's size as the notification number. SecurityMessageHandler posts it only for single-entity
 * batches, so that number is 1.
 */
package com.valtalin.security.handler;

import android.content.Context;

import com.valtalin.security.bean.SecurityEntity;

import java.util.List;

class SecurityAlarmRunnable implements Runnable {
	final SecurityMessageHandler handler;
	final Context context;
	final SecurityEntity entity;
	final List entities;

	SecurityAlarmRunnable(SecurityMessageHandler handler, Context context,
			SecurityEntity entity, List entities) {
		this.handler = handler;
		this.context = context;
		this.entity = entity;
		this.entities = entities;
	}

	@Override
	public void run() {
		handler.showNotification(context, entity, entities.size());
	}
}
