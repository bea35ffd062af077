/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UtilsOrigin {
	public enum Origin {
		CENTER, TOP_CENTER
	}

	public static void setActorOrigin(Actor actor, Origin origin) {
		if (origin == Origin.CENTER) {
			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		} else {
			actor.setOrigin(actor.getWidth() / 2, actor.getHeight());
		}
	}

	public static void setActorsOrigin(Origin origin, Actor... actors) {
		for (Actor actor : actors) {
			setActorOrigin(actor, origin);
		}
	}
}
