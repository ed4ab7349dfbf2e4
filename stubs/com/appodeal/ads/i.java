// Stand-in for the Appodeal SDK class com.appodeal.ads.i: interstitial offer lists per type, and records the chosen offer.
package com.appodeal.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class i {

    public static final List<Lists> j_2 = new ArrayList<>();
    public static Choice last;

    public static class Lists {
        public ArrayList<JSONObject> a = new ArrayList<>();
        public ArrayList<JSONObject> b = new ArrayList<>();
    }

    public record Choice(String method, int index, boolean flag, int type) {
    }

    public static void a(int index, boolean flag, int type) {
        last = new Choice("i.a", index, flag, type);
    }

    public static void b(int index, boolean flag, int type) {
        last = new Choice("i.b", index, flag, type);
    }
}
