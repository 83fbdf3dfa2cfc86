/* Stand-in for the engine (the old libGDX this game is written on): only what the game calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** A PNG image; its size is read from the file's header, its pixels are the renderer's. */
public class Texture {
	public enum TextureFilter {
		Linear
	}

	private final int width, height;
	private TextureFilter minFilter, magFilter;

	public Texture(FileHandle file) {
		try (InputStream in = file.read()) {
			DataInputStream data = new DataInputStream(in);
			byte[] signature = new byte[16];
			data.readFully(signature);
			// Only PNG passes in this stub; libGDX also loads JPEG and BMP.
			if (signature[1] != 'P' || signature[2] != 'N' || signature[3] != 'G' || signature[12] != 'I')
				throw new IOException("not a PNG image");
			width = data.readInt();
			height = data.readInt();
		} catch (IOException e) {
			throw new UncheckedIOException("Couldn't load texture " + file.path(), e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}
}
