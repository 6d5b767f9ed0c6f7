/*
 * Central constants for the WebView client: the host whose links stay in the app, the start page,
 * the two ad unit IDs, and the page paths that trigger each interstitial.
 */
package com.melnorex.emoji;

public class COConfig {
    public static final String HOST_CORE = "sample-host.example";
    public static final String HOME_PAGE = "http://sample-host.example/diff";

    public static final String ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String[] ADMOB_URLS = {"/diff/yanlis.php", "/diff/en/yanlis.php", "/diff/al/yanlis.php"};

    public static final String FACEBOOK_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static final String[] FACEBOOK_URLS = {"/diff/sure.php", "/diff/en/sure.php", "/diff/al/sure.php"};
}
