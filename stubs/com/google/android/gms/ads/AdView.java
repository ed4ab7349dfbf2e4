// Stand-in for the Google Mobile Ads SDK's banner AdView: no network; a load with a unit id reports onAdLoaded on the main looper and shows a plain coloured strip until destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdRequest getRequest() {
        return request;
    }

    public void loadAd(final AdRequest request) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean loaded = adUnitId != null && !adUnitId.isEmpty();
                setBackgroundColor(loaded ? Color.rgb(255, 193, 7) : Color.TRANSPARENT);
                if (adListener == null) return;
                if (loaded) adListener.onAdLoaded();
                else adListener.onAdFailedToLoad(1);
            }
        });
    }

    // No refresh runs here, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (adSize == null ? 0 : adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(adSize != null && adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : 0, height);
    }
}
