/*
 * Callback interface with two int notifications: a current frame id and a state.
 */
package com.solrotro.appleshoot.animation;

public interface AnimationListener {

	void changeFrameId(int curFrameId);
    
    void changState(int state);

}
