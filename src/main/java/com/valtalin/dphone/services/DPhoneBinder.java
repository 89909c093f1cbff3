/*
 * Binder returned by DPhoneService.onBind, giving bound clients the service through the
 * PhoneService interface.
 */
package com.valtalin.dphone.services;

import android.os.Binder;

public class DPhoneBinder extends Binder
{
    final DPhoneService service;

    public DPhoneBinder(DPhoneService service)
    {
        this.service = service;
    }

    public PhoneService getService()
    {
        return this.service;
    }
}
