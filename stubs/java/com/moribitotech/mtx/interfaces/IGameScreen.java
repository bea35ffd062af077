/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.interfaces;

public interface IGameScreen {
	public void setUpGameManager();
	public void setUpGameMenu();
}
