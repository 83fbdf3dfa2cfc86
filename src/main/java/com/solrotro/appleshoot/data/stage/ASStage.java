/*
 * Collects the ordered segments of one stage in three parallel six-slot arrays. Each add method
 * writes zoom and mov, plus a target string except in addBoss, into the next slot and advances
 * index. The scalar fields keep only the values from the most recent call of that kind. Call order
 * therefore decides both the slot order and which values win.
 */
package com.solrotro.appleshoot.data.stage;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.monster.Monster;

public class ASStage {
    public Assets.SceneType sceneType;
    public float[] zooms;
    public int[] movable;
    public String[] targets;
    public int stageN;
    public int chestBonus;

    public int normalTime;
    public int bonusTime;

    public int walletGold;
    public int normalShot;
    public int bossHp;
    public int shooterHp;

    public Monster.MonsterType monsterType;
    public Assets.ShooterType monsterShooterType;
    public Assets.ShooterType shooterType;
    /**
     * index is the next free slot. A seventh add call of any kind throws
     * ArrayIndexOutOfBoundsException because each array holds six slots.
     */
    int index = 0;
    public ASStage(int stagen) {
        zooms = new float[6];
        this.movable = new int[6];
        this.targets = new String[6];

        stageN = stagen;
    }

    public void addNormal(float zoom, int mov, String target) {
        zooms[index] = zoom;
        this.movable[index] = mov;
        targets[index] = target;

        index ++;
    }

    public void addNormal(float zoom, int mov, String target, int time, int shot) {
        zooms[index] = zoom;
        this.movable[index] = mov;
        targets[index] = target;

        normalTime = time;
        normalShot = shot;

        index ++;
    }

    /**
     * Leaves targets at this slot null. A bossType from 0 to 5 picks the boss shooter type. Any
     * other value keeps the previous monsterShooterType, which is null if none was set.
     */
    public void addBoss(float zoom, int mov, int bossType, int hp, int shooterhp) {
        zooms[index] = zoom;
        this.movable[index] = mov;
        bossHp = hp;
        shooterHp = shooterhp;

        switch (bossType) {
            case 0:
                monsterShooterType = Assets.ShooterType.BearShooter;
                break;
            case 1:
                monsterShooterType = Assets.ShooterType.IndianShooter;
                break;
            case 2:
                monsterShooterType = Assets.ShooterType.SoldierShooter;
                break;
            case 3:
                monsterShooterType = Assets.ShooterType.SpartaShooter;
                break;
            case 4:
                monsterShooterType = Assets.ShooterType.DragonShooter;
                break;
            case 5:
                monsterShooterType = Assets.ShooterType.VikingShooter;
                break;
        }

        index ++;
    }

    /**
     * Overwrites walletGold, chestBonus and bonusTime from any earlier addBonus call.
     */
    public void addBonus(float zoom, int mov, String target, int goldbonus, int chestbonus, int time) {
        zooms[index] = zoom;
        this.movable[index] = mov;
        targets[index] = target;

        walletGold = goldbonus;
        chestBonus = chestbonus;
        bonusTime = time;

        index ++;
    }
}
