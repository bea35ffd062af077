/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d.models;

import com.moribitotech.mtx.scene2d.AbstractActorLight;

public class EmptyActorLight extends AbstractActorLight {
	public EmptyActorLight(float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
	}
}
