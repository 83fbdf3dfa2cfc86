/*
 * Builds the configuration for one falling-fruit stage from a scene and a stage number, 1 or 2.
 * The constructor sends the scene to one of three generator methods. Each one fixes the scene,
 * shooter and monster types and then fills the tuning fields from a hard-coded row for the stage
 * number. A second switch then sets stageN from a Var constant. The public fields are only written
 * during construction.
 */
package com.solrotro.appleshoot.data.stage;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.monster.Monster;

public class ASFallStage {
    public Assets.SceneType sceneType;
    public Assets.ShooterType shooterType;
    public Monster.MonsterType monsterType;
    public float zoom;
    public float normalGapTime;
    public int walletBonus;
    public int chestBonus;
    public int normalTime;
    public float freezeTime;
    public int stageN;

    /**
     * A null sceneType throws NullPointerException at the enum switch. A stagen other than 1 or 2
     * still sets the three types but leaves every numeric field at zero, stageN included.
     */
    public ASFallStage(Assets.SceneType sceneType, int stagen) {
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

        // stageN takes a Var constant rather than stagen itself, so stages 1 and 2 map to
        // FRUITS_FALL_LEVEL and FRUITS_FALL_LEVEL2.
        switch (stagen) {
            case 1:
                stageN = Var.FRUITS_FALL_LEVEL;
                break;
            case 2:
                stageN = Var.FRUITS_FALL_LEVEL2;
                break;
        }
    }

    void GenIndianStage(int stagen) {
        sceneType = Assets.SceneType.Indian;
        shooterType = Assets.ShooterType.IndianShooter;
        monsterType = Monster.MonsterType.Bear;

        // In every scene, stage 2 lowers normalGapTime and freezeTime and raises both bonuses. For
        // Indian, the gap goes from 1.6 to 1.4, the freeze from 3 to 2.7, the wallet bonus from 2
        // to 3 and the chest bonus from 5 to 6. zoom stays 2 and normalTime stays 30 in all rows.
        switch (stagen) {
            case 1:
                zoom = 2f;
                normalGapTime = 1.6f;
                walletBonus = 2;
                chestBonus = 5;
                normalTime = 30;
                freezeTime = 3f;
                break;
            case 2:
                zoom = 2f;
                normalGapTime = 1.4f;
                walletBonus = 3;
                chestBonus = 6;
                normalTime = 30;
                freezeTime = 2.7f;
                break;
        }
    }

    void GenVikingStage(int stagen) {
        sceneType = Assets.SceneType.Viking;
        shooterType = Assets.ShooterType.VikingShooter;
        monsterType = Monster.MonsterType.Dragon;

        switch (stagen) {
            case 1:
                zoom = 2f;
                normalGapTime = 0.95f;
                walletBonus = 6;
                chestBonus = 12;
                normalTime = 30;
                freezeTime = 1.8f;
                break;
            case 2:
                zoom = 2f;
                normalGapTime = 0.80f;
                walletBonus = 7;
                chestBonus = 15;
                normalTime = 30;
                freezeTime = 1.5f;
                break;
        }
    }

    void GenSpartaStage(int stagen) {
        sceneType = Assets.SceneType.Sparta;
        shooterType = Assets.ShooterType.SpartaShooter;
        monsterType = Monster.MonsterType.Soldier;

        // For every tuning field except zoom and normalTime, the Sparta values lie between the
        // Indian and Viking rows.
        switch (stagen) {
            case 1:
                zoom = 2f;
                normalGapTime = 1.2f;
                walletBonus = 4;
                chestBonus = 8;
                normalTime = 30;
                freezeTime = 2.4f;
                break;
            case 2:
                zoom = 2f;
                normalGapTime = 1.1f;
                walletBonus = 5;
                chestBonus = 10;
                normalTime = 30;
                freezeTime = 2.1f;
                break;
        }

    }
}
