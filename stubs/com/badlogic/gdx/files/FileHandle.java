/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** A file among the application's assets (Android's assets/ folder). */
public class FileHandle {
	private final String path;
	private final AssetManager assets;

	public FileHandle(String path, AssetManager assets) {
		this.path = path;
		this.assets = assets;
	}

	public String path() {
		return path;
	}

	/** Opens the file; a missing file fails. */
	public InputStream read() {
		try {
			return assets.open(path);
		} catch (IOException e) {
			// libGDX throws GdxRuntimeException for a missing file instead.
			throw new UncheckedIOException("File not found: " + path, e);
		}
	}

	public BufferedReader reader() {
		return new BufferedReader(new InputStreamReader(read(), StandardCharsets.UTF_8));
	}

	/** A file in this folder. */
	public FileHandle child(String name) {
		return new FileHandle(path.isEmpty() || path.endsWith("/") ? path + name : path + "/" + name, assets);
	}

	/** A file beside this one. */
	public FileHandle sibling(String name) {
		int slash = path.lastIndexOf('/');
		return new FileHandle(path.substring(0, slash + 1) + name, assets);
	}
}
