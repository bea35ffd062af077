/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.settings;

/** Screen size and its ratios to the target size the game was laid out for. */
public class AppSettings {
	public static float SCREEN_W;
	public static float SCREEN_H;
	private static float worldPositionXRatio = 1f;
	private static float worldPositionYRatio = 1f;

	public static void setUp(float screenW, float screenH, float worldW, float worldH, float targetW, float targetH) {
		SCREEN_W = screenW;
		SCREEN_H = screenH;
		worldPositionXRatio = worldW / targetW;
		worldPositionYRatio = worldH / targetH;
	}

	public static float getWorldPositionXRatio() {
		return worldPositionXRatio;
	}

	public static float getWorldPositionYRatio() {
		return worldPositionYRatio;
	}

	/** The smaller ratio, so that scaled things stay inside the screen. */
	public static float getWorldSizeRatio() {
		return Math.min(worldPositionXRatio, worldPositionYRatio);
	}
}
