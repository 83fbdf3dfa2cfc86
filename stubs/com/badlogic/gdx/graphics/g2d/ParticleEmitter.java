/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * One emitter of a particle effect. It emits continuously at its emission rate, up to its maximum
 * count, and each particle lives for its life time; drawing them is the renderer's.
 */
public class ParticleEmitter {
	private final Texture image;
	private final float emission, life;
	private final int maxCount;
	private final float[] ages;
	private int count;
	private float emissionDelta;
	float x, y;

	ParticleEmitter(Texture image, float emissionPerSecond, float lifeMillis, int maxCount) {
		this.image = image;
		this.emission = emissionPerSecond;
		this.life = lifeMillis / 1000f;
		this.maxCount = maxCount;
		this.ages = new float[maxCount];
	}

	void update(float delta) {
		for (int i = count - 1; i >= 0; i--) {
			ages[i] += delta;
			if (ages[i] >= life)
				ages[i] = ages[--count];
		}
		emissionDelta += delta * emission;
		while (emissionDelta >= 1 && count < maxCount) {
			ages[count++] = 0;
			emissionDelta--;
		}
		if (count == maxCount)
			emissionDelta = 0;
	}

	/** Removes the live particles. */
	public void clear() {
		count = 0;
		emissionDelta = 0;
	}
}
