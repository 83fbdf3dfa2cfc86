/*
 * Pairs a module index with the matrix used to place it when drawn.
 */
package com.solrotro.appleshoot.animation;

import com.badlogic.gdx.graphics.g2d.Matrix;

class FrameElement {
    int moduleId;
    Matrix matrix;
}
