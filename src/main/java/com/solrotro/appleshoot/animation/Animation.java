package com.solrotro.appleshoot.animation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the animations inflated from XML resources. The root tag's attributes build the
 * animation, and rInflate reads its children.
 */
public class Animation {

    /**
     * Reads the XML resource resId. The animation is built while the parser is on the root tag,
     * so its constructor reads the root's attributes, and rInflate starts from there.
     */
    public static Animation createAnimationFromResouce(int resId, Context context) {
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips the prolog, comments and whitespace up to the root element; an empty document
            // stops at END_DOCUMENT instead.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            // Only END_DOCUMENT can end the loop without a start tag.
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            // FAnimation is built whatever the root tag is named; the tag's name is never checked.
            Animation animation = new FAnimation(attrs);
            animation.rInflate(parser, attrs);
            return animation;
        } catch (IOException e) {
            throw new InflateException(e);
        } catch (XmlPullParserException e) {
            throw new InflateException(e);
        } finally {
            // The parser is closed on every path, the thrown ones too.
            parser.close();
        }
    }

    /**
     * Reads the children of the tag the parser is on; this base class has none.
     */
    protected void rInflate(XmlPullParser parser, AttributeSet attrs) {
    }

    /**
     * Skips the tag the parser is on, with everything inside it.
     */
    protected void ignoreTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The parser must be on a START_TAG. Its matching END_TAG has this same depth, and nested
        // end tags are deeper, e.g. a child's at 3 under a tag at 2.
        final int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
        }
    }
}
