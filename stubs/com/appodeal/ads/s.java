// Stand-in for the Appodeal SDK class com.appodeal.ads.s: rewarded video blocks, and records the chosen offer.
package com.appodeal.ads;

import java.util.ArrayList;
import java.util.List;

public class s {

    public static final List<z> j = new ArrayList<>();
    public static i.Choice last;

    public static void a(int index, boolean flag, int type) {
        last = new i.Choice("s.a", index, flag, type);
    }
}
