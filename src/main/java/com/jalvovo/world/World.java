package com.jalvovo.world;

import com.jalvovo.managers.GameManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;

/**
 * Root group of the game world on the stage; GameManager adds the WorldGridLayer to it.
 */
public class World extends AbstractWorldScene2d {

	public GameManager gameManager;

	public World(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
	}
}
