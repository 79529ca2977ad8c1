/*
 * Sets up the application when the process starts and keeps process-wide static state: the
 * application context and a flag recording whether an activity is visible.
 */
package net.velravan.fun_app;

import android.app.Application;
import android.content.Context;

import net.velravan.fun_app.utils.facebook.Facebook;

public class FunAppApp extends Application {

    private static Context appContext;
    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Must come before the tracker line, which reads the tracker from Dependencies and would
        // get null otherwise.
        Dependencies.init(appContext);
        Facebook.init(appContext);
        Dependencies.instanceOfTracker().init(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
