/*
 * Runs the shop screen's stage, with three tabs: consumable items, shooters to unlock, and coin
 * tiles plus a reward video button. The constructor builds every actor, registers each button with
 * this stage as click listener and an id, and opens on tab 0; resize places everything once for a
 * fixed viewport. click routes each id to a buy method, which spends or adds SaveData.gold and
 * updates SaveData counters or lock flags, then forwards every click to the owning ShopScreen.
 * drag scrolls the visible list and keeps only items inside the screen's judge region clickable.
 */
package com.solrotro.appleshoot.screens.stage;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.flurry.android.FlurryAgent;
import com.solrotro.appleshoot.GameGlobal;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.Rect;
import com.solrotro.appleshoot.scene2d.ButtonActor;
import com.solrotro.appleshoot.scene2d.CoinShowActor;
import com.solrotro.appleshoot.scene2d.ImageActor;
import com.solrotro.appleshoot.scene2d.ShootButtonActor;
import com.solrotro.appleshoot.scene2d.ShopBuyCoinActor;
import com.solrotro.appleshoot.scene2d.ShopItemActor;
import com.solrotro.appleshoot.scene2d.ShopTabActor;
import com.solrotro.appleshoot.screens.MainMenuScreen;
import com.solrotro.appleshoot.screens.ShopScreen;

public class ShopStage extends Stage implements ClickListener,OnActionCompleted
{
	ShopScreen shop_screen;
	
	/**
	 * Scroll band taken from the owning screen; drag disables any item whose y leaves it.
	 */
	Rect judgeRegion;
	float judgeTopLine;
	float judgeBottomLine;
	
	ShootButtonActor back_button;
	CoinShowActor coinshow_actor;
	ShopItemActor track_item;
	ShopItemActor freeze_item;
	ShopItemActor doublehurt_item;
	ShopItemActor revive_item;
	ShopItemActor bear_item;
	ShopItemActor soldier_item;
	ShopItemActor dragon_item;
	ShootButtonActor rewardVideo_button;
	ShopBuyCoinActor[] buyCoinActors;
	ImageActor shop_mask;
	ShopTabActor tab_actor;
	/**
	 * Last value passed to showOrHideTitles, so a repeated call with the same value does nothing.
	 */
	boolean show=false;
	
	static final int BUYCOIN_ACTOR_NUM=6;
	
	/**
	 * Tab currently shown, set only by setTab; drag reads it to choose which list scrolls.
	 */
	int tabIndex;
	
	static final int buyCoinActorX=192;
	/**
	 * y of the first row in both lists; each following row sits ItemGap (138) lower, giving rows
	 * at 262, 124, -14 and -152.
	 */
	static float CeilingLine=262;
	static float FloorLine;
	static final int ItemGap=138;

    /**
     * FloorLine works out to 262 - 193.2 = 68.8; drag lets a list move up only while its last row
     * is still below that.
     */
    static
    {
    	// lowest allowed position of the last item while scrolling
    	FloorLine=CeilingLine-193.2f;
    }

	static int BuyHeight=30;
	/**
	 * y of the upper and lower rows of coin tiles.
	 */
	static float CoinCeilingLine=220;
	static float CoinFloorLine=60;
	
	public ShopStage(ShopScreen shop_screen, float virtualWidth,
			float virtualHeight, boolean stretch, SpriteBatch batch)
	{
		super(virtualWidth, virtualHeight, stretch, batch);

		this.shop_screen=shop_screen;
		
		// The screen's judgeRegion must exist before this stage is built; its bounds are copied
		// once into the two lines below.
		judgeRegion=shop_screen.judgeRegion;
		// Top line is the region's top minus BuyHeight (30) and bottom line its bottom plus 25; a
		// region at Y 40 with Height 300 gives 310 and 65.
		judgeTopLine=judgeRegion.Y+judgeRegion.Height-BuyHeight;
		judgeBottomLine=judgeRegion.Y+25;

		back_button=new ShootButtonActor(Assets.Back_Button_Texture);
		coinshow_actor=new CoinShowActor();
		track_item=new ShopItemActor(Assets.ShopItemType.Track);
		freeze_item=new ShopItemActor(Assets.ShopItemType.Freeze);
		doublehurt_item=new ShopItemActor(Assets.ShopItemType.DoubleHurt);
		revive_item=new ShopItemActor(Assets.ShopItemType.Revive);
		bear_item=new ShopItemActor(Assets.ShopItemType.Bear);
		soldier_item=new ShopItemActor(Assets.ShopItemType.Soldier);
		dragon_item=new ShopItemActor(Assets.ShopItemType.Dragon);
		rewardVideo_button=new ShootButtonActor(Assets.UI_Texture.findRegion("video_reward"));

		buyCoinActors=new ShopBuyCoinActor[BUYCOIN_ACTOR_NUM];
		for(int i=0;i<BUYCOIN_ACTOR_NUM;i++)
		{
			buyCoinActors[i]=new ShopBuyCoinActor(i);
		}

		shop_mask=new ImageActor(Assets.UI_Texture.findRegion("shopmask"));
		tab_actor=new ShopTabActor();

		// A shooter already unlocked in the save starts marked bought, because bought is the
		// negation of its lock flag.
		bear_item.setBought(!SaveData.bear_shooter_lock);
		soldier_item.setBought(!SaveData.soldier_shooter_lock);
		dragon_item.setBought(!SaveData.dragon_shooter_lock);

		// These states last only until resetItems, resetShooters or drag set enabled state again.
		doublehurt_item.disable();
		revive_item.disable();
		dragon_item.disable();
		
		// Actors draw in the order they are added, so the list buttons go in first and the later
		// actors draw over them.
		addButton(revive_item, Var.BUTTON_BUY_REVIVE);
		addButton(track_item, Var.BUTTON_BUY_TRACK);
		addButton(freeze_item, Var.BUTTON_BUY_FREEZE);
		addButton(doublehurt_item, Var.BUTTON_BUY_HURT);
		
		addButton(bear_item, Var.BUTTON_BUY_BEAR);
		addButton(soldier_item, Var.BUTTON_BUY_SOLDIER);
		addButton(dragon_item, Var.BUTTON_BUY_DRAGON);
		
		addButton(rewardVideo_button, Var.BUTTON_REWARD_VIDEO);

		// The mask and coin display draw over the list items; the tab bar and back button are
		// added after the mask so they stay on top of it.
		addActor(shop_mask);
		addActor(coinshow_actor);

		addButton(tab_actor, Var.BUTTON_SHOP_TAB);
		addButton(back_button, Var.BUTTON_SHOP_BACK);

		// Opening on tab 0 leaves only the four consumable items visible.
		setTab(0);
	}
	
	/**
	 * Records the tab, highlights it in the tab bar and shows only that tab's actors: 0 the four
	 * items, 1 the three shooters, 2 the six coin tiles and the reward video button. Any other
	 * index changes tabIndex and the highlight but leaves visibility as it was, and drag then
	 * scrolls nothing.
	 */
	public void setTab(int index)
	{
		tabIndex=index;
		tab_actor.setSelect(index);
		
		switch(index)
		{
		case 0:
			track_item.visible=true;
			freeze_item.visible=true;
			doublehurt_item.visible=true;
			revive_item.visible=true;
			
			bear_item.visible=false;
			soldier_item.visible=false;
			dragon_item.visible=false;

			for (int i = 0; i < BUYCOIN_ACTOR_NUM; i++)
			{
				buyCoinActors[i].visible = false;
			}

			rewardVideo_button.visible=false;
			
			break;
		case 1:
			track_item.visible=false;
			freeze_item.visible=false;
			doublehurt_item.visible=false;
			revive_item.visible=false;
			
			bear_item.visible=true;
			soldier_item.visible=true;
			dragon_item.visible=true;

			for (int i = 0; i < BUYCOIN_ACTOR_NUM; i++)
			{
				buyCoinActors[i].visible = false;
			}

			rewardVideo_button.visible=false;
			
			break;
		case 2:
			track_item.visible=false;
			freeze_item.visible=false;
			doublehurt_item.visible=false;
			revive_item.visible=false;
			
			bear_item.visible=false;
			soldier_item.visible=false;
			dragon_item.visible=false;

			for (int i = 0; i < BUYCOIN_ACTOR_NUM; i++)
			{
				buyCoinActors[i].visible = true;
			}

			rewardVideo_button.visible=true;
			break;
		}
	}

    /**
     * Routes the actor's clicks to click() and tags it with the id that click switches on.
     */
    private void addButton(ButtonActor actor, int button_id)
    {
    	actor.setOnClickListener(this);
    	actor.unique_id=button_id;
    	addActor(actor);
    }
    
    /**
     * The body runs only on the first call because resized stays true, so later size changes move
     * nothing. The viewport is fixed to the main menu's size, and placeButtons reads the stage
     * width and height after that, so the back button, tab bar and coin display sit a fixed
     * distance below the virtual top.
     */
    @Override
	public void resize(int width, int height)
	{
		if(!resized)
		{
			resized=true;
	
			setViewport(MainMenuScreen.WIDTH, MainMenuScreen.HEIGHT, true);
			camera.update();
			
			placeButtons(this.width,this.height);
			resetItems();
		}
	}

	/**
	 * Both lists stack down from CeilingLine in steps of ItemGap and share the same rows, since
	 * only one tab shows at a time. Coin tiles form three columns 171 apart from x 192 (192, 363,
	 * 534) on rows 220 and 60.
	 */
	private void placeButtons(float w,float h)
	{
		back_button.setPosition(15,h-75);

		revive_item.setPosition(178, CeilingLine);
		track_item.setPosition(178, CeilingLine-ItemGap);
		freeze_item.setPosition(178, CeilingLine-ItemGap*2);
		doublehurt_item.setPosition(178, CeilingLine-ItemGap*3);

		bear_item.setPosition(178, CeilingLine);
		soldier_item.setPosition(178, CeilingLine-ItemGap);
		dragon_item.setPosition(178, CeilingLine-ItemGap*2);
		
		rewardVideo_button.setPosition(312, CoinCeilingLine-20);

		buyCoinActors[0].setPosition(buyCoinActorX, CoinCeilingLine);
		buyCoinActors[1].setPosition(buyCoinActorX+171, CoinCeilingLine);
		buyCoinActors[2].setPosition(buyCoinActorX+171*2, CoinCeilingLine);
		buyCoinActors[3].setPosition(buyCoinActorX, CoinFloorLine);
		buyCoinActors[4].setPosition(buyCoinActorX+171, CoinFloorLine);
		buyCoinActors[5].setPosition(buyCoinActorX+171*2, CoinFloorLine);

		tab_actor.setPosition(210, h-85);
		
		shop_mask.setPosition(116, 0);
		coinshow_actor.setPosition(Var.COINSHOWER_X,h-55);
		coinshow_actor.updatePosition();
	}
	
	public void updateCoinShowPosition()
	{
		coinshow_actor.updatePosition();
	}
	
	/**
	 * Acts only when the value changes, and then stops any running animations on the coin display
	 * and back button.
	 */
	public void showOrHideTitles(boolean show)
	{
		if(this.show!=show)
		{
			this.show=show;
			
			clearActions(coinshow_actor,back_button);
		}
	}

    public void clearActions(Actor... actor)
    {
        for (int i = 0; i < actor.length; i++)
        {
            actor[i].clearActions();
        }
    }

	/**
	 * Buys one track item for 20 gold while fewer than 99 are held. The count is tested first, and
	 * && skips the gold call when the stack is full; if either test fails, only the denial sound
	 * plays. The counter is raised before the analytics call, so a failure there is only logged
	 * and the purchase stands.
	 */
	public void buyTrack()
	{
		if(SaveData.item_track_n<99&&SaveData.gold.cost(20))
		{
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.item_track_n++;
			coinshow_actor.updatePosition();

            try
            {
                FlurryAgent.onEvent("Buy Item Track");
            }
            catch (Exception e)
            {
                String TAG = "AS";
                Log.e(TAG, "Flurry on Event Error: " + e.toString());
            }
        }
		else
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
		}
	}
	
	/**
	 * Same flow as buyTrack, at 30 gold, on the freeze counter.
	 */
	public void buyFreeze()
	{
		if(SaveData.item_freeze_n<99&&SaveData.gold.cost(30))
		{
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.item_freeze_n++;
			coinshow_actor.updatePosition();

            try
            {
                FlurryAgent.onEvent("Buy Item Freeze");
            }
            catch (Exception e)
            {
                String TAG = "AS";
                Log.e(TAG, "Flurry on Event Error: " + e.toString());
            }
        }
		else
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
		}
	}
	
	/**
	 * Same flow as buyTrack, at 20 gold, on the double hurt counter.
	 */
	public void buyDoubleHurt()
	{
		if(SaveData.item_doublehurt_n<99&&SaveData.gold.cost(20))
		{
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.item_doublehurt_n++;
			coinshow_actor.updatePosition();

            try
            {
                FlurryAgent.onEvent("Buy Item DoubleHurt");
            }
            catch (Exception e)
            {
                String TAG = "AS";
                Log.e(TAG, "Flurry on Event Error: " + e.toString());
            }
        }
		else
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
		}
	}
	
	/**
	 * Same flow as buyTrack, at 50 gold, on the revive counter.
	 */
	public void buyRevive()
	{
		if(SaveData.item_revive_n<99&&SaveData.gold.cost(50))
		{
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.item_revive_n++;
			coinshow_actor.updatePosition();
			
			try
            {
                FlurryAgent.onEvent("Buy Item Revive");
            }
            catch (Exception e)
            {
                String TAG = "AS";
                Log.e(TAG, "Flurry on Event Error: " + e.toString());
            }
        }
		else
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
		}
	}
	
	/**
	 * Unlocks the bear shooter for 300 gold by clearing its saved lock flag and marking the tile
	 * bought; the gold check alone decides whether it goes through.
	 */
	public void buyBearShooter()
	{
		if(SaveData.gold.cost(300))
		{
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.bear_shooter_lock = false;
			bear_item.setBought(true);
			coinshow_actor.updatePosition();

            try
            {
                FlurryAgent.onEvent("Buy Bear Shooter");
            }
            catch (Exception e)
            {
                String TAG = "AS";
                Log.e(TAG, "Flurry on Event Error: " + e.toString());
            }
        }
		else
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
		}
	}
	
	/**
	 * Same flow as buyBearShooter for the soldier shooter.
	 */
	public void buySoldierShooter()
	{
		if(SaveData.gold.cost(300))
		{
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.soldier_shooter_lock = false;
			soldier_item.setBought(true);
			coinshow_actor.updatePosition();

            try
            {
                FlurryAgent.onEvent("Buy Soldier Shooter");
            }
            catch (Exception e)
            {
                String TAG = "AS";
                Log.e(TAG, "Flurry on Event Error: " + e.toString());
            }
        }
		else
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
		}
	}
	
	/**
	 * Same flow as buyBearShooter for the dragon shooter.
	 */
	public void buyDragonShooter()
	{
		if(SaveData.gold.cost(300))
		{
			Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
			SaveData.dragon_shooter_lock = false;
			dragon_item.setBought(true);
			coinshow_actor.updatePosition();

            try
            {
                FlurryAgent.onEvent("Buy Dragon Shooter");
            }
            catch (Exception e)
            {
                String TAG = "AS";
                Log.e(TAG, "Flurry on Event Error: " + e.toString());
            }
        }
		else
		{
			Assets.PlaySound(Var.SOUND_BUTTON_DOWN);
		}
	}
	
	/**
	 * Adds PRICE_COINS[index] to the gold and refreshes the display; index must be a valid
	 * position in that array.
	 */
	public void buyCoins(int index)
	{
		Assets.PlaySound(Var.SOUND_SHOOT_WALLET);
		SaveData.gold.add(Var.PRICE_COINS[index]);
		coinshow_actor.updatePosition();
	}


	/**
	 * Snaps the consumables list back to its top layout (262, 124, -14, -152) and sets enabled
	 * state for that layout: revive and track on, freeze and double hurt off. drag calls this when
	 * the list overshoots downward and then recomputes enabled state from position.
	 */
	public void resetItems()
	{
		revive_item.y = CeilingLine;
		track_item.y = CeilingLine - ItemGap;
		freeze_item.y = CeilingLine - ItemGap * 2;
		doublehurt_item.y = CeilingLine - ItemGap * 3;
		
		revive_item.enable();
		track_item.enable();
		freeze_item.disable();
		doublehurt_item.disable();
	}

	/**
	 * Same as resetItems for the shooter list (rows 262, 124, -14), with bear and soldier enabled
	 * and dragon disabled.
	 */
	public void resetShooters()
	{
		bear_item.y = CeilingLine;
		soldier_item.y = CeilingLine - ItemGap;
		dragon_item.y = CeilingLine - ItemGap * 2;

		bear_item.enable();
		soldier_item.enable();
		dragon_item.disable();
	}

	/**
	 * Restores the coin grid to the layout placeButtons uses and enables all six tiles.
	 */
	public void resetCoins()
	{
		buyCoinActors[0].setPosition(buyCoinActorX,CoinCeilingLine);
		buyCoinActors[1].setPosition(buyCoinActorX+171, CoinCeilingLine);
		buyCoinActors[2].setPosition(buyCoinActorX+171*2, CoinCeilingLine);
		buyCoinActors[3].setPosition(buyCoinActorX, CoinFloorLine);
		buyCoinActors[4].setPosition(buyCoinActorX+171, CoinFloorLine);
		buyCoinActors[5].setPosition(buyCoinActorX+171*2, CoinFloorLine);

		buyCoinActors[0].enable();
		buyCoinActors[1].enable();
		buyCoinActors[2].enable();
		buyCoinActors[3].enable();
		buyCoinActors[4].enable();
		buyCoinActors[5].enable();
	}

	// Scrolls the current tab's list; only items inside the judge region stay clickable.
	public void drag(float dis)
	{
		// dis is subtracted from every y, so a positive dis moves the list down and a negative one
		// moves it up; tab 2 and any other index scroll nothing.
		switch(tabIndex)
		{
		case 0:
			// Moving down is allowed only while the first row is above CeilingLine, and moving up
			// only while the last row is below FloorLine (68.8). For example, revive at 270 with
			// dis 10 ends at 260, which is below 262, so resetItems snaps the list back to the top
			// layout.
			if ((dis > 0 && revive_item.y > CeilingLine)
				|| (dis < 0 && doublehurt_item.y < FloorLine))
			{
				revive_item.y -= dis;
				track_item.y -= dis;
				freeze_item.y -= dis;
				doublehurt_item.y -= dis;
				
				if(revive_item.y<CeilingLine)
				resetItems();

				// An item counts as inside when judgeBottomLine <= y <= judgeTopLine; outside that
				// band it is disabled.
				if (track_item.y > judgeTopLine
						|| track_item.y < judgeBottomLine)
					track_item.disable();
				else
					track_item.enable();
	
				if (freeze_item.y > judgeTopLine
						|| freeze_item.y < judgeBottomLine)
					freeze_item.disable();
				else
					freeze_item.enable();
	
				if (doublehurt_item.y > judgeTopLine
						|| doublehurt_item.y < judgeBottomLine)
					doublehurt_item.disable();
				else
					doublehurt_item.enable();
	
				if (revive_item.y > judgeTopLine
						|| revive_item.y < judgeBottomLine)
					revive_item.disable();
				else
					revive_item.enable();
			}
			break;
		case 1:
			// Same limits as tab 0, with bear as the first row and dragon as the last; dragon
			// starts at -14 and can move up until it reaches 68.8 or beyond.
			if ((dis > 0 && bear_item.y > CeilingLine)
				|| (dis < 0 && dragon_item.y < FloorLine))
			{
				bear_item.y -= dis;
				soldier_item.y -= dis;
				dragon_item.y -= dis;
				
				if(bear_item.y<CeilingLine)
				resetShooters();

				if (bear_item.y > judgeTopLine
						|| bear_item.y < judgeBottomLine)
					bear_item.disable();
				else
					bear_item.enable();
	
				if (soldier_item.y > judgeTopLine
						|| soldier_item.y < judgeBottomLine)
					soldier_item.disable();
				else
					soldier_item.enable();
	
				if (dragon_item.y > judgeTopLine
						|| dragon_item.y < judgeBottomLine)
					dragon_item.disable();
				else
					dragon_item.enable();
			}
			break;
		}
	}

	@Override
	public void completed(Action action)
	{
		// Passes every finished action straight to the screen.
		shop_screen.completed(action);
	}

	/**
	 * Dispatches on the clicked button's id, then always forwards the click to the screen, for
	 * non-button actors as well.
	 */
	@Override
	public void click(Actor actor, float x, float y)
	{
		if(actor instanceof ButtonActor)
		{
			int buttonId=((ButtonActor)actor).unique_id;

			// Coin tiles use ids BUTTON_BUY_COINS to BUTTON_BUY_COINS+5, and the offset is the
			// tile index. buyCoinsSuccess is cleared, then an empty message whose code depends on
			// that index goes to GameGlobal.handler; no gold is added here.
			if(buttonId>=Var.BUTTON_BUY_COINS&&buttonId<Var.BUTTON_BUY_COINS+BUYCOIN_ACTOR_NUM)
			{
				int coinItemIndex=buttonId-Var.BUTTON_BUY_COINS;
				GameGlobal.buyCoinsSuccess=false;

				switch(coinItemIndex)
				{
				case 0:
					GameGlobal.handler.sendEmptyMessage(100);
					break;
				case 1:
					GameGlobal.handler.sendEmptyMessage(101);
					break;
				case 2:
					GameGlobal.handler.sendEmptyMessage(102);
					break;
				case 3:
					GameGlobal.handler.sendEmptyMessage(103);
					break;
				case 4:
					GameGlobal.handler.sendEmptyMessage(104);
					break;
				case 5:
					GameGlobal.handler.sendEmptyMessage(105);
					break;
				}
			}
			else
			{
				switch(buttonId)
				{
				case Var.BUTTON_BUY_TRACK:
					buyTrack();
					break;
				case Var.BUTTON_BUY_FREEZE:
					buyFreeze();
					break;
				case Var.BUTTON_BUY_HURT:
					buyDoubleHurt();
					break;
				case Var.BUTTON_BUY_REVIVE:
					buyRevive();
					break;
					
				case Var.BUTTON_BUY_BEAR:
					buyBearShooter();
					break;
				case Var.BUTTON_BUY_SOLDIER:
					buySoldierShooter();
					break;
				case Var.BUTTON_BUY_DRAGON:
					buyDragonShooter();
					break;
					
				case Var.BUTTON_SHOP_TAB:
					// Switches to whatever index the tab bar actor holds at the time of the click.
					setTab(tab_actor.index);
					break;

				case Var.BUTTON_REWARD_VIDEO:
					// Hands the reward video request to the game activity.
					GameGlobal.gameActivity.showRewardVideo();
					break;
				}
			}
		}

		shop_screen.click(actor, x, y);
	}
}
