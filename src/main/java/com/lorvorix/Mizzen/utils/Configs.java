/*
 * Holds a static Configs reference that getInstance returns as is; it starts null.
 */
package com.lorvorix.Mizzen.utils;

public class Configs {

    public static Configs config = null;

    public static Configs getInstance() {
        return config;
    }
}
