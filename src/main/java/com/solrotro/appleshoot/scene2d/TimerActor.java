/*
 * A countdown badge in whole seconds. setTime loads the seconds, or marks the timer unlimited when
 * the value is negative, and startTimer begins counting only for a positive time. act subtracts
 * frame time from a fractional counter, shows it rounded up, and plays a tick on each second of
 * the last ten. draw greys the unlimited timer and colours the final seconds.
 */
package com.solrotro.appleshoot.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.data.Var;
import com.solrotro.appleshoot.graphics.NumSprite;

public class TimerActor extends ImageActor{
	static final float WARNING_RESTTIME=10;
	NumSprite numSprite;
	int time;
	int lastTime;
	double counter;
	boolean updating;
	public TimerActor(){
		image_texture=Assets.TimeCounter;
		width=image_texture.getRegionWidth();
		height=image_texture.getRegionHeight();
		numSprite=new NumSprite();
		updating=false;
	}
	/**
	 * 正常情况下只能是正整数，如果<0那么表示采用无限计时
	 * @param t
	 */
	public void setTime(int t){
		this.time=t;
		// lastTime is only a previous-frame value; act overwrites it before comparing.
		this.lastTime=-999;
		// counter holds the fractional seconds left, while time holds the rounded-up whole seconds
		// that are shown.
		counter=t;
		if(t<0){
			pauseTimer();
		}
	}
	public void startTimer(){
		// A zero or unlimited time never starts counting.
		if(time>0)updating=true;
	}
	public void pauseTimer(){
		updating=false;
	}
	public boolean timeOver(){
		return time==0;
	}
	@Override
	public void act(float delta) {
		// Attached actions are run and removed by hand before the countdown check, so they keep
		// working while the timer is paused or stopped.
		for (actions.iter(); ; ) {
			Action action = actions.next();
			if (action == null) break;
			action.act(delta);
			if (action.isDone()) {
				action.finish();
				actions.remove();
			}
		}
		if(!updating)return;
		counter-=delta;
		lastTime=time;
		// Rounding up keeps a second on screen until it has fully passed: 9.3 seconds left still
		// shows 10.
		time=(int) Math.ceil(counter);
		// 最后几秒每过一秒播放一次倒计时音效
		if(time<=WARNING_RESTTIME&&lastTime-time==1&&delta>0)Assets.PlaySound(Var.SOUND_TIMER);
		// A frame longer than the time left still stops the count at 0.
		if(time<=0){time=0;updating=false;}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture!=null){
			if(time<0)batch.setColor(Var.ITEM_DISABLE_COLOR);
			batch.draw(image_texture, x, y);
			if(time<0){
				numSprite.drawSmallCenter(batch, "--", x+90, y+16);
			}else if(time<=WARNING_RESTTIME){
			  batch.setColor(Var.WARNING_COLOR);
			  numSprite.drawSmallCenter(batch, time+"s", x+90, y+16);
			  batch.restoreColor();
			}else{
				numSprite.drawSmallCenter(batch, time+"s", x+90, y+16);
			}
			if(time<0)batch.restoreColor();
		}
	}
}
