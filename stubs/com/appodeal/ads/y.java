// Stand-in for the Appodeal SDK class com.appodeal.ads.y: the base of a video ad screen.
package com.appodeal.ads;

import android.app.Activity;

public abstract class y {

    public abstract void a(Activity activity, int index, int type);

    public abstract void a(Activity activity, int index);

    public abstract boolean c();

    public abstract boolean d();
}
