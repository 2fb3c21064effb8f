package com.evrerel.phone.util;

/**
 * Receives each signal string that GetMobileSignal works out.
 */
public interface GetDate {
	void getSignal(String signal);
}
