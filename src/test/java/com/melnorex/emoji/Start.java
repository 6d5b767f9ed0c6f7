/*
 * Launches MainActivity once under Robolectric, with the optional url system property as the
 * launcher intent's data. It lets the main looper run and replays onPageFinished for whatever URL
 * the web view was asked to load. It then prints the loaded URL and whether the splash and error
 * screens are visible.
 */
package com.melnorex.emoji;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The start: launches MainActivity in Robolectric as Android would and prints what the screen shows.
    mvn -q test -Dtest=Start [-Durl=https://…] */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the property the intent stays a plain launcher start and the activity picks its
        // own page.
        if (System.getProperty("url") != null) launcher.setData(Uri.parse(System.getProperty("url")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowWebView webView = shadowOf(activity.binding.WebView);
        // No real page load finishes under Robolectric, so the client's onPageFinished is called
        // by hand; this is skipped when nothing was loaded, as happens when starting offline.
        if (webView.getLastLoadedUrl() != null) webView.getWebViewClient().onPageFinished(activity.binding.WebView, webView.getLastLoadedUrl());
        // A second idle lets the splash removal set off by onPageFinished complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        View splash = activity.binding.SplashScreen.SplashScreen;
        View error = activity.binding.ErrorScreen.ErrorScreen;
        System.out.println("loaded: " + webView.getLastLoadedUrl());
        // The splash counts as gone once detached from its parent, because after the page loads it
        // is removed rather than only hidden.
        System.out.println("splash: " + (splash.getParent() != null && splash.isShown() ? "shown" : "gone"));
        System.out.println("error screen: " + (error.isShown() ? "shown: " + activity.binding.ErrorScreen.textView.getText() : "hidden"));
    }
}
