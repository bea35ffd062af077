/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.interfaces;

public interface IGameManager {
	public void setUpData();
	public void setUpWorld();
	public void checkGameCondition();
	public void setUpPreManagers();
	public void setUpPostManagers();
	public void saveGame();
	public void update(float delta);
	public void startLevel(int level);
}
