/*
 * Image with big-font text left-aligned at its right edge, level with its bottom.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelCompleteCounterActor extends ImageAndTextActor {
	
	public LevelCompleteCounterActor(TextureRegion texture) {
		super(texture);
		setAlign(true);
		setFont(false);
		offsetX = width; offsetY = 0;
	}
}
