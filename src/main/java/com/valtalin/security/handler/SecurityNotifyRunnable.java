/*
 * Same deferred call as SecurityAlarmRunnable: run shows the entity's notification with the list
 * size as its number. It is posted for single-entity batches when the house mode is not STATE_OFF,
 * so the number is 1.
 */
package com.valtalin.security.handler;

import android.content.Context;

import com.valtalin.security.bean.SecurityEntity;

import java.util.List;

class SecurityNotifyRunnable implements Runnable {
	final SecurityMessageHandler handler;
	final Context context;
	final SecurityEntity entity;
	final List entities;

	SecurityNotifyRunnable(SecurityMessageHandler handler, Context context,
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
