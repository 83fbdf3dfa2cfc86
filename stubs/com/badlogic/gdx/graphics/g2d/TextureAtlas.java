/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Regions read from a pack file: a page image name, then each region's name followed by indented
 * "key: value" lines, of which "xy" and "size" give its rectangle. A line that is not indented and
 * ends in ".png" starts a new page.
 */
public class TextureAtlas {
	private final Map<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

	public TextureAtlas(String internalPackFile) {
		this(Gdx.files.internal(internalPackFile));
	}

	public TextureAtlas(FileHandle packFile) {
		try (BufferedReader reader = packFile.reader()) {
			Texture page = null;
			String name = null;
			int x = 0, y = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty())
					continue;
				if (!Character.isWhitespace(line.charAt(0))) {
					if (line.endsWith(".png")) {
						page = new Texture(packFile.sibling(line));
						name = null;
					} else if (line.indexOf(':') < 0) {
						name = line;
					}
					continue;
				}
				String[] pair = line.trim().split(":\\s*", 2);
				if (name == null || pair.length < 2)
					continue;
				String[] numbers = pair[1].split(",\\s*");
				if (pair[0].equals("xy")) {
					x = Integer.parseInt(numbers[0]);
					y = Integer.parseInt(numbers[1]);
				} else if (pair[0].equals("size")) {
					// A repeated name keeps its last region; libGDX's findRegion returns the
					// first.
					regions.put(name, new TextureRegion(page, x, y, Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1])));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Couldn't read atlas " + packFile.path(), e);
		}
	}

	/** The region of that exact name, or null. */
	public TextureRegion findRegion(String name) {
		return regions.get(name);
	}
}
