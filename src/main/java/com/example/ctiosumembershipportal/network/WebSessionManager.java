package com.example.ctiosumembershipportal.network;

import android.webkit.CookieManager;

import java.util.List;

/**
 * Holds the website session in the WebView cookie store, so portal pages open signed in.
 */
public class WebSessionManager {

    /**
     * Every Set-Cookie value is stored under url. flush writes the store to disk. SsoManager calls
     * this on the main thread.
     */
    public static void keep(String url, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        cookieManager.flush();
    }

    /**
     * This removes every cookie in the WebView store, not only the website's. The null callback
     * means no notice when it is done.
     */
    public static void clear() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
