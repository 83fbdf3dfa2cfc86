/*
 * Builds the configuration for one mobile-target stage from a scene and a stage number, 1 or 2.
 * The constructor picks a per-scene generator. It sets the player and enemy shooter types,
 * handHeight and both time fields whatever the stage, then switches on stagen to fill the speed,
 * level, target, bonus and damage values. Finally stageN is set from a Var constant. The public
 * fields are written only during construction.
 */
package com.solrotro.appleshoot.data.stage;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;

public class ASMobileStage {
    public Assets.SceneType sceneType;
    public Assets.ShooterType shooterType;
    public Assets.ShooterType monsterShooterType;
    public float zoom;

    public int speedRate;
    public int bonusLevel;

    public int walletBonus;
    public int chestBonus;

    public String targets;
    public int levels;

    public int normalTime;
    public int bonusTime;
    public int fruitDamage;
    public int handHeight;
    public float freezeTime;
    public int stageN;
    public float throwGap;

    /**
     * A null sceneType throws NullPointerException. A stagen other than 1 or 2 leaves the
     * per-stage fields at zero, with targets null, and leaves stageN at zero.
     */
    public ASMobileStage(Assets.SceneType sceneType, int stagen) {
        switch (sceneType) {
            case Indian:
                GenIndianStage(stagen);
                break;
            case Viking:
                GenVikingStage(stagen);
                break;
            case Sparta:
                GenSpartaStage(stagen);
                break;
        }

        // stageN comes from a Var constant, not from stagen itself.
        switch (stagen) {
            case 1:
                stageN = Var.FRUITS_MOBILE_LEVEL;
                break;
            case 2:
                stageN = Var.FRUITS_MOBILE_LEVEL2;
                break;
        }
    }

    void GenIndianStage(int stagen) {
        sceneType = Assets.SceneType.Indian;
        shooterType = Assets.ShooterType.IndianShooter;
        monsterShooterType = Assets.ShooterType.BearShooter;
        // handHeight is 130 for Indian and 110 for the other two scenes, whatever the stage.
        handHeight = 130;

        // normal config
        normalTime = -1;

        // bonus config
        bonusTime = -1;

        // In every row, targets has one character per level. For example, "367" has three
        // characters for levels = 3, and the Viking stage 2 string "32177888" has eight for levels
        // = 8. In the shown rows the two always change together.
        switch (stagen) {
            case 1:
                speedRate = 160;
                zoom = 2f;
                levels = 3;
                targets = "367";
                bonusLevel = 1;
                throwGap = 3f;
                walletBonus = 4;
                chestBonus = 8;
                fruitDamage = 30;
                freezeTime = 3f;
                break;
            case 2:
                // Stage 2 raises speedRate by 30 in each scene: 160 to 190, 280 to 310, and 220 to
                // 250.
                speedRate = 190;
                zoom = 2f;
                levels = 5;
                targets = "32677";
                bonusLevel = 2;
                throwGap = 2.8f;
                walletBonus = 6;
                chestBonus = 12;
                fruitDamage = 30;
                freezeTime = 2.7f;
                break;
        }
    }

    void GenVikingStage(int stagen) {
        sceneType = Assets.SceneType.Viking;
        shooterType = Assets.ShooterType.VikingShooter;
        monsterShooterType = Assets.ShooterType.DragonShooter;
        handHeight = 110;

        // normal config
        normalTime = -1;

        // bonus config
        bonusTime = -1;

        switch (stagen) {
            case 1:
                speedRate = 280;
                zoom = 2f;
                levels = 5;
                targets = "31788";
                bonusLevel = 2;
                throwGap = 1.8f;
                walletBonus = 15;
                chestBonus = 30;
                fruitDamage = 45;
                freezeTime = 1.8f;
                break;
            case 2:
                speedRate = 310;
                zoom = 2f;
                levels = 8;
                targets = "32177888";
                bonusLevel = 3;
                // Viking is the only scene whose throwGap does not drop in stage 2; it stays at
                // 1.8.
                throwGap = 1.8f;
                walletBonus = 20;
                chestBonus = 40;
                fruitDamage = 60;
                // In each row, freezeTime matches the ASFallStage row for the same scene and
                // stage, for example 1.8 and 1.5 for Viking.
                freezeTime = 1.5f;
                break;
        }
    }

    void GenSpartaStage(int stagen) {
        sceneType = Assets.SceneType.Sparta;
        shooterType = Assets.ShooterType.SpartaShooter;
        monsterShooterType = Assets.ShooterType.SoldierShooter;
        handHeight = 110;

        // normal config
        normalTime = -1;

        // bonus config
        bonusTime = -1;

        switch (stagen) {
            case 1:
                speedRate = 220;
                zoom = 2f;
                levels = 5;
                targets = "31678";
                bonusLevel = 2;
                throwGap = 2.6f;
                walletBonus = 7;
                chestBonus = 15;
                fruitDamage = 30;
                freezeTime = 2.4f;
                break;
            case 2:
                speedRate = 250;
                zoom = 2f;
                levels = 5;
                // Sparta keeps levels at 5 in both stages, while fruitDamage rises from 30 to 40.
                targets = "32778";
                bonusLevel = 2;
                throwGap = 2.4f;
                walletBonus = 10;
                chestBonus = 20;
                fruitDamage = 40;
                freezeTime = 2.1f;
                break;
        }
    }
}
