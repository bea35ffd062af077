/*
 * Runs short scene2d animations on actors: a button pulse, a rise-and-fade that removes a found
 * word, and a bouncing slide that centres a new word. Each method first clears the actor's current
 * actions, so a new effect never overlaps an unfinished one.
 */
package com.jalvovo.managers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;

public class EffectManager {
	private static final float GENERAL_BUTTON_EFFECT_DURATION = 0.1f;
	private static final float GENERAL_BUTTON_SCALE = 1.1f;

	
	public static void runGeneralButtonEffect(final Actor actor) {
		actor.clearActions();
		EffectCreator.create_SC_BTO(actor, GENERAL_BUTTON_SCALE,
		                            GENERAL_BUTTON_SCALE, 
					                GENERAL_BUTTON_EFFECT_DURATION, null, false);		
	}
		
	public static void runWordFoundEffect(final Actor actor) {
		float newX = actor.getX();
		// The rise scales with the world size, so a ratio of 1.5 moves the actor up by 120 units.
		float newY = actor.getY() + 80 * AppSettings.getWorldSizeRatio();
		actor.clearActions();
		// The move and fade run together for 0.5 s, and the trailing custom action then removes
		// the actor from its parent.
		actor.addAction(Actions.sequence(Actions.parallel(
		 				Actions.moveTo(newX, newY, 0.5f),
		 	    		Actions.fadeOut(0.5f)),
		 				new Action() {
					 		@Override
							public boolean act(float delta) { actor.remove();
															  return false; }
		 				}));
	}
	
	public static void runWordEntryEffect(final Actor actor) {
		// Centres the actor horizontally, for example SCREEN_W 480 and width 200 give x 140, while
		// y stays the same, and bounceOut makes it bounce as it arrives.
		float newX = (AppSettings.SCREEN_W - actor.getWidth()) / 2.0f;
		float newY = actor.getY();
		
		actor.clearActions();
		actor.addAction(Actions.moveTo(newX, newY, 0.5f, 
									   Interpolation.bounceOut));		
		
	}
}
