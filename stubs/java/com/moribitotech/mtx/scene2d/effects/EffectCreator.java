/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class EffectCreator {
	/** Scales to the given ratios, then back to the scale the actor had. */
	public static void create_SC_BTO(Actor actor, float scaleRatioX, float scaleRatioY, float duration,
			Group group, boolean removeActor) {
		run(actor, Actions.sequence(Actions.scaleTo(scaleRatioX, scaleRatioY, duration),
				Actions.scaleTo(actor.getScaleX(), actor.getScaleY(), duration)), group, removeActor);
	}

	/** Scales by the given ratios, then back to normal size. */
	public static void create_SC_BTN(Actor actor, float scaleRatioX, float scaleRatioY, float duration,
			Group group, boolean removeActor) {
		run(actor, Actions.sequence(Actions.scaleTo(actor.getScaleX() * scaleRatioX, actor.getScaleY() * scaleRatioY, duration),
				Actions.scaleTo(1f, 1f, duration)), group, removeActor);
	}

	/** Shakes to the angle and to the other side, then settles at originalAngle. */
	public static void create_SHK(Actor actor, float angle, float originalAngle, float duration,
			Group group, boolean removeActor) {
		run(actor, Actions.sequence(Actions.rotateTo(angle, duration),
				Actions.rotateTo(2 * originalAngle - angle, duration),
				Actions.rotateTo(originalAngle, duration)), group, removeActor);
	}

	private static void run(final Actor actor, Action effect, final Group group, boolean removeActor) {
		if (removeActor && group != null) {
			actor.addAction(Actions.sequence(effect, Actions.run(new Runnable() {
				public void run() {
					group.removeActor(actor);
				}
			})));
		} else {
			actor.addAction(effect);
		}
	}
}
