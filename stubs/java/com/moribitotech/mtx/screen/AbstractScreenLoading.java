/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.screen;

import com.moribitotech.mtx.game.AbstractGame;

public abstract class AbstractScreenLoading extends AbstractScreen {
	private float loadingTime;

	public AbstractScreenLoading(AbstractGame game, String screenName) {
		super(game, screenName);
		setUpLoading();
	}

	public abstract void setUpLoading();

	public float getLoadingTime() {
		return loadingTime;
	}

	public void setLoadingTime(float loadingTime) {
		this.loadingTime = loadingTime;
	}
}
