// Stand-in for the Appodeal SDK class com.appodeal.ads.x: holds the shared video network (name, types, screen).
package com.appodeal.ads;

public class x {

    final String a;
    final String[] b;
    final y c;

    public x(String name, String[] types, y screen) {
        a = name;
        b = types;
        c = screen;
    }
}
