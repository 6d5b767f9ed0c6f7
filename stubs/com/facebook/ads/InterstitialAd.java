/* Stand-in for Facebook Audience Network's interstitial ad: there is no ad network here, so it shows nothing. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public int shows; // How many times show() ran.
    private AbstractAdListener listener = new AbstractAdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Dismisses at once; the real ad waits for the user.
     */
    public void show() {
        shows++;
        loaded = false;
        listener.onInterstitialDismissed(this);
    }
}
