package com.zenbefen.android.util;

import java.lang.reflect.Method;

/** Calls optional components by name, so the app runs whether they are built in or not. */
public class ReflectUtil {

    /**
     * Calls the static method {@code method(types)} of {@code className}. Returns its result, or
     * null when the class or method is missing or the call fails.
     */
    public static Object invoke(String className, String method, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName(className).getMethod(method, types);
            return m.invoke(null, args);
        } catch (Throwable e) {
            LogUtil.e("ReflectUtil " + className + "." + method + ": " + e);
            return null;
        }
    }
}
