/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads queued assets from the application's assets, one a call to update(). A file that is
 * missing or can't be read fails the load.
 */
public class AssetManager {
	private final ArrayDeque<String> queue = new ArrayDeque<String>();
	private final Map<String, Class<?>> types = new HashMap<String, Class<?>>();
	private final Map<String, Object> loaded = new HashMap<String, Object>();

	/** Queues a file; it is loaded by later update() calls. */
	public <T> void load(String fileName, Class<T> type) {
		// A repeated file name keeps its first type in this stub; libGDX throws when the type
		// differs.
		if (!types.containsKey(fileName)) {
			types.put(fileName, type);
			queue.add(fileName);
		}
	}

	/** Loads the next queued file; true once all that is queued is loaded. */
	public boolean update() {
		String fileName = queue.poll();
		if (fileName != null)
			loaded.put(fileName, load(Gdx.files.internal(fileName), types.get(fileName)));
		return queue.isEmpty();
	}

	/** The loaded asset, the same object on every call; fails if it isn't loaded. */
	public <T> T get(String fileName, Class<T> type) {
		Object asset = loaded.get(fileName);
		if (asset == null || !type.isInstance(asset))
			throw new IllegalStateException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}

	private static Object load(FileHandle file, Class<?> type) {
		if (type == Texture.class)
			return new Texture(file);
		if (type == TextureAtlas.class)
			return new TextureAtlas(file);
		if (type == Sound.class || type == Music.class) {
			// Only Ogg passes in this stub; libGDX also loads WAV and MP3.
			checkOgg(file);
			return new AudioClip();
		}
		throw new IllegalArgumentException("Unknown asset type " + type);
	}

	/** Sounds and music must be Ogg files. */
	private static void checkOgg(FileHandle file) {
		try (InputStream in = file.read()) {
			byte[] magic = new byte[4];
			if (in.read(magic) != 4 || magic[0] != 'O' || magic[1] != 'g' || magic[2] != 'g' || magic[3] != 'S')
				throw new IOException("not an Ogg file");
		} catch (IOException e) {
			throw new UncheckedIOException("Couldn't load audio " + file.path(), e);
		}
	}

	/** Keeps the play, loop and pause state of a sound or a track; it plays nothing. */
	private static class AudioClip implements Sound, Music {
		private boolean playing, looping;

		@Override
		public void play() {
			playing = true;
		}

		@Override
		public void loop() {
			playing = looping = true;
		}

		@Override
		public void pause() {
			playing = false;
		}

		@Override
		public void stop() {
			playing = false;
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}

		@Override
		public void setLooping(boolean isLooping) {
			looping = isLooping;
		}
	}
}
