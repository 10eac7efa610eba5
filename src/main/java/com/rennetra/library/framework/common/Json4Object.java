/*
 * Gson helpers that turn JSON text into an object and back, and that build ParameterizedType
 * values so generic types can be described at runtime.
 */
package com.rennetra.library.framework.common;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Json4Object implements Serializable {

    private static String TAG = Json4Object.class.getName();

    /**
     * Example: type(List.class, String.class) describes List<String>, which Gson can use for
     * generic parsing. No owner type is reported.
     */
    public static ParameterizedType type(final Class<?> raw, final Type... args) {

        return new ParameterizedType() {

            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {

                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }


    public static <T> T fromJson(String json, Class<T> clazz) {

        T o = null;
        // Null, empty or unparseable input all yield null; a parse error is logged rather than
        // thrown.
        if (json == null || json.length() == 0) {

            return o;
        } else {

            try {

                Gson gson = new Gson();
                o = gson.fromJson(json, clazz);
            } catch (Exception e) {
                Log.i(TAG, "Json4Object parse data error");
                e.printStackTrace();
            }
        }
        return o;
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
