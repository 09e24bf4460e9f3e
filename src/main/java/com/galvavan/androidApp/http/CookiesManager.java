/*
 * Keeps cookies in memory only, keyed by the exact response URL. On each request it offers every
 * stored cookie whose domain fits the request host.
 */
package com.galvavan.androidApp.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * HTTP cookies处理类
 * */
public class CookiesManager implements CookieJar {

    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A later response from the same URL replaces that URL's whole list instead of merging
        // with it.
        cookieStore.put(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // 返回已保存的、与请求主机匹配的cookies
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (List<Cookie> stored : cookieStore.values()) {
            cookies.addAll(stored);
        }
        List<Cookie> result = new ArrayList<Cookie>();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // Secure cookies are added only when the request goes over HTTPS.
                if (domainMatches(cookie, url) && (!cookie.secure() || url.isHttps())) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static boolean domainMatches(Cookie cookie, HttpUrl url) {
        String host = url.host();
        String domain = cookie.domain();
        if (host.equals(domain)) {
            return true;
        }
        // Example: a cookie with domain example.com matches host api.example.com unless the cookie
        // is host-only. The added leading dot keeps a host like badexample.com from matching.
        return !cookie.hostOnly() && host.endsWith("." + domain);
    }
}
