/*
 * Receives a single no-argument call to start an online match.
 */
package com.jalvovo.interfaces;

public interface StartOnlineGameListener {
	public void startOnlineMatch();
}
