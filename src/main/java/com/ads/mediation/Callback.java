package com.ads.mediation;

/**
 * This is a marker interface with no members.
 */
public interface Callback {
}
