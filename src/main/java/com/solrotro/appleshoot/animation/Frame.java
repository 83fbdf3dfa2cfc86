/*
 * One layer of a key frame: a duration and its elements, with the element array left null when the
 * given count is zero or less.
 */
package com.solrotro.appleshoot.animation;

public class Frame {
    public FrameElement[] frameElements;

    float duration;

    public Frame(int frameElementCount) {
        if (frameElementCount > 0)
            frameElements = new FrameElement[frameElementCount];
        else frameElements = null;
    }
}
