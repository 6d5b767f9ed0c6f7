/*
 * Robolectric tests that drive MainActivity and check what it shows and loads. They cover the
 * splash and error screens, the URL the web view is asked to load, and link routing and ads in the
 * WebViewClient. They also cover the back-key exit dialog, full-screen video in the
 * WebChromeClient, opened notifications and web view pause and resume. Each test builds a new
 * activity through start(), which keeps the ActivityController so a test can pause it later.
 * Network state is set on the shadow ConnectivityManager, and idle() moves the main looper's clock
 * on so that posted work finishes before the next checks.
 */
package com.melnorex.emoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnorex.emoji.components.COWebview;
import com.melnorex.emoji.databinding.ErrorScreenBinding;
import com.google.android.gms.ads.AdRequest;
import com.onesignal.OneSignal;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same host as the URLs the client keeps inside the web view below, so it serves both as an
     * intent link and as a failing page URL.
     */
    private static final String LINK = "https://sample-host.example/diff/en/";

    /**
     * Holds the controller from the latest start(), so later lifecycle calls such as pause() reach
     * the same activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private MainActivity start() {
        // A launcher intent carries no data, so the activity has to choose its own first page.
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi NetworkInfo stands for online; null active network info is how offline
        // is modelled.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void idle() {
        // Five seconds of virtual time also runs any Handler posts, such as the stub ads'
        // onAdLoaded callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // Lets the screens' animations end.
    }

    private static String loaded(MainActivity activity) {
        // Gives null while the web view has been asked to load nothing.
        return shadowOf(activity.binding.WebView).getLastLoadedUrl();
    }

    private static WebViewClient client(MainActivity activity) {
        return shadowOf(activity.binding.WebView).getWebViewClient();
    }

    private static String buttonText(ErrorScreenBinding error) {
        return ((TextView) error.backOrRetryButton.getChildAt(0)).getText().toString();
    }

    @Test
    public void startOnlineLoadsHomePageUnderSplash() {
        MainActivity activity = start();
        assertEquals(COConfig.HOME_PAGE, loaded(activity));
        assertEquals(View.VISIBLE, activity.binding.SplashScreen.SplashScreen.getVisibility());
        assertEquals(View.GONE, activity.binding.ErrorScreen.ErrorScreen.getVisibility());
        assertTrue(activity.binding.WebView.getSettings().getJavaScriptEnabled());
        // Already loaded right after start, because the stub marks the ad loaded as soon as the
        // activity calls loadAd().
        assertTrue(activity.facebookInterstitialAd.isAdLoaded());
    }

    @Test
    public void pageLoadedRemovesSplashAndRequestsAdMob() {
        MainActivity activity = start();
        // The page-finished callback is called by hand, since no real page load completes under
        // Robolectric; it is what triggers the AdMob request and the splash removal.
        client(activity).onPageFinished(activity.binding.WebView, COConfig.HOME_PAGE);
        assertTrue(activity.admobInterstitialAd.isLoaded());
        View splash = activity.binding.SplashScreen.SplashScreen;
        ViewGroup root = (ViewGroup) activity.binding.getRoot();
        // The splash is still attached straight after the page finishes and is removed from the
        // root only once idle() lets its animation end.
        assertNotEquals(-1, root.indexOfChild(splash));
        idle();
        assertEquals(-1, root.indexOfChild(splash));
    }

    @Test
    public void linkInIntentLoadsUnlessNotWeb() {
        assertEquals(LINK, loaded(start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)))));
        // A market: link is not a web URL, so the activity falls back to the home page.
        assertEquals(COConfig.HOME_PAGE, loaded(start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")))));
    }

    @Test
    public void startOfflineRetries() {
        setOnline(false);
        MainActivity activity = start();
        ErrorScreenBinding error = activity.binding.ErrorScreen;
        assertEquals(View.VISIBLE, error.ErrorScreen.getVisibility());
        assertTrue(error.textView.getText().toString().startsWith("İnternet bağlantınızda bir sorun var."));
        assertEquals("Tekrar denemek için ekrana dokunun", buttonText(error));
        // Offline, the screen offers only tap-to-retry: the home button is hidden and nothing is
        // loaded.
        assertEquals(View.GONE, error.homePageButton.getVisibility());
        assertNull(loaded(activity));

        // Still offline, a tap disables the screen and swaps the message for the loader; after
        // idle() the retry has failed and the message returns.
        error.ErrorScreen.performClick();
        assertFalse(error.ErrorScreen.isEnabled());
        assertEquals(View.VISIBLE, error.Loader.getVisibility());
        assertEquals(View.GONE, error.ErrorMessage.getVisibility());
        idle();
        assertEquals(View.VISIBLE, error.ErrorMessage.getVisibility());
        assertEquals(View.GONE, error.Loader.getVisibility());
        assertTrue(error.ErrorScreen.isEnabled());

        setOnline(true);
        // Once online, the same tap loads the home page and hides the error screen.
        error.ErrorScreen.performClick();
        idle();
        assertEquals(COConfig.HOME_PAGE, loaded(activity));
        assertEquals(View.GONE, error.ErrorScreen.getVisibility());
    }

    @Test
    public void linkTapsStayOnOwnHostShowAdsOrOpenOutside() {
        MainActivity activity = start();
        WebViewClient client = client(activity);
        // Loading AdMob first gives the second tap below a loaded ad to show.
        activity.admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        // False keeps the URL in the web view; this first same-host tap shows no ad from either
        // network.
        assertFalse(client.shouldOverrideUrlLoading(activity.binding.WebView, "http://sample-host.example/diff/other.php"));
        assertEquals(0, activity.admobInterstitialAd.shows + activity.facebookInterstitialAd.shows);
        // In this sequence the second same-host tap shows AdMob and the third shows Facebook,
        // while AdMob's count stays at 1.
        assertFalse(client.shouldOverrideUrlLoading(activity.binding.WebView, "http://sample-host.example/diff/en/yanlis.php"));
        assertEquals(1, activity.admobInterstitialAd.shows);
        assertFalse(client.shouldOverrideUrlLoading(activity.binding.WebView, "http://sample-host.example/diff/al/sure.php"));
        assertEquals(1, activity.facebookInterstitialAd.shows);
        assertEquals(1, activity.admobInterstitialAd.shows);

        String outside = "https://other.example/page";
        // Another host returns true and goes to an ACTION_VIEW intent instead, so the web view
        // keeps the home page.
        assertTrue(client.shouldOverrideUrlLoading(activity.binding.WebView, outside));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(outside, opened.getDataString());
        assertEquals(COConfig.HOME_PAGE, loaded(activity));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // No app handles the next scheme.
        // With activity checks on, no app resolves this intent, yet the call still returns true
        // and the web view loads nothing.
        assertTrue(client.shouldOverrideUrlLoading(activity.binding.WebView, "unknown-scheme://page"));
        assertEquals(COConfig.HOME_PAGE, loaded(activity));
    }

    @Test
    public void pageErrorOnlineOffersBackAndHomePage() {
        MainActivity activity = start();
        ErrorScreenBinding error = activity.binding.ErrorScreen;
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; while online the page is replaced by the bundled
        // error.html, and the screen offers going back or home.
        client(activity).onReceivedError(activity.binding.WebView, -2, "host lookup", LINK);
        assertEquals("file:///android_asset/error.html", loaded(activity));
        assertEquals(View.VISIBLE, error.ErrorScreen.getVisibility());
        assertTrue(error.textView.getText().toString().startsWith("Ziyaret etmek istediğiniz sayfa"));
        assertEquals("Geri Dön", buttonText(error));
        assertEquals(View.VISIBLE, error.homePageButton.getVisibility());
        // The back choice hides the screen.
        error.backOrRetryButton.performClick();
        assertEquals(View.GONE, error.ErrorScreen.getVisibility());

        // A second error brings the screen back so the home button can be checked.
        client(activity).onReceivedError(activity.binding.WebView, -2, "host lookup", LINK);
        error.homePageButton.performClick();
        assertEquals(View.GONE, error.ErrorScreen.getVisibility());
        assertEquals(COConfig.HOME_PAGE, loaded(activity));
    }

    @Test
    public void pageErrorOfflineRetryReloadsFailingUrl() {
        MainActivity activity = start();
        ErrorScreenBinding error = activity.binding.ErrorScreen;
        // Going offline before the error switches the screen to the connection message without a
        // home button.
        setOnline(false);
        client(activity).onReceivedError(activity.binding.WebView, -2, "host lookup", LINK);
        assertTrue(error.textView.getText().toString().startsWith("İnternet bağlantınızda bir sorun var."));
        assertEquals(View.GONE, error.homePageButton.getVisibility());
        setOnline(true);
        error.ErrorScreen.performClick();
        idle();
        // The retry reloads the URL that failed, not the home page.
        assertEquals(LINK, loaded(activity));
        assertEquals(View.GONE, error.ErrorScreen.getVisibility());
    }

    @Test
    public void backKeyAsksBeforeExitAndMenuKeyIsSwallowed() {
        MainActivity activity = start();
        // The menu key is consumed and opens no dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertNull(ShadowDialog.getLatestDialog());

        // Back opens an exit confirmation; cancel closes it and keeps the activity, while OK
        // closes it and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.BDialogAppExitCANCEL).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.BDialogAppExitOK).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenVideoReplacesPageUntilHidden() {
        MainActivity activity = start();
        COWebview webView = activity.binding.WebView;
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Counts onCustomViewHidden calls for the first and second callbacks.
        final int[] hidden = new int[2];
        View video = new View(activity);
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override public void onCustomViewHidden() { hidden[0]++; }
        });
        assertTrue(activity.inCustomView());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.WebviewCustomView.getVisibility());
        assertSame(video, activity.binding.WebviewCustomView.getChildAt(0));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A second custom view asked for while one is shown is refused at once: its callback is
        // told it is hidden, and the container still holds one child.
        chrome.onShowCustomView(new View(activity), new WebChromeClient.CustomViewCallback() {
            @Override public void onCustomViewHidden() { hidden[1]++; }
        });
        assertEquals(1, hidden[1]);
        assertEquals(1, activity.binding.WebviewCustomView.getChildCount());

        // Hiding notifies the first callback, empties the container, shows the web view again and
        // clears the full-screen flag.
        activity.hideCustomView();
        assertFalse(activity.inCustomView());
        assertEquals(1, hidden[0]);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.binding.WebviewCustomView.getVisibility());
        assertEquals(0, activity.binding.WebviewCustomView.getChildCount());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(chrome.getVideoLoadingProgressView() instanceof ProgressBar);
    }

    @Test
    public void openedNotificationStartsAppWithItsLink() {
        start();
        // The stub calls the handler that the activity registered at start, which must launch
        // MainActivity with the link as its data.
        OneSignal.notificationOpened(LINK);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LINK, started.getDataString());
        assertEquals(LINK, loaded(start(started)));
    }

    @Test
    public void adsReloadAfterShowAndAdMobShowsItselfOnlyWhenNotShowed() {
        MainActivity activity = start();
        // The ad is loaded again after show() because the stub clears loaded and calls
        // onInterstitialDismissed at once, so the activity reloads in that callback.
        activity.facebookInterstitialAd.show();
        assertTrue(activity.facebookInterstitialAd.isAdLoaded());
        activity.admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        // While isShowed is left as start set it, this onAdLoaded shows nothing.
        idle();
        assertEquals(0, activity.admobInterstitialAd.shows);
        activity.admobInterstitialAd.show();
        assertTrue(activity.admobInterstitialAd.isLoaded());

        activity.isShowed = false;
        // With isShowed cleared, the next onAdLoaded shows the ad and sets the flag again;
        // counting the manual show above, that makes 2.
        activity.admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(2, activity.admobInterstitialAd.shows);
        assertTrue(activity.isShowed);

        activity.isShowed = false;
        // Pausing sets isShowed as well.
        controller.pause();
        assertTrue(activity.isShowed);
    }

    @Test
    public void pauseAndResumeReachTheWebView() {
        MainActivity activity = start();
        // The activity passes its own resume and pause on to the web view.
        assertTrue(shadowOf(activity.binding.WebView).wasOnResumeCalled());
        controller.pause();
        assertTrue(shadowOf(activity.binding.WebView).wasOnPauseCalled());
    }

    @Test
    public void refreshReloadsCurrentUrlAndForwardFollowsHistory() {
        COWebview webView = start().binding.WebView;
        shadowOf(webView).pushEntryToHistory(COConfig.HOME_PAGE);
        shadowOf(webView).pushEntryToHistory(LINK);
        // With two history entries LINK is current, so refresh() reloads LINK.
        webView.refresh();
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
        // At the end of history goCOForward calls nothing; after goBack it calls goForward once
        // and returns to LINK.
        webView.goCOForward();
        assertEquals(0, shadowOf(webView).getGoForwardInvocations());
        webView.goBack();
        webView.goCOForward();
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        assertEquals(LINK, webView.getUrl());
    }
}
