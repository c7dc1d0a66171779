/*
 * Plain stand-in for the App Center SDK (not rebuilt): the start call is accepted and does nothing.
 */
package com.microsoft.appcenter;

import android.app.Application;

public class AppCenter {
    public static void start(Application application, String secret, Class<?>... services) {
    }
}
