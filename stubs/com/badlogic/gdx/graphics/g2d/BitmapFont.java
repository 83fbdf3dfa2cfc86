/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A font read from an AngelCode BMFont text file and its one page image. Glyphs are drawn by the
 * renderer, which is not rebuilt; draw keeps the text's advance.
 */
public class BitmapFont {
	private final TextureRegion region;
	private final Map<Integer, Integer> advances = new HashMap<Integer, Integer>();

	/** The built-in font: it has no page of its own. */
	public BitmapFont() {
		// getRegion() gives null for this font, unlike libGDX, whose built-in font comes with its
		// own page image.
		region = null;
	}

	public BitmapFont(FileHandle fontFile, boolean flip) {
		TextureRegion page = null;
		try (BufferedReader reader = fontFile.reader()) {
			String line;
			while ((line = reader.readLine()) != null) {
				Map<String, String> values = new HashMap<String, String>();
				for (String token : line.trim().split("\\s+")) {
					int equals = token.indexOf('=');
					if (equals > 0)
						values.put(token.substring(0, equals), token.substring(equals + 1).replace("\"", ""));
				}
				if (line.startsWith("page ")) {
					Texture texture = new Texture(fontFile.sibling(values.get("file")));
					page = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
				} else if (line.startsWith("char ")) {
					advances.put(Integer.parseInt(values.get("id")), Integer.parseInt(values.get("xadvance")));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Couldn't read font " + fontFile.path(), e);
		}
		if (page == null)
			throw new IllegalArgumentException("No page in font " + fontFile.path());
		region = page;
	}

	public TextureRegion getRegion() {
		return region;
	}

	/** Draws str with its left edge at x and the top of the line at y; returns its width. */
	public float draw(SpriteBatch batch, CharSequence str, float x, float y) {
		float width = 0;
		for (int i = 0; i < str.length(); i++) {
			Integer advance = advances.get((int) str.charAt(i));
			if (advance != null)
				width += advance;
		}
		return width;
	}
}
