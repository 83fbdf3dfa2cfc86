/*
 * Adds nothing to Animation; it only introduces a distinct subtype.
 */
package com.solrotro.appleshoot.animation;

public class OAnimation extends Animation {

}
