/*
 * Drives the app from its main activity and checks two things. Screen changes must reach the
 * analytics Tracker held by Dependencies, and the manifest must register InstallReceiver for the
 * install-referrer broadcast. The Tracker is reached by reflection through private fields, because
 * the test needs the object underneath the app's own tracker.
 */
package net.velravan.fun_app.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;

public class GoogleAnalyticsTrackerTest extends AppTest {

    /**
     * Looks only at fields declared on the owner's runtime class, so inherited fields are not
     * found. A wrong name throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void screensReachTheInitialisedTrackerAndInstallsTheReceiver() throws Exception {
        MainActivity activity = startApp();
        // The analytics wrapper is expected at index 0 of activeTrackers.
        List<?> active = (List<?>) field(Dependencies.instanceOfTracker(), "activeTrackers");
        Tracker ga = (Tracker) field(active.get(0), "tracker");
        // The tracker's &cd field holds the last screen sent; it starts with the app title and
        // must change to the chat screen's name after the chat menu click.
        assertEquals("Fun app", ga.get("&cd"));
        shadowOf(activity).clickMenuItem(R.id.action_chat);
        assertEquals("Czat", ga.get("&cd"));

        // setPackage limits the query to this app, so entry 0 is this app's receiver for the
        // referrer action.
        List<ResolveInfo> receivers = activity.getPackageManager().queryBroadcastReceivers(
                new Intent("com.android.vending.INSTALL_REFERRER").setPackage(activity.getPackageName()), 0);
        assertEquals(InstallReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
