/*
 * Wraps one private SharedPreferences file chosen by name. It offers typed getters with fixed
 * defaults and a varargs bulk writer. RankFragment, for example, opens the "setting" file and
 * reads id_token through getString.
 */
package com.chen.cy2048.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.chen.cy2048.R;

public class PreferenceStore {
    SharedPreferences preferences;

    public static class KeyValue {
        String key;
        Object value;

        public KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putAll(KeyValue... kvs) {
        SharedPreferences.Editor editor = preferences.edit();
        for (KeyValue kv : kvs) {
            // Each pair is written according to its runtime type and committed at once. A value
            // that is null, or not a String, Integer, Long or Boolean, is skipped without error.
            if (kv.value instanceof String) {
                editor.putString(kv.key, kv.value.toString()).commit();
            }
            if (kv.value instanceof Integer) {
                editor.putInt(kv.key, Integer.parseInt(kv.value.toString())).commit();
            }
            if (kv.value instanceof Long) {
                editor.putLong(kv.key, Long.parseLong(kv.value.toString())).commit();
            }

            if(kv.value instanceof Boolean) {
                editor.putBoolean(kv.key,Boolean.parseBoolean(kv.value.toString())).commit();
            }
        }
    }

    public int getBgmRes(String key){
        // Missing keys yield the bundled raw resource ids: R.raw.bgm here, and R.raw.defaultbc in
        // getDefaultRes below.
        return preferences.getInt(key,R.raw.bgm);
    }

    public int getDefaultRes(String key){
        return preferences.getInt(key,R.raw.defaultbc);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public String getString(String key) {
        // A missing key returns an empty string rather than null.
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key,Boolean defBoolean){
        return preferences.getBoolean(key,defBoolean);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Removes every key in this file and commits synchronously.
     */
    public void clear(){
        preferences.edit().clear().commit();
    }

}
