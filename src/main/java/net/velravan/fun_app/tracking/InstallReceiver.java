/*
 * Reports an app-install event to the shared tracker from Dependencies whenever this receiver gets
 * a broadcast, ignoring the intent's contents.
 */
package net.velravan.fun_app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velravan.fun_app.Dependencies;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        DefaultAppTracker tracker = Dependencies.instanceOfTracker();
        tracker.onAppInstalled();
    }
}
