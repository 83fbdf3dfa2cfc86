/*
 * Builds the configuration for one wall stage from a scene and a stage number, 1 or 2. The
 * constructor calls the generator for the scene. It sets the player and enemy shooter types to the
 * same scene shooter and fills the zoom, offset, timing and bonus fields from the row for stagen.
 * A final switch then sets stageN from a Var constant. The public fields are only written during
 * construction.
 */
package com.solrotro.appleshoot.data.stage;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;

public class ASWallStage {
    public Assets.SceneType sceneType;
    public Assets.ShooterType shooterType;
    public Assets.ShooterType monsterShooterType;
    public float zoom;
    public float offset;
    public float normalGapTime;
    public int walletBonus;
    public int chestBonus;
    public int normalTime;
    public int bonusTime;
    public float freezeTime;
    public int stageN;

    /**
     * A null sceneType throws NullPointerException. A stagen outside 1 and 2 leaves every numeric
     * field at zero, stageN included.
     */
    public ASWallStage(Assets.SceneType sceneType, int stagen) {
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

        // stageN is a Var constant chosen by stagen, not the number itself.
        switch (stagen) {
            case 1:
                stageN = Var.FRUITS_WALL_LEVEL;
                break;
            case 2:
                stageN = Var.FRUITS_WALL_LEVEL2;
                break;
        }
    }

    void GenIndianStage(int stagen) {
        sceneType = Assets.SceneType.Indian;
        shooterType = Assets.ShooterType.IndianShooter;
        monsterShooterType = Assets.ShooterType.IndianShooter;

        // In every row, normalGapTime is 0.6, normalTime is 30, bonusTime is 15, and chestBonus is
        // twice walletBonus (here 2 and 4).
        switch (stagen) {
            case 1:
                zoom = 2f;
                offset = 0.45f;
                normalGapTime = 0.6f;
                walletBonus = 2;
                chestBonus = 4;
                normalTime = 30;
                bonusTime = 15;
                freezeTime = 2f;
                break;
            // In each scene, stage 2 raises zoom by 0.1, lowers freezeTime by 0.2 and raises
            // offset. For Indian, zoom goes from 2 to 2.1 and freezeTime from 2 to 1.8.
            case 2:
                zoom = 2.1f;
                offset = 0.5f;
                normalGapTime = 0.6f;
                walletBonus = 3;
                chestBonus = 6;
                normalTime = 30;
                bonusTime = 15;
                freezeTime = 1.8f;
                break;
        }
    }

    void GenVikingStage(int stagen) {
        sceneType = Assets.SceneType.Viking;
        shooterType = Assets.ShooterType.VikingShooter;
        monsterShooterType = Assets.ShooterType.VikingShooter;

        switch (stagen) {
            case 1:
                // In both stages, Viking has the largest zoom and offset and the shortest
                // freezeTime of the three scenes.
                zoom = 2.2f;
                offset = 0.6f;
                normalGapTime = 0.6f;
                walletBonus = 5;
                chestBonus = 10;
                normalTime = 30;
                bonusTime = 15;
                freezeTime = 1.2f;
                break;
            case 2:
                zoom = 2.3f;
                offset = 0.62f;
                normalGapTime = 0.6f;
                walletBonus = 6;
                chestBonus = 12;
                normalTime = 30;
                bonusTime = 15;
                freezeTime = 1f;
                break;
        }
    }

    void GenSpartaStage(int stagen) {
        sceneType = Assets.SceneType.Sparta;
        shooterType = Assets.ShooterType.SpartaShooter;
        monsterShooterType = Assets.ShooterType.SpartaShooter;

        switch (stagen) {
            case 1:
                zoom = 2.1f;
                offset = 0.55f;
                normalGapTime = 0.6f;
                walletBonus = 3;
                chestBonus = 6;
                normalTime = 30;
                bonusTime = 15;
                freezeTime = 1.6f;
                break;
            case 2:
                zoom = 2.2f;
                offset = 0.6f;
                normalGapTime = 0.6f;
                walletBonus = 4;
                chestBonus = 8;
                normalTime = 30;
                bonusTime = 15;
                freezeTime = 1.4f;
                break;
        }
    }
}
