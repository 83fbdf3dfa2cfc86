/*
 * Drives one frame animation loaded from an Android resource: the elapsed time passed on each call
 * advances frameId, the type bit flags decide what happens past the last frame, and the wrapped
 * FAnimation draws the chosen frame into a SpriteBatch. Callers invoke a startAnimation or
 * listenerChange overload once per rendered frame. spanTime accumulates the elapsed time, and
 * frameId moves on when spanTime exceeds 0.04 times the duration of the current frame's first
 * entry. Playback, looping and fading state live in instance fields shared by every overload, so
 * mixing overload families on one object mixes their counters. Loop and completion events reach
 * the AnimationListener through changState(name) while notifyListener is true.
 */
package com.solrotro.appleshoot.animation;

import android.content.Context;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 针对动画的处理
 * 
 */
public class MFAnimation {
	/**
	 * Type values are single bits: cycle 1, partCycle 2, once 4, fade in 8, fade out 16. The
	 * switches compare type for equality, so only the exact values they list select a branch, for
	 * example cycle|fade_in = 9 or once|fade_out = 20. With any other value the startAnimation
	 * overloads still step frames but draw nothing.
	 */
	public static final int type_cycle= 1;// 以Kanimation为单位循环
	public static final int type_partCycle = 1<<1;//以Sframe为单位循环
	public static final int type_once = 1<<2;

	public static final int type_fade_in = 1<<3;// 淡入
	public static final int type_fade_out = 1<<4;// 淡出

	/**
	 * Checked before every changState call; enableListerner and disableListerner toggle it.
	 */
	public boolean notifyListener = true;
	/**
	 * Passed to changState so one listener can tell animations apart; it stays -1 until setName is
	 * called.
	 */
	public int name = -1;
	
	/**
	 * Index into kfanimation.kframes; it must be a valid index whenever a timing method reads
	 * kframes[frameId].
	 */
	int frameId =0;
	
	public boolean animationEnd;
	/**
	 * Loop counter for the start/end overload of listenerChange. It starts at 2 here, but setType
	 * resets it to 0, which changes how many loops that overload plays.
	 */
	int loopCount = 2;
	FAnimation kfanimation;
	/**
	 * Time gathered since the last frame step. It is reset to 0 on each step rather than reduced,
	 * so any surplus over the threshold is dropped. drawCurFramId uses the same field as its
	 * timer.
	 */
	float spanTime = 0;
	int type = 0;

	boolean fade = false;
	int fadeCount = 0;

	/**
	 * Counts completed start-to-end loops for the partCycle startAnimation overloads; nothing in
	 * this class resets it.
	 */
	int cycleCount = 0;

	/**
	 * Fade-in progress: fadeIn_time accumulates elapsed time, and fadeIn_count becomes 1 once
	 * fadeIn_time passes the fade length, after which draws are fully opaque. No method here
	 * resets either field.
	 */
	int fadeIn_count = 0;
	float fadeIn_time = 0;

	/**
	 * Elapsed fade-out time, counted only while the last frame is shown; no method here resets it.
	 */
	int fadeOut_count = 0;
	float fadeOut_time = 0;

	AnimationListener listener;

	/**
	 * 
	 * @param MFAnimationType
	 *            动画渲染遵循的类型
	 * @param resId
	 *            动画资源的Id
	 * @param context
	 *            载入动画所在的上下文
	 */
	public MFAnimation(int MFAnimationType, int resId, Context context,
			AnimationListener l) {
		// The cast throws ClassCastException if the resource does not load as an FAnimation.
		kfanimation = (FAnimation) Animation.createAnimationFromResouce(resId,
				context);
		type = MFAnimationType;
		listener = l;
		animationEnd = false;
	}

	public void setName(int name) {
		this.name = name;
	}

	/**
	 * 使动画监听器有效
	 */
	public void enableListerner() {
		notifyListener = true;
	}

	/**
	 * 使动画监听器失效
	 */
	public void disableListerner() {
		notifyListener = false;
	}

	public void stop() {
		// Switches to play-once and rewinds to frame 0. spanTime keeps its value, so the first
		// step can come sooner than a full frame duration.
		type = MFAnimation.type_once;
		setFirstFrameId();
	}
	
	public void setLastFrameId(){
		// Clamps to the last valid index, so later kframes[frameId] lookups stay in range and the
		// final frame stays on screen.
		frameId = kfanimation.kframeCount-1;
		animationEnd = true;
	}
	
	public void setFirstFrameId(){
		frameId = 0;
		animationEnd = false;
	}
	
	public void setFrameId(int frameId){
		// No range check: a value outside 0..kframeCount-1 makes the next timing method index
		// kframes out of bounds.
		this.frameId = frameId;
	}

	/**
	 * 设置动画类型并重置播放状态
	 * */
	public void setType(int type) {
		// Restarts playback at frame 0 with loopCount 0. spanTime, cycleCount and the fade-in and
		// fade-out counters keep their values.
		this.type = type;
		fade = false;
		fadeCount = 0;
		frameId = 0;
		animationEnd = false;
		loopCount = 0;
	}

	/**
	 * 渲染动画的最后一帧
	 * 
	 * @param x
	 *            传进来的是世界坐标系中的x坐标
	 * @param y
	 *            传进来的是世界坐标系中的 y坐标
	 * @param texture
	 *            动画所在的纹理
	 * @param spritebatch
	 *            用openGl封装的渲染方法
	 * */

	public void drawLastFrame(float x, float y, SpriteBatch spritebatch,
			Texture[] texture) {
		
		kfanimation.drawLastFrame(x, y, spritebatch, texture);
	}
	
	public void drawLastFrame(float x, float y, SpriteBatch spritebatch,
			Texture texture) {
		
		kfanimation.drawLastFrame(x, y, spritebatch, texture);
	}
	
	public void drawLastFrame(float x, float y, SpriteBatch spritebatch,
			TextureRegion texture){
		
		kfanimation.drawLastFrame(x, y, spritebatch, texture);
	}

	public void setSpanTime() {
		// Zeroes the shared timer, so the next frame step or drawCurFramId tick waits a full
		// interval.
		spanTime = 0f;
	}

	/**
	 * Draws the current frame without advancing it; spanTime serves here only as a timer that
	 * calls changState each time it exceeds fps. For example, fps 0.5 with deltaTime 0.2 notifies
	 * on the third call (0.6 > 0.5).
	 */
	public void drawCurFramId(float deltaTime, float fps, float x, float y,
			SpriteBatch spritebatch, Texture[] texture) {
		kfanimation.draw(x, y, spritebatch, frameId, texture);

		spanTime += deltaTime;
		if (spanTime > fps) {
			spanTime = 0;
			if (notifyListener) {
				listener.changState(name);
			}
		}
	}
	
	/**
	 * Same as the Texture[] overload, for a single Texture.
	 */
	public void drawCurFramId(float deltaTime, float fps, float x, float y,
			SpriteBatch spritebatch, Texture texture) {
		kfanimation.draw(x, y, spritebatch, frameId, texture);

		spanTime += deltaTime;
		if (spanTime > fps) {
			spanTime = 0;
			if (notifyListener) {
				listener.changState(name);
			}
		}
	}
	
	public void drawCurFramId(float deltaTime, float fps, float x, float y,
			SpriteBatch spritebatch, TextureRegion texture) {
		kfanimation.draw(x, y, spritebatch, frameId, texture);

		spanTime += deltaTime;
		if (spanTime > fps) {
			spanTime = 0;
			if (notifyListener) {
				listener.changState(name);
			}
		}
	}

	/**
	 * Draws frameId without touching any timing state.
	 */
	public void drawFrameId(float x, float y, SpriteBatch spritebatch,
			Texture texture) {
		kfanimation.draw(x, y, spritebatch, frameId, texture);

	}
	
	public void drawFrameId(float x, float y, SpriteBatch spritebatch,Texture texture,int layerIgnore) {
		kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);

	}
	
	public void drawFrameId(float x, float y, SpriteBatch spritebatch,Texture texture, int[] layerIgnore){
		
		kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
	}

	/**
	 * The layer argument is passed to the draw only while frameId equals ignoreFrameId; every
	 * other frame uses the plain overload.
	 */
	public void drawFrameId(float x, float y, SpriteBatch spritebatch,
			Texture texture, int layerIgnore,int ignoreFrameId) {
		
		if(frameId==ignoreFrameId){			
			kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
		}else{
			kfanimation.draw(x, y, spritebatch, frameId, texture);
		}

	}
	
	public void drawFrameId(float x, float y, SpriteBatch spritebatch,
			TextureRegion texture){
		kfanimation.draw(x, y, spritebatch, frameId, texture);
	}
	
	public void drawFrameId(float x, float y, SpriteBatch spritebatch,TextureRegion texture,int layerIgnore) {
		kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);

	}

	/**
	 * Same rule as the Texture overload above, for a TextureRegion.
	 */
	public void drawFrameId(float x, float y, SpriteBatch spritebatch,
			TextureRegion texture, int layerIgnore,int ignoreFrameId) {
		
		if(frameId==ignoreFrameId){			
			kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
		}else{
			kfanimation.draw(x, y, spritebatch, frameId, texture);
		}

	}
	


	/**
	 * 只改变动画帧id
	 */
	public void listenerChange(float deltaTime,int start,int end,int cycleCount) {
		spanTime += deltaTime;
		// Threshold example: a first-entry duration of 5 gives 0.04 * 5 = 0.2, so with deltaTime
		// 0.06 spanTime reaches 0.24 and the frame steps on the fourth call.
		if (spanTime > 0.04f * kfanimation.kframes[frameId].frames[0].duration) {
			frameId++;
			spanTime = 0;
			// These cases use raw numbers. 0 loops the whole animation, 1 (equal to type_cycle)
			// loops between start and end, and 2 (equal to type_partCycle) plays once and stops on
			// the last frame.
			switch (type) {
			case 0:
				if (frameId > kfanimation.kframeCount - 1) {
					setFirstFrameId();

				}
				break;
			case 1:
				if(frameId > end){
					// Example: with loopCount 0 after setType and cycleCount 2, playback jumps
					// back to start twice. The third pass beyond end parks on the last frame of
					// the whole animation, not on end.
					if(loopCount<cycleCount){
						frameId = start;
						loopCount++ ;
					}else{
						fade = true;
						setLastFrameId();
						fadeCount++;
					}
				}
				break;
			case 2:
				if (frameId > kfanimation.kframeCount - 1) {
					setLastFrameId();

					if (notifyListener) {
						listener.changState(name);
					}
				}
				break;
			
			}

		}
	}

	/**
	 * Steps frameId only and leaves drawing to a drawFrameId call; only the four type values
	 * listed below keep frameId in range.
	 */
	public void listenerChange(float deltaTime){
		spanTime += deltaTime;
		if (spanTime > 0.04f * kfanimation.kframes[frameId].frames[0].duration) {
			frameId++;
			spanTime = 0;
			switch (type) {
			case type_cycle:
				if (frameId > kfanimation.kframeCount - 1) {
					setFirstFrameId();

				}
				break;		
			case type_once:
				if (frameId > kfanimation.kframeCount - 1) {
					// Play-once parks on the last frame, but spanTime keeps counting. frameId
					// therefore overshoots again after each last-frame duration, so changState
					// fires once per such interval rather than once in total.
					setLastFrameId();

					if (notifyListener) {
						listener.changState(name);
					}
				}
				break;
				
			// 循环并淡入
			case type_cycle | type_fade_in:
				if(frameId>kfanimation.kframeCount-1){
					setFirstFrameId();
				}
				
				break;
			// 播放一次并淡出
			case type_once | type_fade_out:
				if (frameId > kfanimation.kframeCount - 1) {
					setLastFrameId();
				}
				break;
			
			}
		}
	}
	
	public void startAnimation(float deltaTime,float x,float y,SpriteBatch spritebatch,int start,int end,int cycleCount,int layerIgnore,Texture texture){
		
		// Steps the frame first; the branch below then pulls frameId back to start when it has
		// passed end.
		setNextTimeFrameId(deltaTime);
		
		// Only type_partCycle draws here; for other types the frame advances but nothing is drawn.
		switch(type){
		case type_partCycle:
			// A cycleCount of 0 loops start..end with no limit.
			if(cycleCount==0){
				if(frameId>end){
					frameId = start;
				}
				// A negative layerIgnore selects the draw overload without a layer argument.
				if(layerIgnore<0){
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				}else
				kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
			}else{
				// Example: start 2, end 5, cycleCount 1, beginning at frame 0, plays 0..5 and
				// jumps back to 2. It then plays on past 5 because the limit is reached. Frames
				// before start appear only on the first pass.
				if(this.cycleCount<cycleCount){
					if(frameId>end){
						frameId = start;
						this.cycleCount++;					
					}
					if(layerIgnore<0){
						kfanimation.draw(x, y, spritebatch, frameId, texture);
					}else
					kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
				}else{
					// Once the limit is reached, frameId is no longer wrapped and changState fires
					// on every call.
					if(layerIgnore<0){
						kfanimation.draw(x, y, spritebatch, frameId, texture);
					}else
					kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
					
					if(notifyListener)listener.changState(name);
				}
				
			}
			break;
		}
		
	}
	
	/**
	 * Same logic as the Texture overload above, drawing from a TextureRegion.
	 */
	public void startAnimation(float deltaTime,float x,float y,SpriteBatch spritebatch,int start,int end,int cycleCount,int layerIgnore,TextureRegion texture){
		
		setNextTimeFrameId(deltaTime);
		
		switch(type){
		case type_partCycle:
			if(cycleCount==0){
				if(frameId>end){
					frameId = start;
				}
				if(layerIgnore<0){
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				}else
				kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
			}else{
				if(this.cycleCount<cycleCount){
					if(frameId>end){
						frameId = start;
						this.cycleCount++;					
					}
					if(layerIgnore<0){
						kfanimation.draw(x, y, spritebatch, frameId, texture);
					}else
					kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
				}else{
					if(layerIgnore<0){
						kfanimation.draw(x, y, spritebatch, frameId, texture);
					}else
					kfanimation.draw(x, y, spritebatch, frameId, texture,layerIgnore);
					
					if(notifyListener)listener.changState(name);
				}
				
			}
			break;
		}
		
	}
	
	

	public void startAnimation(float deltaTime, float x, float y,
			SpriteBatch spritebatch, float fadeInTime, float fadeOutTime,
			Texture texture) {
		// The frame steps before the bounds check, so frameId can equal kframeCount here; each
		// case clamps or wraps it before drawing.
		setNextTimeFrameId(deltaTime);

		switch (type) {
		// Cycle wraps to frame 0 and reports each completed loop to the listener.
		case type_cycle:
			if (frameId > kfanimation.kframeCount - 1) {
				setFirstFrameId();
				if (notifyListener) {
					listener.changState(name);
				}
			}
			kfanimation.draw(x, y, spritebatch, frameId, texture);
			break;
		case type_once:
			if (frameId > kfanimation.kframeCount - 1) {
				setLastFrameId();
				kfanimation.draw(x, y, spritebatch, frameId, texture);

				if (notifyListener) {
					listener.changState(name);
				}
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}
			break;
		case type_cycle | type_fade_in:
			if (frameId > kfanimation.kframeCount - 1) {
				setFirstFrameId();
				if (notifyListener) {
					listener.changState(name);
				}
			}
			// Example: fadeInTime 0.5 with deltaTime 0.1 draws at alpha 0.2, 0.4 and so on up to
			// 1.0, float rounding aside. The first call past 0.5 sets fadeIn_count, and later
			// draws are opaque.
			if (fadeIn_count < 1) {
				fadeIn_time += deltaTime;
				if (fadeIn_time <= fadeInTime) {
					spritebatch.setColor(1f, 1f, 1f, 1 * fadeIn_time
							/ fadeInTime);
					kfanimation.draw(x, y, spritebatch, frameId, texture);
					// Restores opaque white so later draws in the same batch are not tinted.
					spritebatch.setColor(1, 1, 1, 1);
				} else {
					fadeIn_count++;
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				}
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}

			break;
		case type_once | type_fade_out:
			if (frameId > kfanimation.kframeCount - 1) {
				setLastFrameId();
			}
			// Fade-out runs only on the last frame, with alpha (fadeOutTime - fadeOut_time) /
			// fadeOutTime. deltaTime is added after drawing, so the first draw is fully opaque.
			// For example, fadeOutTime 1 with deltaTime 0.25 gives alpha 1, 0.75, 0.5, 0.25 and 0.
			if (frameId == kfanimation.kframeCount - 1) {
				if (fadeOut_time <= fadeOutTime) {
					spritebatch.setColor(1f, 1f, 1f, 1 * (fadeOutTime - fadeOut_time)
							/ fadeOutTime);
					kfanimation.draw(x, y, spritebatch, frameId, texture);
					spritebatch.setColor(1, 1, 1, 1);
					fadeOut_time += deltaTime;
				} else {
					// After the fade ends nothing is drawn, and changState fires on every call.
					if (notifyListener) {
						listener.changState(name);
					}
				}
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}
			break;

		}

	}

	/**
	 * Same flow as the Texture overload, except that the cycle cases do not notify the listener
	 * when they wrap.
	 */
	public void startAnimation(float deltaTime, float x, float y,
			SpriteBatch spritebatch, float fadeInTime, float fadeOutTime,
			TextureRegion texture) {
		setNextTimeFrameId(deltaTime);

		switch (type) {
		case type_cycle:
			if (frameId > kfanimation.kframeCount - 1) {
				setFirstFrameId();
			}
			kfanimation.draw(x, y, spritebatch, frameId, texture);
			break;
		case type_once:
			if (frameId > kfanimation.kframeCount - 1) {
				setLastFrameId();
	
			kfanimation.draw(x, y, spritebatch, frameId, texture);

				if (notifyListener) {
					listener.changState(name);
				}
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}
			break;
		case type_cycle | type_fade_in:
			if (frameId > kfanimation.kframeCount - 1) {
				setFirstFrameId();
			}
			if (fadeIn_count < 1) {
				fadeIn_time += deltaTime;
				if (fadeIn_time <= fadeInTime) {
					spritebatch.setColor(1f, 1f, 1f, 1 * fadeIn_time
							/ fadeInTime);
					kfanimation.draw(x, y, spritebatch, frameId, texture);
					spritebatch.setColor(1, 1, 1, 1);
				} else {
					fadeIn_count++;
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				}
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}

			break;
		case type_once | type_fade_out:
			if (frameId > kfanimation.kframeCount - 1) {
				setLastFrameId();
			}
			if (frameId == kfanimation.kframeCount - 1) {
				if (fadeOut_time <= fadeOutTime) {
					spritebatch.setColor(1f, 1f, 1f, 1 * (fadeOutTime - fadeOut_time)
							/ fadeOutTime);
					kfanimation.draw(x, y, spritebatch, frameId, texture);
					spritebatch.setColor(1, 1, 1, 1);
					fadeOut_time += deltaTime;
				} else {
					if (notifyListener) {
						listener.changState(name);
					}
				}
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}
			break;

		}

	}
	

	/**
	 * This overload inlines the frame step and its bounds handling in the first switch, then draws
	 * in the second. type_once notifies as frameId passes the end, before the draw.
	 */
	public void startAnimation(float deltaTime, float x, float y,
			SpriteBatch spritebatch, float fadeInTime, float fadeOutTime,
			Texture[] texture) {
		spanTime += deltaTime;
		if (spanTime > 0.04f * kfanimation.kframes[frameId].frames[0].duration) {
			frameId++;
			spanTime = 0;
			switch (type) {
			case type_cycle:
				if (frameId > kfanimation.kframeCount - 1) {
					setFirstFrameId();
				}
				break;
			case type_once:
				if (frameId > kfanimation.kframeCount - 1) {
					setLastFrameId();
					if (notifyListener) {
						listener.changState(name);
					}
				}
				break;
			case type_cycle | type_fade_in:
				if (frameId > kfanimation.kframeCount - 1) {
					setFirstFrameId();
				}
				break;
			case type_once | type_fade_out:
				if (frameId > kfanimation.kframeCount - 1) {
					setLastFrameId();
				}
				break;
			}
		}

		switch (type) {
		case type_cycle:
			kfanimation.draw(x, y, spritebatch, frameId, texture);
			break;
		case type_once:
			kfanimation.draw(x, y, spritebatch, frameId, texture);

			break;
		case type_cycle | type_fade_in:
			if (fadeIn_count < 1) {
				fadeIn_time += deltaTime;
				if (fadeIn_time <= fadeInTime) {
					spritebatch.setColor(1f, 1f, 1f, 1 * fadeIn_time
							/ fadeInTime);

					kfanimation.draw(x, y, spritebatch, frameId, texture);

					spritebatch.setColor(1, 1, 1, 1);
				} else {
					fadeIn_count++;
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				}
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}

			break;
		case type_once | type_fade_out:
			if (frameId == kfanimation.kframeCount - 1) {
				// Here fadeOut_time grows before alpha is computed, so the first fade-out draw is
				// already below full opacity.
				fadeOut_time += deltaTime;
				if (fadeOut_time <= fadeOutTime) {

					spritebatch.setColor(1f, 1f, 1f, 1 * (fadeOutTime - fadeOut_time)
							/ fadeOutTime);
					kfanimation.draw(x, y, spritebatch, frameId, texture);

					spritebatch.setColor(1, 1, 1, 1);
				} else {
					if (notifyListener) {
						listener.changState(name);
					}
				}

			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			}
			break;
		}

	}

	/**
	 * Same flow as the Texture overload without layerIgnore; a negative layerIgnore selects the
	 * draw without a layer argument.
	 */
	public void startAnimation(float deltaTime, float x, float y,
			SpriteBatch spritebatch, float fadeInTime, float fadeOutTime,
			int layerIgnore, Texture texture) {
		setNextTimeFrameId(deltaTime);
		
		switch (type) {
		case type_cycle:
			if (frameId > kfanimation.kframeCount - 1) {
				setFirstFrameId();
				if (notifyListener) {
					listener.changState(name);
				}
			}
			if (layerIgnore < 0) {
				kfanimation.draw(x, y, spritebatch, frameId, texture);
			} else {
				kfanimation.draw(x, y, spritebatch, frameId, texture,
						layerIgnore);
			}
			break;
		case type_once:
			if (frameId > kfanimation.kframeCount - 1) {
				setLastFrameId();

				if (layerIgnore < 0) {
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				} else {
					kfanimation.draw(x, y, spritebatch, frameId, texture,
							layerIgnore);
				}
				if (notifyListener) {
					listener.changState(name);
				}
			} else {
				if (layerIgnore < 0) {
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				} else {
					kfanimation.draw(x, y, spritebatch, frameId, texture,
							layerIgnore);
				}
			}
			break;
		case type_cycle | type_fade_in:
			if (frameId > kfanimation.kframeCount - 1) {
				setFirstFrameId();
				if (notifyListener) {
					listener.changState(name);
				}
			}
			if (fadeIn_count < 1) {
				fadeIn_time += deltaTime;
				if (fadeIn_time <= fadeInTime) {
					spritebatch.setColor(1f, 1f, 1f, 1f * fadeIn_time
							/ fadeInTime);
					if (layerIgnore < 0) {
						kfanimation.draw(x, y, spritebatch, frameId, texture);
					} else {
						kfanimation.draw(x, y, spritebatch, frameId, texture,
								layerIgnore);
					}
					spritebatch.setColor(1, 1, 1, 1);
				} else {
					fadeIn_count++;
					if (layerIgnore < 0) {
						kfanimation.draw(x, y, spritebatch, frameId, texture);
					} else {
						kfanimation.draw(x, y, spritebatch, frameId, texture,
								layerIgnore);
					}
				}
			} else {
				if (layerIgnore < 0) {
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				} else {
					kfanimation.draw(x, y, spritebatch, frameId, texture,
							layerIgnore);
				}
			}

			break;
		case type_once | type_fade_out:
			if (frameId > kfanimation.kframeCount - 1) {
				setLastFrameId();
			}
			if (frameId == kfanimation.kframeCount - 1) {
				if (fadeOut_time <= fadeOutTime) {
					spritebatch.setColor(1f, 1f, 1f, 1f * (fadeOutTime - fadeOut_time)
							/ fadeOutTime);
					if (layerIgnore < 0) {
						kfanimation.draw(x, y, spritebatch, frameId, texture);
					} else {
						kfanimation.draw(x, y, spritebatch, frameId, texture,
								layerIgnore);
					}
					spritebatch.setColor(1, 1, 1, 1);
					fadeOut_time += deltaTime;
				} else {
					if (notifyListener) {
						listener.changState(name);
					}
				}
			} else {
				if (layerIgnore < 0) {
					kfanimation.draw(x, y, spritebatch, frameId, texture);
				} else {
					kfanimation.draw(x, y, spritebatch, frameId, texture,
							layerIgnore);
				}
			}
			break;

		}

	}

	/**
	 * Shared step used by most startAnimation overloads. It reads the current frame's duration, so
	 * frameId must be in range on entry.
	 */
	public void setNextTimeFrameId(float deltaTime){
		spanTime+=deltaTime;
		if (spanTime > 0.04f * kfanimation.kframes[frameId].frames[0].duration) {
			frameId++;
			spanTime = 0;
		}
	}
	
	/**
	 * Predicts the index that setNextTimeFrameId would produce with this deltaTime, without
	 * changing state; the result can be kframeCount, one past the last frame.
	 */
	public int getNextTimeFrameId(float deltaTime){
		if(spanTime + deltaTime > 0.04f * kfanimation.kframes[frameId].frames[0].duration){
			return frameId+1;
			}else
		return frameId;
		
	}
	
	public int getCurFrameId(){
		return frameId;
	}
	
}
