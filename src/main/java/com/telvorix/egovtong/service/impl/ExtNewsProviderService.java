package com.telvorix.egovtong.service.impl;

public interface ExtNewsProviderService extends NewsProviderService {

	NewsObservable getNewsObservable();
}
