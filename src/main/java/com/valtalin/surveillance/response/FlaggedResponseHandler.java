package com.valtalin.surveillance.response;

import com.valtalin.surveillance.callback.Completable;
import com.valtalin.surveillance.callback.OneShotRequest;

/**
 * This class handles response from server and reports whether the request
 * has completed.
 */
public class FlaggedResponseHandler extends ResponseHandler implements
		Completable {

	private Completable readiness = null;

	/**
	 * The same request object receives the callbacks and reports completion; isCompleted just asks
	 * it.
	 */
	public FlaggedResponseHandler(OneShotRequest readiness) {
		super(readiness);
		this.readiness = readiness;
	}

	@Override
	public boolean isCompleted() {
		return readiness.isCompleted();
	}

}
