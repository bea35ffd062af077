/*
 * Declares one callback, TimeOut, that takes no arguments and returns nothing.
 */
package com.jalvovo.interfaces;

public interface TimeoutListener {
	public void TimeOut();
}
