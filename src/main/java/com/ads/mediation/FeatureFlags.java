package com.ads.mediation;

/**
 * A mutable static flag shared by the whole process that starts off false.
 */
public final class FeatureFlags {
	public static boolean enabled = false;
}
