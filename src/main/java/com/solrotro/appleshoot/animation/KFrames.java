/*
 * Holds one key frame as an array of layer Frames and draws it onto a SpriteBatch. Each draw
 * overload walks layers from the highest index down to 0, so layer 0 is issued last and, since the
 * batch draws in call order, ends up on top. Every element draws its module through the element's
 * matrix, offset by x and y; the overloads differ only in texture source and in which layers or
 * elements they skip.
 */
package com.solrotro.appleshoot.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class KFrames {

    /**
     * Scratch holder for the element being drawn, overwritten on every iteration; after a call it
     * still refers to the last element drawn.
     */
    FrameElement frameElement;
    /**
     * Indexed by layer and sized to layerCount; every entry must be non-null before drawing,
     * though a Frame's element array may be null to mean an empty layer.
     */
    Frame[] frames;

    KFrames() {
    }

    /**
     * Picks the texture by moduleId from the array, so it needs an entry for every module id used,
     * and passes only the module's width and height, with no source rectangle.
     */
    public void draw(float x, float y, SpriteBatch spritebatch, Module[] module, Texture[] texture) {
        for (int frameloc = frames.length - 1; frameloc >= 0; frameloc--) {
            if (frames[frameloc].frameElements != null) {
                for (int loc = 0; loc < frames[frameloc].frameElements.length; loc++) {
                    frameElement = frames[frameloc].frameElements[loc];
                    spritebatch.draw(texture[frameElement.moduleId], module[frameElement.moduleId].w, module[frameElement.moduleId].h,
                            frameElement.matrix, x, y);
                }
            }
        }
    }

    public void draw(float x, float y, SpriteBatch spritebatch, Module[] module, Texture texture) {
        for (int frameloc = frames.length - 1; frameloc >= 0; frameloc--) {
            if (frames[frameloc].frameElements != null) {
                for (int loc = 0; loc < frames[frameloc].frameElements.length; loc++) {
                    frameElement = frames[frameloc].frameElements[loc];
                    int id = frameElement.moduleId;
                    // Source coordinates are truncated toward zero, so a srcX of 12.7 samples from
                    // column 12.
                    spritebatch.draw(texture, module[id].w, module[id].h,
                            (int) module[id].srcX,
                            (int) module[id].srcY,
                            (int) module[id].srcWidth,
                            (int) module[id].srcHeight, frameElement.matrix, x, y);
                }
            }
        }
    }

    /**
     * ignoreLayer is compared with the layer index; -1 or any index at or past frames.length skips
     * nothing.
     */
    public void draw(float x, float y, SpriteBatch spritebatch, Module[] module, Texture texture, int ignoreLayer) {
        for (int frameloc = frames.length - 1; frameloc >= 0; frameloc--) {
            if (frameloc == ignoreLayer) continue;
            if (frames[frameloc].frameElements != null) {
                for (int loc = 0; loc < frames[frameloc].frameElements.length; loc++) {
                    frameElement = frames[frameloc].frameElements[loc];
                    int id = frameElement.moduleId;
                    spritebatch.draw(texture, module[id].w, module[id].h,
                            (int) module[id].srcX,
                            (int) module[id].srcY,
                            (int) module[id].srcWidth,
                            (int) module[id].srcHeight, frameElement.matrix, x, y);
                }
            }
        }
    }

    public void draw(float x, float y, SpriteBatch spritebatch, Module[] module, Texture texture, int[] ignoreLayer) {
        // The label lets a match in the inner scan skip the whole layer; an empty ignoreLayer
        // array draws every layer.
        here:
        for (int frameloc = frames.length - 1; frameloc >= 0; frameloc--) {
            for(int flid=0;flid< ignoreLayer.length;flid++) {
                if (frameloc == ignoreLayer[flid]) continue here;
            }
            if (frames[frameloc].frameElements != null) {
                for (int loc = 0; loc < frames[frameloc].frameElements.length; loc++) {
                    frameElement = frames[frameloc].frameElements[loc];
                    int id = frameElement.moduleId;
                    spritebatch.draw(texture, module[id].w, module[id].h,
                            (int) module[id].srcX,
                            (int) module[id].srcY,
                            (int) module[id].srcWidth,
                            (int) module[id].srcHeight, frameElement.matrix, x, y);
                }
            }
        }
    }

    /**
     * Same source-rectangle draw as the Texture overload, but elements whose matrix is null are
     * skipped instead of being passed to the batch.
     */
    public void draw(float x, float y, SpriteBatch spritebatch, Module[] module, TextureRegion texture) {
        for (int frameloc = frames.length - 1; frameloc >= 0; frameloc--) {
            if (frames[frameloc].frameElements != null) {
                for (int loc = 0; loc < frames[frameloc].frameElements.length; loc++) {
                    frameElement = frames[frameloc].frameElements[loc];
                    if (frameElement.matrix == null) continue;
                    int id = frameElement.moduleId;
                    spritebatch.draw(texture, module[id].w, module[id].h,
                            (int) module[id].srcX,
                            (int) module[id].srcY,
                            (int) module[id].srcWidth,
                            (int) module[id].srcHeight, frameElement.matrix, x, y);
                }
            }
        }
    }

    /**
     * Combines the single-layer skip with the null-matrix skip of the TextureRegion overload.
     */
    public void draw(float x, float y, SpriteBatch spritebatch, Module[] module, TextureRegion texture, int ignoreLayer) {
        for (int frameloc = frames.length - 1; frameloc >= 0; frameloc--) {
            if (frameloc == ignoreLayer) continue;
            if (frames[frameloc].frameElements != null) {
                for (int loc = 0; loc < frames[frameloc].frameElements.length; loc++) {
                    frameElement = frames[frameloc].frameElements[loc];
                    if (frameElement.matrix == null) continue;
                    int id = frameElement.moduleId;
                    spritebatch.draw(texture, module[id].w, module[id].h,
                            (int) module[id].srcX,
                            (int) module[id].srcY,
                            (int) module[id].srcWidth,
                            (int) module[id].srcHeight, frameElement.matrix, x, y);
                }
            }
        }
    }
}
