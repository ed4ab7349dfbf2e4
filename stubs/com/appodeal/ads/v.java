// Stand-in for the Appodeal SDK class com.appodeal.ads.v: checks that every named class is present.
package com.appodeal.ads;

public class v {

    public static boolean a(String[] classNames) {
        for (String name : classNames) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return true;
    }
}
