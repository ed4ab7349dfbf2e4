// Stand-in for the Appodeal SDK class com.appodeal.ads.j: holds the shared interstitial network (name, types, screen).
package com.appodeal.ads;

public class j {

    final String a;
    final String[] b;
    final m c;

    public j(String name, String[] types, m screen) {
        a = name;
        b = types;
        c = screen;
    }
}
