/*
 * Holds an app-wide Context in a static field, which stays null until assigned.
 */
package com.rennetra.library.config;

import android.content.Context;

public class Config {

    /** 上下文 */
    public static Context context;
}
