/*
 * Hosts the whole app in one screen: a COWebview showing the site, with splash, error and
 * fullscreen-video layers reached through one data binding. onCreate sets up the AdMob and
 * Facebook interstitials, binds the layout, registers OneSignal, and wires the splash, WebView and
 * chrome client before the first load. That load is the http(s) URL from the launching intent if
 * present, else the home page, or the offline error screen when there is no network. Back opens
 * the exit dialog, and pause and resume are passed on to the WebView.
 */
package com.melnorex.emoji;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melnorex.emoji.components.COErrorScreen;
import com.melnorex.emoji.components.COWebview;
import com.melnorex.emoji.databinding.ActivityMainBinding;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.lang.reflect.InvocationTargetException;

public class MainActivity extends Activity
{
    /**
     * Shared with the components; COWebview, COErrorScreen and COSplashScreen store this binding
     * and reach each other's views through it.
     */
    public ActivityMainBinding binding;

    /**
     * Public because COWebview and COSplashScreen reach both interstitials by casting their
     * context to MainActivity.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public InterstitialAd admobInterstitialAd;

    /**
     * Set in onCreate only when the launching intent carries an http or https URL; it then
     * replaces the home page for the first load and for offline retries.
     */
    private String intentUrl = null;

    /**
     * Non-null exactly while a fullscreen view from the chrome client is shown; onShowCustomView
     * sets it and onHideCustomView clears it.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Goes through the chrome client so the same teardown runs as when the page leaves fullscreen;
     * before Android O it does nothing, because getWebChromeClient exists only from that level.
     */
    public void hideCustomView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) binding.WebView.getWebChromeClient().onHideCustomView();
    }

    /**
     * A loaded AdMob ad is shown only while this is false, and showing it sets it back to true; it
     * starts true and onPause sets it true, so a load finishing then shows nothing.
     */
    public boolean isShowed = true;
    private String mCM;
    private ValueCallback<Uri> mUM;
    private ValueCallback<Uri[]> mUMA;
    private final static int FCR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* Initializing Ad Start */
        admobInterstitialAd = new InterstitialAd(this);

        admobInterstitialAd.setAdUnitId(COConfig.ADMOB_ID);

        // A new AdMob request follows each close, so the next matching page in COWebview can find
        // an ad ready.
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                if (!isShowed) {
                    admobInterstitialAd.show();
                    isShowed = true;
                }
                super.onAdLoaded();
            }

        });

        // Loaded once here and again after each dismissal, keeping one Facebook ad ready for
        // COWebview to show.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, COConfig.FACEBOOK_ID);
        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                facebookInterstitialAd.loadAd();
            }
        });
        facebookInterstitialAd.loadAd();
        /* Initializing Ad End */

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main); //Set content view binding.

        /* Initializing OneSignal Push Notifications Start */
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        // A tap on a notification starts MainActivity with the payload's launch
                        // URL as intent data, which onCreate loads if it is http or https; any
                        // exception is printed and the tap is dropped.
                        try {
                            String launchURL = result.notification.payload.launchURL;
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            i.setData(Uri.parse(launchURL));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .init();
        /* Initializing OneSignal Push Notifications End */

        Uri intentData = getIntent().getData();
        // Any other scheme is ignored and the home page is loaded instead.
        if (intentData != null && isWebUrl(intentData)) intentUrl = intentData.toString();

        // Must run before the first page finishes, since onPageLoaded calls disappear, which uses
        // the stored binding.
        binding.SplashScreen.SplashScreen.initialize(binding); //Initialize SplashScreen.

        binding.WebView.initialize(new COWebview.COPageListener() //Initialize WebView.
        {
            @Override
            public void onPageLoaded(WebView view, String url)
            {
                // isFinished turns true as soon as the fade starts, so later page loads never
                // start a second fade.
                if (!binding.SplashScreen.SplashScreen.isFinished) {
                    binding.SplashScreen.SplashScreen.disappear();
                }
            }
        }, binding);

        binding.WebView.setWebChromeClient(new WebChromeClient() {
            private Bitmap mDefaultVideoPoster;
            private View mVideoProgressView;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                // Only one fullscreen view at a time: a second request is refused at once by
                // telling its callback the view is hidden.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Enter fullscreen: hide the WebView, show the container with the page's view at
                // index 0, and keep the callback for onHideCustomView.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mCustomView = view;
                binding.WebView.setVisibility(View.GONE);
                binding.WebviewCustomView.setVisibility(View.VISIBLE);
                binding.WebviewCustomView.addView(view, 0);
                customViewCallback = callback;
            }

            @Override
            public View getVideoLoadingProgressView() {

                // Inflated once and cached, so every video load reuses the same view.
                if (mVideoProgressView == null) {
                    LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                    mVideoProgressView = inflater.inflate(R.layout.video_progress, null);
                }
                return mVideoProgressView;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Extra calls, such as hideCustomView with nothing shown, return here without
                // touching the layout.
                if (mCustomView == null) return;
                binding.WebView.setVisibility(View.VISIBLE);
                binding.WebviewCustomView.setVisibility(View.GONE);
                mCustomView.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                binding.WebviewCustomView.removeView(mCustomView);
                // The callback lets the WebView end its fullscreen state; mCustomView is cleared
                // last, so inCustomView stays true until teardown is done.
                customViewCallback.onCustomViewHidden();
                mCustomView = null;
            }
        });

        // Must be set before loadHomepage, here or in any later retry.
        binding.WebView.setHomePage(COConfig.HOME_PAGE); //Set homepage url.
        if (isNetworkConnected()) {
            if (intentUrl != null) {
                binding.WebView.load(intentUrl);
            } else {
                binding.WebView.loadHomepage();
            }
        }
        else { //Show error screen.
            // Offline at start: each tap on the error screen retries the same first URL; true
            // hides the screen, false keeps the message up.
            binding.ErrorScreen.ErrorScreen.handleError(binding, new COErrorScreen.COErrorListener() {
                @Override
                public boolean onRetry() {
                    if (isNetworkConnected()) {
                        if (intentUrl != null) {
                            binding.WebView.load(intentUrl);
                        } else {
                            binding.WebView.loadHomepage();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    private static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * A null active network counts as offline, as does one that exists but is not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens the exit dialog instead of stepping back through page history, and returning
        // true keeps the activity from closing directly; the menu key is swallowed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                binding.WebView.goCOBack();
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        isShowed = true;
        try {
            // WebView.onPause is called by reflection; any failure to find or invoke it is only
            // printed, and pausing goes on.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class<?>[]) null).invoke(binding.WebView, (Object[]) null);
        }
        catch(IllegalAccessException e) {
            e.printStackTrace();
        }
        catch(InvocationTargetException e) {
            e.printStackTrace();
        }
        catch(NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch(ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        try {
            // Mirror of onPause: the WebView resumes before the activity does, with lookup or
            // invocation failures only printed.
            Class.forName("android.webkit.WebView").getMethod("onResume", (Class<?>[]) null).invoke(binding.WebView, (Object[]) null);
        }
        catch(IllegalAccessException e) {
            e.printStackTrace();
        }
        catch(InvocationTargetException e) {
            e.printStackTrace();
        }
        catch(NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch(ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
