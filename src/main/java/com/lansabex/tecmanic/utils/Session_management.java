/*
 * Keeps the signed-in user in a private preferences file named "session". createLoginSession
 * writes a login flag and four strings in one edit, and getUserDetails reads them back into a map
 * keyed by the same BaseURL names. logoutSession wipes the file. The writer and the readers agree
 * only through those shared key constants.
 */
package com.lansabex.tecmanic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import static com.lansabex.tecmanic.utils.BaseURL.IS_LOGIN;
import static com.lansabex.tecmanic.utils.BaseURL.KEY_ID;
import static com.lansabex.tecmanic.utils.BaseURL.KEY_IMAGE;
import static com.lansabex.tecmanic.utils.BaseURL.KEY_MOBILE;
import static com.lansabex.tecmanic.utils.BaseURL.KEY_NAME;

/**
 * Keeps the signed-in user in SharedPreferences under BaseURL's key names.
 */
public class Session_management {

    private final SharedPreferences prefs;

    public Session_management(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void createLoginSession(String id, String name, String mobile, String image) {
        // commit writes synchronously, so a screen opened right after sign-in already sees the new
        // session.
        prefs.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(KEY_ID, id)
                .putString(KEY_NAME, name)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_IMAGE, image)
                .commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // Each key is put in the map even when never written, with null as its value.
        user.put(KEY_ID, prefs.getString(KEY_ID, null));
        user.put(KEY_NAME, prefs.getString(KEY_NAME, null));
        user.put(KEY_MOBILE, prefs.getString(KEY_MOBILE, null));
        user.put(KEY_IMAGE, prefs.getString(KEY_IMAGE, null));
        return user;
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(IS_LOGIN, false);
    }

    public void logoutSession() {
        // clear removes every key in this file, the login flag included, so isLoggedIn then
        // returns false.
        prefs.edit().clear().commit();
    }
}
