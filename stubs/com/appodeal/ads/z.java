// Stand-in for the Appodeal SDK class com.appodeal.ads.z: one ad block whose field a lists its offers.
package com.appodeal.ads;

import java.util.ArrayList;

import org.json.JSONObject;

public class z {

    public ArrayList<JSONObject> a = new ArrayList<>();
}
