// Stand-in for React Native (its runtime cannot run here): makes plain Java maps and lists that
// serve as the JS-bound map and array.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Arguments {

    public static WritableMap createMap() {
        return new PlainMap();
    }

    public static WritableArray createArray() {
        return new PlainArray();
    }

    private static class PlainMap extends LinkedHashMap<String, Object> implements WritableMap {
        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putArray(String key, WritableArray value) {
            put(key, value);
        }
    }

    private static class PlainArray extends ArrayList<Object> implements WritableArray {
        @Override
        public void pushMap(WritableMap map) {
            add(map);
        }
    }
}
