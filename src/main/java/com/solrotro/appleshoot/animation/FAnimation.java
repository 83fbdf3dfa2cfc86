/*
 * Builds a layered, key-framed sprite animation from XML and draws one key frame at a time. The
 * attribute constructor sizes the module table and a grid of key frames by layers, so it must run
 * before rInflate fills them; the no-arg constructor leaves both arrays null. rInflate sends a
 * modules block into the shared Module table and a frames block into per-layer Frames, whose
 * elements point at modules by index. Every draw overload picks one KFrames and hands it that same
 * module table.
 */
package com.solrotro.appleshoot.animation;

import android.util.AttributeSet;
import android.view.InflateException;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Matrix;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FAnimation extends Animation {

    /**
     * Counts fixed by the attribute constructor; the parsers never grow the arrays, so XML with
     * more modules, frames or layers than declared throws ArrayIndexOutOfBoundsException.
     */
    int layerCount = 0;
    int modulesCount = 0;
    int kframeCount = 0;

    /**
     * Indexed by key frame id; each entry's frames array is indexed by layer.
     */
    KFrames[] kframes;
    /**
     * Shared lookup for every element's moduleId, filled in document order by parseModules.
     */
    Module[] modules;

    public FAnimation() {
    }

    public FAnimation(AttributeSet attrs) {
        // Missing counts default to 1, giving one key frame of one layer and room for one module.
        layerCount = attrs.getAttributeIntValue(null, "layerCount", 1);
        modulesCount = attrs.getAttributeIntValue(null, "modulesCount", 1);
        kframeCount = attrs.getAttributeIntValue(null, "kframeCount", 1);
        kframes = new KFrames[kframeCount];
        modules = new Module[modulesCount];
        for (int i = 0; i < kframes.length; i++) {
            kframes[i] = new KFrames();
            // Layers start out null and are filled only by parserFrames; a layer that no frame tag
            // reaches stays null, and KFrames.draw fails on it.
            kframes[i].frames = new Frame[layerCount];
        }
    }

    /**
     * Walks the children of the current tag until its own end tag or end of document; depth is
     * captured first so that nested end tags do not end the loop early. Parser and IO errors are
     * rethrown unchecked as InflateException.
     */
    @Override
    protected void rInflate(XmlPullParser parser, AttributeSet attrs) {
        final int depth = parser.getDepth();
        try {
            while (true) {
                int type;
                type = parser.next();
                if ((type == XmlPullParser.END_TAG &&
                        parser.getDepth() <= depth) ||
                        type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                final String name = parser.getName();
                // Both parsers start their slot counter at 0 here, so a repeated modules or frames
                // block overwrites earlier entries instead of appending.
                if ("modules".compareToIgnoreCase(name) == 0) {
                    parseModules(parser, attrs, 0);
                } else if ("frames".compareToIgnoreCase(name) == 0) {
                    parserFrames(parser, attrs, 0);
                } else {
                    ignoreTag(parser);
                }
            }
        } catch (IOException e) {
            throw new InflateException(e);
        } catch (XmlPullParserException e) {
            throw new InflateException(e);
        }
    }

    /**
     * Stores each module tag into modules[loc] in document order. attrs is read at each start tag,
     * so it must reflect the parser's current position, as an AttributeSet backed by the same
     * parser does.
     */
    private void parseModules(XmlPullParser parser, AttributeSet attrs, int loc)
            throws XmlPullParserException, IOException {
        final int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            final String name = parser.getName();
            if ("module".compareToIgnoreCase(name) == 0) {
                Module module = new Module();
                // Attribute names are read exactly as spelled here; absent numeric attributes
                // become 0.
                module.name = attrs.getAttributeValue(null, "decription");
                module.w = attrs.getAttributeFloatValue(null, "width", 0);
                module.h = attrs.getAttributeFloatValue(null, "height", 0);

                module.srcX = attrs.getAttributeFloatValue(null, "srcX", 0);
                module.srcY = attrs.getAttributeFloatValue(null, "srcY", 0);
                module.srcWidth = attrs.getAttributeFloatValue(null, "srcWidth", 0);
                module.srcHeight = attrs.getAttributeFloatValue(null, "srcHeight", 0);

                modules[loc] = module;
                loc++;
            } else {
                ignoreTag(parser);
            }
        }
    }

    /**
     * Fills frame.frameElements in document order until the frame tag closes. A missing moduleId
     * or matrix_a to matrix_d attribute makes the parse call throw an unchecked exception that the
     * catch blocks do not convert, and more element tags than elementCount overflow the array.
     */
    protected void parserFrameElement(XmlPullParser parser, AttributeSet attrs, Frame frame) {
        int loc = 0;
        final int depth = parser.getDepth();
        try {
            while (true) {
                int type;
                type = parser.next();
                if ((type == XmlPullParser.END_TAG &&
                        parser.getDepth() <= depth) ||
                        type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                final String name = parser.getName();
                if ("element".compareToIgnoreCase(name) == 0) {
                    FrameElement frameElement = new FrameElement();
                    frameElement.moduleId = Integer.parseInt(attrs.getAttributeValue(null, "moduleId"));
                    Matrix matrix = new Matrix();
                    matrix.a = Double.parseDouble(attrs.getAttributeValue(null, "matrix_a"));
                    matrix.b = Double.parseDouble(attrs.getAttributeValue(null, "matrix_b"));
                    matrix.c = Double.parseDouble(attrs.getAttributeValue(null, "matrix_c"));
                    matrix.d = Double.parseDouble(attrs.getAttributeValue(null, "matrix_d"));
                    // Only the translation parts default to 0; a through d have no default.
                    matrix.tx = attrs.getAttributeFloatValue(null, "matrix_x", 0);
                    matrix.ty = attrs.getAttributeFloatValue(null, "matrix_y", 0);
                    frameElement.matrix = matrix;
                    frame.frameElements[loc] = frameElement;
                    loc++;
                }
            }
        } catch (IOException e) {
            throw new InflateException(e);
        } catch (XmlPullParserException e) {
            throw new InflateException(e);
        }
    }

    /**
     * Reads frame tags in order, sizing each Frame from elementCount and placing it in the
     * key-frame by layer grid with a running counter.
     */
    protected void parserFrames(XmlPullParser parser, AttributeSet attrs, int loc) {
        final int depth = parser.getDepth();
        try {
            while (true) {
                int type;
                type = parser.next();
                if ((type == XmlPullParser.END_TAG &&
                        parser.getDepth() <= depth) ||
                        type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                final String name = parser.getName();
                if ("frame".compareToIgnoreCase(name) == 0) {
                    int elementCount = attrs.getAttributeIntValue(null, "elementCount", 0);
                    Frame frame = new Frame(elementCount);
                    frame.duration = attrs.getAttributeFloatValue(null, "duration", 0);
                    // With elementCount 0 the frame's children are not consumed here; this loop
                    // walks past them, acting only on further frame tags, and the Frame keeps a
                    // null element array.
                    if (elementCount > 0)
                        parserFrameElement(parser, attrs, frame);

                    // frames are listed layer by layer, one per key frame
                    kframes[loc % kframeCount].frames[loc / kframeCount] = frame;

                    // The counter advances once per frame tag: with kframeCount 3 and layerCount
                    // 2, tags 0 to 2 fill layer 0 of key frames 0 to 2, tag 3 fills layer 1 of key
                    // frame 0, and a seventh tag maps to layer 2 and throws.
                    loc++;
                }
            }
        } catch (IOException e) {
            throw new InflateException(e);
        } catch (XmlPullParserException e) {
            throw new InflateException(e);
        }
    }

    /**
     * frameId must lie in 0 to kframeCount - 1; this overload looks up a whole texture per module
     * by moduleId.
     */
    public void draw(float x, float y, SpriteBatch spritebatch, int frameId, Texture[] texture) {
        kframes[frameId].draw(x, y, spritebatch, modules, texture);
    }

    public void draw(float x, float y, SpriteBatch spritebatch, int frameId, Texture texture) {
        kframes[frameId].draw(x, y, spritebatch, modules, texture);
    }

    public void draw(float x, float y, SpriteBatch spritebatch, int frameId, TextureRegion textureRegion) {
        kframes[frameId].draw(x, y, spritebatch, modules, textureRegion);
    }

    /**
     * Draws the key frame at the highest index, kframeCount - 1.
     */
    public void drawLastFrame(float x, float y, SpriteBatch spritebatch, Texture[] texture) {
        kframes[kframes.length - 1].draw(x, y, spritebatch, modules, texture);
    }

    public void drawLastFrame(float x, float y, SpriteBatch spritebatch, Texture texture) {
        kframes[kframes.length - 1].draw(x, y, spritebatch, modules, texture);
    }

    public void drawLastFrame(float x, float y, SpriteBatch spritebatch, TextureRegion textureRegion) {
        kframes[kframes.length - 1].draw(x, y, spritebatch, modules, textureRegion);
    }

    /**
     * ignoreId is a layer index to skip, not a module id; a value outside the layer range skips
     * nothing.
     */
    public void draw(float x, float y, SpriteBatch spritebatch, int frameId, Texture texture, int ignoreId) {
        kframes[frameId].draw(x, y, spritebatch, modules, texture, ignoreId);
    }

    public void draw(float x, float y, SpriteBatch spritebatch, int frameId, Texture texture, int[] ignoreIds) {
        kframes[frameId].draw(x, y, spritebatch, modules, texture, ignoreIds);
    }

    public void draw(float x, float y, SpriteBatch spritebatch, int frameId, TextureRegion textureRegion, int ignoreId) {
        kframes[frameId].draw(x, y, spritebatch, modules, textureRegion, ignoreId);
    }
}
