/*
 * Static device checks: whether the device reports any camera at all, and whether the app-context
 * boolean resource marks it as a tablet.
 */
package net.velravan.fun_app.utils;

import android.content.Context;
import android.hardware.Camera;

import net.velravan.fun_app.FunAppApp;
import net.velravan.fun_app.R;

public class DeviceInfo {

    private DeviceInfo() {
    }

    public static boolean isCameraSupported() {
        return Camera.getNumberOfCameras() != 0;
    }

    public static boolean isTablet() {
        Context context = FunAppApp.getAppContext();
        return context.getResources().getBoolean(R.bool.is_tablet);
    }
}
