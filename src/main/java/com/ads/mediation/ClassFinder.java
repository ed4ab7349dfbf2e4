package com.ads.mediation;

public final class ClassFinder {

    public static Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
