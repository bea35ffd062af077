/*
 * Receives a call for each found word in a real-time match; GameManager refreshes its score text.
 */
package com.jalvovo.interfaces;

public interface RealTimeGameListener {
	public void onWordFound();
}
