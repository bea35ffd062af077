/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.game;

public enum GameState {
	GAME_RUNNING, GAME_PAUSED, GAME_OVER
}
