/*
 * Keeps the player's progress in static fields and mirrors it to one Android SharedPreferences
 * file. LoadData must run first: it creates the Gold holder, then LoadSaveData opens the
 * preferences and fills every field, using a default for any missing key. Game code then changes
 * the fields and calls one of the Save methods, each of which writes only its own subset of keys
 * with a synchronous commit. A few methods change a field and write it in one step. Every save
 * method dereferences savedata, so none works before loading.
 */
package com.solrotro.appleshoot.data;

import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.Gold;

public class SaveData
{
    /**
     * Coin balance; null until LoadData builds it, so every method that reads gold needs LoadData
     * to have run.
     */
    public static Gold gold;
    public static int scene_index;
    /**
     * Stored under the key "boold_effect"; the key's spelling must stay as it is, or values saved
     * earlier are no longer found.
     */
    public static boolean boold_effect;
    public static boolean purchased;

    /**
     * Lock flags are true while locked: LoadSaveData defaults each one to true when no value is
     * stored, so a new player starts with them locked.
     */
    public static boolean sparta_scene_lock;
    public static boolean viking_scene_lock;

    public static boolean bear_shooter_lock;
    public static boolean soldier_shooter_lock;
    public static boolean dragon_shooter_lock;

    /**
     * Item counts; LoadSaveData sets each to 1 when nothing is saved.
     */
    public static int item_track_n;
    public static int item_freeze_n;
    public static int item_doublehurt_n;
    public static int item_revive_n;

    /**
     * Per-scene level unlock progress, 0 on a fresh install.
     */
    public static int indian_level_unlock;
    public static int sparta_level_unlock;
    public static int viking_level_unlock;

    /**
     * Versus-mode records are saved under keys that differ from these names (playerid,
     * vslastshooter, vswintimes, vslosetimes); playerID stays null until SavePlayerID stores one.
     */
    public static String playerID;
    public static int vs_win_times;
    public static int vs_lose_times;
    public static int vs_last_used_shooter;

    /**
     * Preferences handle, null until LoadSaveData assigns it.
     */
    private static SharedPreferences savedata;

    public static void LoadData()
    {
        // Gold must exist before LoadSaveData runs, because it calls setGold on it.
        gold = new Gold();
        LoadSaveData();
    }

    /**
     * Overwrites only the in-memory progress fields; nothing reaches storage until a Save method
     * runs afterwards. Gold must already have been built by LoadData.
     */
    public static void initData()
    {
        gold.setGold(200000);
        sparta_scene_lock = false;
        viking_scene_lock = false;
        bear_shooter_lock = false;
        soldier_shooter_lock = false;
        dragon_shooter_lock = false;
        item_track_n = 50;
        item_freeze_n = 50;
        item_doublehurt_n = 50;
        item_revive_n = 3;
        indian_level_unlock = 19;
        sparta_level_unlock = 19;
        viking_level_unlock = 19;
    }

    /**
     * Writes gold, locks, item counts and level progress. Purchased, blood effect, scene index,
     * mute and the versus fields are left out and are written by their own save calls.
     */
    public static void SaveSaveAllData()
    {
        // commit() writes to disk before returning, so each save call blocks the calling thread
        // until the write is done.
        savedata.edit()
                .putInt("gold",gold.getGold())
                .putBoolean("sparta_scene_lock",sparta_scene_lock)
                .putBoolean("viking_scene_lock",viking_scene_lock)
                .putBoolean("bear_shooter_lock",bear_shooter_lock)
                .putBoolean("soldier_shooter_lock",soldier_shooter_lock)
                .putBoolean("dragon_shooter_lock",dragon_shooter_lock)
                .putInt("item_track_n",item_track_n)
                .putInt("item_freeze_n",item_freeze_n)
                .putInt("item_doublehurt_n",item_doublehurt_n)
                .putInt("item_revive_n",item_revive_n)
                .putInt("indian_level_unlock",indian_level_unlock)
                .putInt("sparta_level_unlock",sparta_level_unlock)
                .putInt("viking_level_unlock",viking_level_unlock)
                .commit();
    }

    /**
     * Writes the shop's changes: gold, the purchased flag, shooter locks and item counts. Scene
     * locks are not included; SaveSaveSceneUnlockData writes those.
     */
    public static void SaveSaveShopData()
    {
        savedata.edit()
                .putInt("gold",gold.getGold())
                .putBoolean("purchased",purchased)
                .putBoolean("bear_shooter_lock",bear_shooter_lock)
                .putBoolean("soldier_shooter_lock",soldier_shooter_lock)
                .putBoolean("dragon_shooter_lock",dragon_shooter_lock)
                .putInt("item_track_n",item_track_n)
                .putInt("item_freeze_n",item_freeze_n)
                .putInt("item_doublehurt_n",item_doublehurt_n)
                .putInt("item_revive_n",item_revive_n)
                .commit();
    }

    public static void SaveSaveItemUseData()
    {
        savedata.edit()
                .putInt("item_track_n",item_track_n)
                .putInt("item_freeze_n",item_freeze_n)
                .putInt("item_doublehurt_n",item_doublehurt_n)
                .putInt("item_revive_n",item_revive_n)
                .commit();
    }

    /**
     * Writes level results together with gold and item counts, since a finished level can change
     * all three.
     */
    public static void SaveSaveLevelCompleteData()
    {
        savedata.edit()
                .putInt("gold",gold.getGold())
                .putInt("indian_level_unlock",indian_level_unlock)
                .putInt("sparta_level_unlock",sparta_level_unlock)
                .putInt("viking_level_unlock",viking_level_unlock)
                .putInt("item_track_n",item_track_n)
                .putInt("item_freeze_n",item_freeze_n)
                .putInt("item_doublehurt_n",item_doublehurt_n)
                .putInt("item_revive_n",item_revive_n)
                .commit();
    }

    public static void SaveSaveGoldData()
    {
        savedata.edit()
                .putInt("gold",gold.getGold())
                .commit();
    }

    /**
     * Adds num to gold and stores the new total with purchased set; for example, 150 gold and num
     * 500 stores 650 and true.
     */
    public static void PurchaseCoin(int num)
    {
        gold.add(num);
        purchased = true;
        savedata.edit()
                .putInt("gold",gold.getGold())
                .putBoolean("purchased",purchased)
                .commit();
    }

    public static void SaveSaveSceneUnlockData()
    {
        savedata.edit()
                .putInt("gold",gold.getGold())
                .putBoolean("sparta_scene_lock",sparta_scene_lock)
                .putBoolean("viking_scene_lock",viking_scene_lock)
                .commit();
    }

    /**
     * The mute flag lives in Assets.Mute rather than in this class; this method only writes it,
     * and LoadSaveData reads it back.
     */
    public static void SaveMute()
    {
        savedata.edit()
                .putBoolean("mute",Assets.Mute)
                .commit();
    }

    public static void ChangeBloodEffect()
    {
        boold_effect = !boold_effect;
        savedata.edit()
                .putBoolean("boold_effect",boold_effect)
                .commit();
        // The toggle is committed before this analytics call, so an exception here, which is
        // caught and logged, leaves the saved setting intact.
        try {
            FlurryAgent.onEvent("Boold Effect Turns: " + boold_effect);
        }catch (Exception ex){
            Log.e("AS","Flurry on Event Error: " + ex.toString());
        }
    }


    public static void SaveSceneIndex(int index)
    {
        // Skips the write when the index is unchanged; for example, calling with 2 while
        // scene_index is already 2 touches no storage.
        if(scene_index != index) {
            scene_index = index;
            savedata.edit()
                    .putInt("scene_index", scene_index)
                    .commit();
        }
    }

    public static void SavePlayerID(String s)
    {
        playerID = s;
        savedata.edit()
                .putString("playerid",playerID)
                .commit();
    }

    public static void SavaVsLastUsedShooter(int shooter)
    {
        vs_last_used_shooter = shooter;
        savedata.edit()
                .putInt("vslastshooter",vs_last_used_shooter)
                .commit();
    }

    public static void AddWinTimes()
    {
        // Increments first, then stores the new total, so the saved count matches the field.
        vs_win_times++;
        savedata.edit()
                .putInt("vswintimes",vs_win_times)
                .commit();
    }

    public static void AddLoseTimes()
    {
        vs_lose_times++;
        savedata.edit()
                .putInt("vslosetimes",vs_lose_times)
                .commit();
    }

    public static void LoadSaveData()
    {
        // Mode 0 is Context.MODE_PRIVATE. The file name must not change, or all saved progress is
        // lost.
        savedata = GameGlobal.gameActivity.getSharedPreferences("AppleShootSaveData",0);

        // These defaults define a fresh install: 0 gold, blood effect on, everything locked, one
        // of each item, no levels unlocked and sound on.
        gold.setGold(savedata.getInt("gold", 0));
        boold_effect = savedata.getBoolean("boold_effect",true);
        purchased = savedata.getBoolean("purchased",false);
        sparta_scene_lock = savedata.getBoolean("sparta_scene_lock",true);
        viking_scene_lock = savedata.getBoolean("viking_scene_lock",true);
        bear_shooter_lock = savedata.getBoolean("bear_shooter_lock",true);
        soldier_shooter_lock = savedata.getBoolean("soldier_shooter_lock",true);
        dragon_shooter_lock = savedata.getBoolean("dragon_shooter_lock",true);
        scene_index = savedata.getInt("scene_index",0);
        item_track_n = savedata.getInt("item_track_n",1);
        item_freeze_n = savedata.getInt("item_freeze_n",1);
        item_doublehurt_n = savedata.getInt("item_doublehurt_n",1);
        item_revive_n = savedata.getInt("item_revive_n",1);
        indian_level_unlock = savedata.getInt("indian_level_unlock",0);
        sparta_level_unlock = savedata.getInt("sparta_level_unlock",0);
        viking_level_unlock = savedata.getInt("viking_level_unlock",0);
        Assets.Mute = savedata.getBoolean("mute",false);
        vs_last_used_shooter = savedata.getInt("vslastshooter",0);

        // A null default means no player id has been saved yet.
        playerID = savedata.getString("playerid",null);
        vs_win_times = savedata.getInt("vswintimes",0);
        vs_lose_times = savedata.getInt("vslosetimes",0);
    }
}
