/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.interfaces;

public interface IAssets {
	public void loadAll();
	public void loadTextureAtlas();
	public void loadSkin();
	public void loadImages();
	public void loadFonts();
	public void loadSoundsAndMusics();
	public void loadAnimations();
}
