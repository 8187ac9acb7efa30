/*
 * Static helpers over one lazily opened SharedPreferences file. They keep a persisted counter and
 * maps of strings to integers. Each map is stored as a Gson JSON string under its own preference
 * key. Every map change reads the whole map through getMap, edits it, and writes the re-serialized
 * JSON back with apply.
 */
package com.seldalia.play68appsdk.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class Store {

    /**
     * Cached by the first getPrefs call. Later calls ignore their context and return the same
     * instance.
     */
    private static SharedPreferences prefs;
    private static String prefsName = "PP_SHARE_SETTING";

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static LinkedHashMap<String, Integer> getMap(Context context, String key) {
        String jsonString = Store.getPrefs(context).getString(key, "");
        LinkedHashMap<String, Integer> infoMap = null;
        // A missing key or empty string gives a new empty map. A stored JSON "null" also parses to
        // null and falls back to an empty map.
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = new TypeToken<LinkedHashMap<String, Integer>>() {
            }.getType();
            Gson gson = new Gson();
            infoMap = gson.fromJson(jsonString, type);
        }
        if (infoMap == null) {
            infoMap = new LinkedHashMap<>();
        }
        return infoMap;
    }

    /**
     * Returns the value stored before the increment. The first call returns start: with start 5,
     * it returns 5 and stores 6, and the next call returns 6.
     */
    public static int incrementCount(Context context, int start) {
        String tag = "PP_COUNTS_KEY";
        int count = Store.getPrefs(context).getInt(tag, start);
        Store.getPrefs(context).edit().putInt(tag, count + 1).apply();
        return count;
    }

    public static void putMapValue(Context context, String pref, String key, int value) {
        LinkedHashMap<String, Integer> infoMap = Store.getMap(context, pref);
        infoMap.put(key, value);
        String jsonString = new Gson().toJson(infoMap);
        Store.getPrefs(context).edit().putString(pref, jsonString).apply();
    }

    public static void removeMapValue(Context context, String pref, String key) {
        LinkedHashMap<String, Integer> infoMap = Store.getMap(context, pref);
        // Writes back only when the key was present. Removing an absent key leaves the stored JSON
        // unchanged.
        if (infoMap.containsKey(key)) {
            infoMap.remove(key);
            String jsonString = new Gson().toJson(infoMap);
            Store.getPrefs(context).edit().putString(pref, jsonString).apply();
        }
    }

    /**
     * Gives 0 for an absent key or a null entry, so a stored 0 cannot be told apart from a missing
     * key.
     */
    public static int getMapValue(Context context, String pref, String key) {
        LinkedHashMap<String, Integer> infoMap = Store.getMap(context, pref);
        int defaultValue = 0;
        if (infoMap.containsKey(key)) {
            Integer value = infoMap.get(key);
            if (value != null) {
                defaultValue = value;
            }
        }
        return defaultValue;
    }

    public static void removePref(Context context, String pref) {
        Store.getPrefs(context).edit().remove(pref).apply();
    }

}
