/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.asset;

import com.badlogic.gdx.assets.AssetManager;

public abstract class AbstractAssets {
	private final AssetManager assetManager = new AssetManager();

	public AssetManager getAssetManager() {
		return assetManager;
	}
}
