/*
 * Holds the game's shared constants: tint colors in libGDX's 0-to-1 RGBA form, arrow and
 * coin-shower tuning values, level numbers for fruit variants, shop prices, and integer ids for
 * sounds, character animation names and UI buttons. Nothing here changes at run time; other code
 * reads these values or compares against these ids. Different id groups reuse the same numbers, so
 * an id only means something within its own group.
 */
package com.solrotro.appleshoot.data;

import com.badlogic.gdx.graphics.Color;

public class Var {
    /**
     * Channels are red, green, blue and alpha, each from 0 to 1; this one is an opaque light cyan.
     */
    public static final Color FREEZE_CHAR_COLOR = new Color(0.37f,0.94f,1,1);
    /**
     * White at 70% opacity, so whatever lies beneath shows through.
     */
    public static final Color FREEZE_ICE_COLOR = new Color(1,1,1,0.7f);
    public static final Color WARNING_COLOR = new Color(1,0,0,1);
    /**
     * Mid grey, at half intensity on each color channel.
     */
    public static final Color ITEM_DISABLE_COLOR = new Color(0.5f,0.5f,0.5f,1);
    /**
     * Opaque beige; 0.906, 0.867 and 0.776 are about 231, 221 and 198 on a 0-255 scale.
     */
    public static final Color SHOP_PAPER_COLOR = new Color(0.906f,0.867f,0.776f,1);
    /**
     * Black at 70% opacity, which dims whatever is drawn under it.
     */
    public static final Color SCREEN_COVER_COLOR = new Color(0f,0f,0f,0.7f);
    public static final Color WALL_WIN_COLOR = new Color(0,1,0,1);

    public static final int ARROW_SPEED_RATE = 17;
    public static final int COINSHOWER_X = 712;

    /**
     * Two triples of level numbers; each value in the second triple is the first plus 9 (5 to 14,
     * 8 to 17, 2 to 11).
     */
    public static final int FRUITS_WALL_LEVEL = 5;
    public static final int FRUITS_MOBILE_LEVEL = 8;
    public static final int FRUITS_FALL_LEVEL = 2;

    public static final int FRUITS_WALL_LEVEL2 = 14;
    public static final int FRUITS_MOBILE_LEVEL2 = 17;
    public static final int FRUITS_FALL_LEVEL2 = 11;


    /**
     * Item prices in the order track, freeze, double hurt, revive, the same order as the item
     * counters in SaveData.
     */
    public static final int PRICE_TRACK = 20;
    public static final int PRICE_FREEZE = 30;
    public static final int PRICE_DOUBLEHURT = 20;
    public static final int PRICE_REVIVE = 50;


    /**
     * Scene unlock prices; the viking scene costs more than the sparta one.
     */
    public static final int PRICE_SPARTA_SCENE = 300;
    public static final int PRICE_VIKING_SCENE = 500;

    /**
     * All three shooters share the same price of 300.
     */
    public static final int PRICE_BEAR_SHOOTER = 300;
    public static final int PRICE_SOLDIER_SHOOTER= 300;
    public static final int PRICE_DRAGON_SHOOTER = 300;

    /**
     * Six entries with valid indexes 0 to 5; the values rise with the index.
     */
    public static final int[] PRICE_COINS = {200,500,1000,2500,7000,15000};


    /**
     * Sound ids run without gaps from 50 to 77, 28 values in all.
     */
    public static final int SOUND_ARROW_FLYING = 50;
    public static final int SOUND_ARROW_LAUNCH = 51;
    public static final int SOUND_BEAR_BLOOD = 52;
    public static final int SOUND_BODY_TOGROUND1 = 53;
    public static final int SOUND_BODY_TOGROUND2 = 54;
    public static final int SOUND_BUTTON_DOWN = 55;
    public static final int SOUND_BUTTON_POPOUT = 56;
    public static final int SOUND_DOUBLE_HURT_FLYING = 57;
    public static final int SOUND_DRAGGING = 58;
    public static final int SOUND_DRAGON_BLOOD = 59;
    public static final int SOUND_DRAGON_FIRE = 60;
    public static final int SOUND_FREEZE = 61;
    public static final int SOUND_APPLE_EXPLODING = 62;
    public static final int SOUND_WATERMELON_EXPLODING = 63;
    public static final int SOUND_HUMAN_BLOOD = 64;
    public static final int SOUND_LEVEL_COMPLETE = 65;
    public static final int SOUND_LEVEL_FAIL = 66;
    public static final int SOUND_SHOOT_CHEST = 67;
    public static final int SOUND_SHOOT_COIN = 68;
    public static final int SOUND_SHOOT_WALLET = 69;
    public static final int SOUND_TIMER = 70;
    public static final int SOUND_HUMAN_BODYDOWN = 71;
    public static final int SOUND_DRAGON_BODYDOWN = 72;
    public static final int SOUND_FAIL_MENU = 73;
    public static final int SOUND_COMPLETE_MENU = 74;
    public static final int SOUND_UNFREEZE = 75;
    public static final int SOUND_REVIVE = 76;
    public static final int SOUND_MOBILE_HUMAN_HURT = 77;

    /**
     * Monster animation name ids run from 100 to 105 and share those values with the BUTTON_ ids
     * from 100 to 106 below.
     */
    public static final int NAME_MONSTER_DIE = 100;
    public static final int NAME_MONSTER_IDLE = 101;
    public static final int NAME_MONSTER_FREEZE = 102;
    public static final int NAME_MONSTER_UNFREEZE = 103;
    public static final int NAME_MONSTER_HURT = 104;
    public static final int NAME_MONSTER_BLOOD = 105;

    /**
     * Shooter name ids run from 110 to 114, but HURT holds 110 and DIE holds 111, so numeric order
     * differs from declaration order.
     */
    public static final int NAME_SHOOTER_DIE = 111;
    public static final int NAME_SHOOTER_HURT = 110;
    public static final int NAME_SHOOTER_FREEZE = 112;
    public static final int NAME_SHOOTER_UNFREEZE = 113;
    public static final int NAME_SHOOTER_BLOODING = 114;

    /**
     * Button ids are grouped by screen in blocks of about ten. Several blocks are declared out of
     * numeric order; for example, the shop tab (140) comes after the shop back button (141).
     */
    public static final int BUTTON_CHALLENGE = 100;
    public static final int BUTTON_VSMODE = 101;
    public static final int BUTTON_MAIN_RATE = 102;
    public static final int BUTTON_MAIN_MORE = 103;
    public static final int BUTTON_MAIN_SHOP = 104;
    public static final int BUTTON_MAIN_SOUND = 105;
    public static final int BUTTON_MAIN_BLOOD = 106;

    public static final int BUTTON_TUTORIAL_SCENE = 110;
    public static final int BUTTON_INDIAN_SCENE = 111;
    public static final int BUTTON_SPARTA_SCENE = 112;
    public static final int BUTTON_VIKING_SCENE = 113;
    public static final int BUTTON_SCENE_SELECT_BACK = 114;
    public static final int BUTTON_SCENE_SELECT_BUY = 115;

    public static final int BUTTON_LEVEL_SELECT_BACK = 120;
    public static final int BUTTON_LEVEL_SELECT_PLAY = 121;

    public static final int BUTTON_SHOP_BACK = 141;
    public static final int BUTTON_SHOP_TAB = 140;

    /**
     * Buy-item buttons are 130 to 133 and buy-shooter buttons are 135 to 137; no constant here
     * takes 134.
     */
    public static final int BUTTON_BUY_TRACK = 130;
    public static final int BUTTON_BUY_FREEZE = 131;
    public static final int BUTTON_BUY_HURT = 132;
    public static final int BUTTON_BUY_REVIVE = 133;

    public static final int BUTTON_BUY_BEAR = 135;
    public static final int BUTTON_BUY_SOLDIER = 136;
    public static final int BUTTON_BUY_DRAGON = 137;

    public static final int BUTTON_BUY_COINS = 142;

    public static final int BUTTON_GAME_PAUSE = 153;
    public static final int BUTTON_GAME_PAUSE_CONTINUE = 154;
    public static final int BUTTON_GAME_PAUSE_RETRY = 155;
    public static final int BUTTON_GAME_PAUSE_LEVELS = 156;
    public static final int BUTTON_GAME_FAIL_CONTINUE = 157;
    public static final int BUTTON_GAME_FAIL_RETRY = 158;
    public static final int BUTTON_GAME_FAIL_LEVELS = 159;

    public static final int BUTTON_GAME_SUCCESS_NEXT = 160;
    public static final int BUTTON_GAME_SUCCESS_RETRY = 161;
    public static final int BUTTON_GAME_SUCCESS_LEVELS = 162;
    public static final int BUTTON_GAME_PAUSE_SOUND = 163;
    public static final int BUTTON_GAME_FAIL_SHOP = 164;

    /**
     * Base value kept above every other button id here, the highest of which is 254.
     */
    public static final int BUTTON_LEVEL_INDEX_START = 1000;

    /**
     * These item buttons (150 to 152) and the reward video button (148) fall between the shop ids
     * and the pause ids numerically.
     */
    public static final int BUTTON_ITEM_DOUBLEHURT = 150;
    public static final int BUTTON_ITEM_FULLTRACK = 151;
    public static final int BUTTON_ITEM_FREEZE = 152;
    public static final int BUTTON_REWARD_VIDEO = 148;


    public static final int BUTTON_VS_LEFT_PLAYER = 170;
    public static final int BUTTON_VS_LEFT_COM = 171;
    public static final int BUTTON_VS_RIGHT_PLAYER = 172;
    public static final int BUTTON_VS_RIGHT_COM = 173;

    public static final int BUTTON_VS_BACK = 174;
    public static final int BUTTON_VS_PLAY = 175;
    public static final int BUTTON_VS_LEFT_ARROWHEAD = 176;
    public static final int BUTTON_VS_RIGHT_ARROWHEAD = 177;

    /**
     * This value of 208 follows the versus-over ids (204 to 207), even though it is declared next
     * to the left-side controls.
     */
    public static final int BUTTON_VS_OPP_LEFT = 208;

    public static final int BUTTON_VS_INDIAN_SHOOTER = 180;
    public static final int BUTTON_VS_SPARTA_SHOOTER = 181;
    public static final int BUTTON_VS_VIKING_SHOOTER = 182;

    public static final int BUTTON_VS_BEAR_SHOOTER = 183;
    public static final int BUTTON_VS_SOLDIER_SHOOTER = 184;
    public static final int BUTTON_VS_DRAGON_SHOOTER = 185;

    public static final int BUTTON_VS_INDIAN_SCENE = 186;
    public static final int BUTTON_VS_SPARTA_SCENE = 187;
    public static final int BUTTON_VS_VIKING_SCENE = 188;

    public static final int BUTTON_VS_GAME_PAUSE = 200;
    public static final int BUTTON_VS_PAUSE_CONTINUE = 201;
    public static final int BUTTON_VS_PAUSE_RETRY = 202;
    public static final int BUTTON_VS_PAUSE_MENU = 203;

    public static final int BUTTON_VS_OVER_RETRY = 204;
    public static final int BUTTON_VS_OVER_MENU = 205;
    public static final int BUTTON_VS_OVER_HARDER = 206;
    public static final int BUTTON_VS_RETRY_CANCEL = 207;


    /**
     * Revive dialog ids 250 to 254 are declared before the network ids 210 to 212.
     */
    public static final int BUTTON_GET_MORE = 250;
    public static final int BUTTON_NO_THANKS = 251;
    public static final int BUTTON_BUYIT_REVIVE = 252;
    public static final int BUTTON_USEIT_REVIVE = 253;
    public static final int BUTTON_CANCEL_REVIVE = 254;

    public static final int BUTTON_NET_CANCEL = 210;
    public static final int BUTTON_NET_RETRY = 211;
    public static final int BUTTON_NET_BACK = 212;
}
