/*
 * WebView that runs the site for MainActivity. initialize applies the settings, keeps links on the
 * configured host in the view and hands other links to outside apps, shows an interstitial when an
 * in-host path is in an ad list, reports finished pages to the listener, and turns load errors
 * into the error overlay. initialize must run before any load, since the error path reads the
 * binding it stores, and the hosting context must be MainActivity because several methods cast to
 * it.
 */
package com.melnorex.emoji.components;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnorex.emoji.COConfig;
import com.melnorex.emoji.MainActivity;
import com.melnorex.emoji.databinding.ActivityMainBinding;

public class COWebview extends WebView
{
    public COWebview(Context context) { super(context); }
    public COWebview(Context context, AttributeSet attrs) { super(context, attrs); }
    public COWebview(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public COWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }
    public COWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) { super(context, attrs, defStyleAttr, privateBrowsing); }

    private ActivityMainBinding binding; //Current layout binding.

    public interface COPageListener
    {
        public void onPageLoaded(WebView view, String url);
    }

    public void initialize(COPageListener listener, ActivityMainBinding binding_)
    {
        binding = binding_;

        getSettings().setJavaScriptEnabled(true); //Enable javascript.
        getSettings().setLoadWithOverviewMode(true); //Enable load with overview mode
        getSettings().setUseWideViewPort(true); //Enable wide view port
        getSettings().setSupportZoom(true); //Enable support zoom
        setBackgroundColor(Color.WHITE); //Set background color white
        getSettings().setBuiltInZoomControls(false); //Disable built-in zoom controller
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true); // enable navigator.viewport tag
        getSettings().setSavePassword(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setEnableSmoothTransition(true);
        getSettings().setSaveFormData(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setScrollbarFadingEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //Set layer type by SDK version
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        setWebViewClient(new WebViewClient() { //Set clients.

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (COConfig.HOST_CORE.equals(uri.getHost())) {
                    if (checkAdToShow(uri, COConfig.ADMOB_URLS) && ((MainActivity)getContext()).admobInterstitialAd.isLoaded()) {
                        ((MainActivity)getContext()).admobInterstitialAd.show();
                    }

                    if (checkAdToShow(uri, COConfig.FACEBOOK_URLS) && ((MainActivity)getContext()).facebookInterstitialAd.isAdLoaded()) {
                        ((MainActivity)getContext()).facebookInterstitialAd.show();
                    }

                    return false;
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(uri);
                    try {
                        getContext().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        //No installed app handles this link; stay on the page.
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Every finished page, including the asset error page, reaches the listener, which
                // MainActivity uses to end the splash.
                listener.onPageLoaded(view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // failingUrl is passed on so an offline retry reloads the page that failed.
                COWebview.this.handleError(failingUrl);
                System.out.println("COERROR: NORMAL CODE=" + errorCode + " DESC=" + description);
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view)
            {
                // Consuming long presses keeps the default text selection and context actions from
                // appearing.
                return true;
            }
        }); //Disable long click
    }

    /**
     * Exact match on the path alone, so a query string is ignored but a trailing slash or a change
     * of case is not: /diff/sure.php?id=3 matches FACEBOOK_URLS, /diff/sure.php/ does not.
     */
    private boolean checkAdToShow(Uri uri, String[] urls) {
        for (String url : urls) {
            if (uri.getPath().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set by MainActivity before the first load; loadHomepage and the error overlay's home button
     * load whatever is stored here.
     */
    public String homePage; //Homepage url.

    public void setHomePage(String url)
    {
        homePage = url;
    }

    public void loadHomepage()
    {
        loadUrl(homePage);
    }

    public void load(String url)
    {
        loadUrl(url);
    }

    public void refresh()
    {
        loadUrl(getUrl());
    }

    /**
     * Back never walks the page history; it only opens the exit dialog, which shows itself.
     */
    public void goCOBack()
    {
        new COExitDialog((MainActivity)getContext());
    }

    public void goCOForward()
    {
        if (canGoForward()) goForward();
    }

    /**
     * Loads the asset error page first, then picks the overlay: with a connection the failure has
     * some other cause and handleOtherErrors offers back or home; offline, a tap retries url once
     * the network is back.
     */
    public void handleError(final String url)
    {
        load("file:///android_asset/error.html");
        if (((MainActivity)getContext()).isNetworkConnected()) {
            binding.ErrorScreen.ErrorScreen.handleOtherErrors(binding);
        } else {
            binding.ErrorScreen.ErrorScreen.handleError(binding, new COErrorScreen.COErrorListener() {
                @Override
                public boolean onRetry() {
                    if (((MainActivity)getContext()).isNetworkConnected()) {
                        load(url);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }
}
