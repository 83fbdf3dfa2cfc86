/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Emitters read from a particle editor file: each emitter is a name line, then sections headed
 * "- Name -" with "key: value" lines, the "- Image Path -" section ending it with the image's file
 * name, which is looked up in the images folder. Emission (highMax, per second), Life (highMax, in
 * ms) and Count (max) drive it.
 */
public class ParticleEffect {
	private final Array<ParticleEmitter> emitters = new Array<ParticleEmitter>();

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		emitters.clear();
		try (BufferedReader reader = effectFile.reader()) {
			Map<String, String> values = new HashMap<String, String>();
			String section = "";
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("- ") && line.endsWith("-")) {
					section = line.substring(2, line.length() - 1).trim();
				} else if (section.equals("Image Path") && !line.isEmpty()) {
					String image = line.substring(Math.max(line.lastIndexOf('/'), line.lastIndexOf('\\')) + 1);
					// Delay, duration and the continuous option are not read, so every emitter
					// runs on; libGDX stops a non-continuous one after its duration.
					emitters.add(new ParticleEmitter(new Texture(imagesDir.child(image)),
							Float.parseFloat(values.get("Emission.highMax")), Float.parseFloat(values.get("Life.highMax")),
							Integer.parseInt(values.get("Count.max"))));
					values.clear();
					section = "";
				} else if (line.indexOf(':') > 0) {
					String[] pair = line.split(":\\s*", 2);
					values.put(section + "." + pair[0], pair[1]);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Couldn't load particle effect " + effectFile.path(), e);
		}
	}

	/** The live list of emitters that this effect updates and draws. */
	public Array<ParticleEmitter> getEmitters() {
		return emitters;
	}

	public void setPosition(float x, float y) {
		for (int i = 0; i < emitters.size(); i++) {
			emitters.get(i).x = x;
			emitters.get(i).y = y;
		}
	}

	/** Updates the emitters by delta; the particles themselves are drawn by the renderer. */
	public void draw(SpriteBatch batch, float delta) {
		for (int i = 0; i < emitters.size(); i++)
			emitters.get(i).update(delta);
	}
}
