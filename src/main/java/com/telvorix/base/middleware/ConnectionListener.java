/*
 * Package-private callback that is told whether the middleware connection is up.
 */
package com.telvorix.base.middleware;

interface ConnectionListener {

	void onConnectionChanged(boolean connected);

}
