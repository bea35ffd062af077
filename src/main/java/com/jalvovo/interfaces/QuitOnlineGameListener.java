/*
 * Receives a single no-argument call when an online match is to be quit.
 */
package com.jalvovo.interfaces;

public interface QuitOnlineGameListener {
	public void quitOnlineMatch();
}
