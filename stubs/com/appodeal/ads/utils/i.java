// Stand-in for the Appodeal SDK class com.appodeal.ads.utils.i: one row of a debug offer list.
package com.appodeal.ads.utils;

public class i {

    public final int a;
    public final String b;
    public final String c;
    public final String d;
    public final boolean e;
    public final boolean f;

    public i(int index, String name, String placement, String ecpm, boolean firstList, boolean offer) {
        a = index;
        b = name;
        c = placement;
        d = ecpm;
        e = firstList;
        f = offer;
    }
}
