// Stand-in for the Appodeal SDK class com.appodeal.ads.p: video blocks, and records the chosen offer.
package com.appodeal.ads;

import java.util.ArrayList;
import java.util.List;

public class p {

    public static final List<z> h_2 = new ArrayList<>();
    public static i.Choice last;

    public static void a(int index, boolean flag, int type) {
        last = new i.Choice("p.a", index, flag, type);
    }
}
