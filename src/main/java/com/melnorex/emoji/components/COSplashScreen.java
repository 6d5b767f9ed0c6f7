/*
 * Splash overlay that stays up until the first page finishes loading. initialize stores the
 * binding; disappear, called from MainActivity's page listener, requests an AdMob interstitial,
 * fades the logo and overlay out, and removes the overlay from the root layout when the fade ends.
 */
package com.melnorex.emoji.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.melnorex.emoji.MainActivity;
import com.melnorex.emoji.databinding.ActivityMainBinding;
import com.google.android.gms.ads.AdRequest;

public class COSplashScreen extends RelativeLayout
{
    public COSplashScreen(Context context) { super(context); }
    public COSplashScreen(Context context, AttributeSet attrs) { super(context, attrs); }
    public COSplashScreen(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public COSplashScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }

    private ActivityMainBinding binding; //Current layout binding

    /**
     * Set true when the fade begins, not when it ends, so MainActivity calls disappear only once.
     */
    public boolean isFinished = false;

    public void initialize(ActivityMainBinding binding_)
    {
        binding = binding_;
    }

    public void disappear()
    {
        ((MainActivity)getContext()).admobInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Fade from opaque to clear: it waits 1500 ms, then runs 800 ms, so the splash is gone
        // about 2.3 s after the first page loads; fill-after keeps it clear until it is removed.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);

        anim.setDuration(800);
        anim.setFillAfter(true);
        anim.setStartOffset(1500);

        binding.SplashScreen.logo.startAnimation(anim);
        binding.SplashScreen.SplashScreen.startAnimation(anim);

        isFinished = true;

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Removing the overlay requires the root view to be a RelativeLayout; once removed it
            // no longer covers the WebView or catches its touches.
            @Override
            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout)binding.getRoot()).removeView(binding.SplashScreen.SplashScreen);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(anim); // Start animating the splash screen
    }
}
