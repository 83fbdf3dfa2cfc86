/*
 * Turns a target type into a new instance of the matching target class, passing on the position,
 * context and listener unchanged. Any type not matched gives null.
 */
package com.solrotro.appleshoot.target;

import android.content.Context;

import com.solrotro.appleshoot.assets.Assets;
import com.solrotro.appleshoot.objects.ASEventListener;

public class TargetFactory {
	
	public Target createTarget(Assets.TargetType type, float postionX, float postionY, Context context, ASEventListener listener) {
		Target target = null;
		if(type.equals(Assets.TargetType.Apple)){
			target = new Apple(postionX, postionY, context, listener);
		} else if(type.equals(Assets.TargetType.Ananas)){
			target = new Ananas(postionX, postionY, context, listener);
		} else if(type.equals(Assets.TargetType.Watermelon)){
			target = new Watermelon(postionX, postionY, context, listener);
		} else if(type.equals(Assets.TargetType.Coin)){
			target = new Coin(postionX, postionY, context, listener);
		} else if(type.equals(Assets.TargetType.Wallet)){
			target = new Wallet(postionX, postionY, context, listener);
		} else if(type.equals(Assets.TargetType.Chest)){
			target = new Chest(postionX, postionY, context, listener);
		}
		// Null when the type is not one of the six handled above, so callers must check it.
		return target;
	}
	
}
