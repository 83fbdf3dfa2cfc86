/*
 * Plain mutable holder of one versus match's setup: shooters, scene, both sides' hit points and
 * zoom.
 */
package com.solrotro.appleshoot.data;

import com.solrotro.appleshoot.assets.Assets;

public class VersusInfo {
    public int myside;
    public Assets.ShooterType leftShooter;
    public Assets.ShooterType rightShooter;
    public Assets.SceneType sceneType;
    public int leftHp;
    public int rightHp;
    public float zoom;
}
