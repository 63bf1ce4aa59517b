package com.g5e;

/**
 * The splash art that KDBaseActivity shows.
 */
public final class SplashResources {
	public static final int logo = R.drawable.logo;
}
