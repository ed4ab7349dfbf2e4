// Stand-in for the Appodeal SDK class com.appodeal.ads.m: the base of an interstitial ad screen.
package com.appodeal.ads;

import android.app.Activity;

public abstract class m {

    public abstract void a(Activity activity, int index, int type);

    public abstract void a(Activity activity, int index);

    public abstract boolean d();
}
