package com.solrotro.appleshoot;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
