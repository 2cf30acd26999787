package com.pos.sdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value settings that travel as one string, "key1=value1;key2=value2", keys in the order they
 * were first set. unflatten(flatten()) gives back the same settings, so a key may hold neither '='
 * nor ';' and a value no ';'. A key never set reads as null, 0, false or 0.0f.
 */
public class PosParameters {

    private final Map<String, String> mMap = new LinkedHashMap<String, String>();

    public PosParameters() {
    }

    public void set(String key, String value) {
        if (key.indexOf('=') != -1 || key.indexOf(';') != -1 || value.indexOf(';') != -1) {
            throw new IllegalArgumentException("'=' or ';' in " + key + "=" + value);
        }
        mMap.put(key, value);
    }

    public void set(String key, int value) {
        set(key, Integer.toString(value));
    }

    public void set(String key, boolean value) {
        set(key, Boolean.toString(value));
    }

    public void set(String key, float value) {
        set(key, Float.toString(value));
    }

    public String get(String key) {
        return mMap.get(key);
    }

    public int getInt(String key) {
        String value = mMap.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(mMap.get(key));
    }

    public float getFloat(String key) {
        String value = mMap.get(key);
        return value == null ? 0.0f : Float.parseFloat(value);
    }

    public String flatten() {
        StringBuilder flattened = new StringBuilder();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (flattened.length() > 0) {
                flattened.append(';');
            }
            flattened.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return flattened.toString();
    }

    /**
     * Replaces every setting with those of a flatten() string; null or "" leaves none.
     */
    public void unflatten(String flattened) {
        mMap.clear();
        if (flattened == null || flattened.isEmpty()) {
            return;
        }
        for (String pair : flattened.split(";")) {
            int eq = pair.indexOf('=');
            mMap.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
    }
}
