/*
 * Single-method contract through which NetCallback receives the new connected state as a boolean.
 */
package com.telvorix.net.service;

interface NetStateListener {

    void onNetStateChanged(boolean state);

}
