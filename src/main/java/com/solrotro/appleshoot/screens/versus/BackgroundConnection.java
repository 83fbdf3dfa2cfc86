/*
 * Runs posted Runnables in order on one background looper thread; the first put, synchronized
 * against concurrent callers, creates and starts the thread and its handler.
 */
package com.solrotro.appleshoot.screens.versus;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundConnection extends HandlerThread {
	private static Handler handler;
	private static BackgroundConnection instance = null;
	public static synchronized void put(Runnable r) {
		if (instance==null) {
            instance = new BackgroundConnection();
            instance.start();
            handler = new Handler(instance.getLooper());
		}
		handler.post(r);		
	}
	public static void clearQueue() {		
	}	
	public BackgroundConnection() {
		super("Background");		
	}
}
