/*
 * Keeps HTTP cookies in the JDK's in-memory cookie store and mirrors each added cookie as a JSON
 * object in a private SharedPreferences entry, so the set can be rebuilt on the next launch. The
 * constructor replays the saved array through add, and add both fills the memory store and
 * rewrites the preference. Reads go straight to the memory store, and the three methods that
 * change state are synchronized on this object.
 */
package com.jason.notes.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.jason.core.android.log.LogUtils;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A CookieStore kept in SharedPreferences, so cookies survive a restart of the app.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String TAG = PersistentCookieStore.class.getName();
    private static final String PREFERENCE_NAME = "cookie_store";
    private static final String COOKIES_KEY = "cookies";

    /**
     * Does the URI matching and expiry checks for get; the map below only decides what is written
     * to disk.
     */
    private final CookieStore store = new CookieManager().getCookieStore();
    /**
     * Mirror of the stored cookies, keyed by key(); insertion-ordered, so the saved array keeps
     * the order in which cookies were first added.
     */
    private final Map<String, JSONObject> saved = new LinkedHashMap<String, JSONObject>();
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        try {
            // A missing preference reads as "[]", so a first launch loads nothing. A bad entry
            // throws out of the loop, and the entries before it stay loaded.
            JSONArray cookies = new JSONArray(preferences.getString(COOKIES_KEY, "[]"));
            for (int i = 0; i < cookies.length(); i++) {
                JSONObject node = cookies.getJSONObject(i);
                HttpCookie cookie = new HttpCookie(node.getString("name"), node.getString("value"));
                // Uses optString with a null fallback because org.json drops a key whose value is
                // put as null, so a cookie without a domain or path has no such key.
                cookie.setDomain(node.optString("domain", null));
                cookie.setPath(node.optString("path", null));
                cookie.setMaxAge(node.getLong("maxAge"));
                add(URI.create(node.getString("uri")), cookie);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        try {
            JSONObject node = new JSONObject();
            node.put("uri", uri.toString());
            node.put("name", cookie.getName());
            node.put("value", cookie.getValue());
            node.put("domain", cookie.getDomain());
            node.put("path", cookie.getPath());
            node.put("maxAge", cookie.getMaxAge());
            saved.put(key(uri, cookie), node);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }
        save();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        saved.remove(key(uri, cookie));
        save();
        return store.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        saved.clear();
        save();
        return store.removeAll();
    }

    private String key(URI uri, HttpCookie cookie) {
        return uri.getHost() + ";" + cookie.getDomain() + ";" + cookie.getPath() + ";" + cookie.getName();
    }

    private void save() {
        // Writes the whole map on each call, and commit writes synchronously.
        preferences.edit().putString(COOKIES_KEY, new JSONArray(saved.values()).toString()).commit();
    }
}
