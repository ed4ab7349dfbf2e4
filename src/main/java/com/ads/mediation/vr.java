package com.ads.mediation;

/**
 * Events passed by ordinal in extras and request codes; xa is the fallback.
 */
public enum vr {
    xa, ok, hl, zf
}
