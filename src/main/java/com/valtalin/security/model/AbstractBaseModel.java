/*
 * Parcelable base for stored security records, holding a database row id and an owner username;
 * subclasses report their model type and an entity id taken from their entity.
 */
package com.valtalin.security.model;

import android.os.Parcelable;

public abstract class AbstractBaseModel implements Parcelable {
	
	public static final int TYPE_OPERATOR = 0;
	public static final int TYPE_SECURITY = 1;
	
	protected long id;
	protected String username;
	
	/**
	 * 获取类型
	 * @return 类型：
	 * 	AbstractBaseModel.TYPE_OPERATOR or AbstractBaseModel.TYPE_SECURITY 
	 */
	public abstract int getModelType();
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setUserName(String userName) {
		this.username = userName;
	}
	
	public abstract long getEntityId();
	
	public long getId() {
		return id;
	}
	
	public String getUserName() {
		return username;
	}
}
