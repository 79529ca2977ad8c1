/*
 * Tracks the camera flash mode the selfie screen should use, with null meaning flash is
 * unsupported. The mode starts at auto only when the camera lists auto among its supported modes.
 * next cycles the mode, and setFlash writes it into the camera's parameters.
 */
package net.velravan.fun_app.ui.activity.selfie;

import android.hardware.Camera;

import java.util.List;

public class SelfieFlash {

    public static String AUTO = Camera.Parameters.FLASH_MODE_AUTO;
    public static String ON = Camera.Parameters.FLASH_MODE_ON;
    public static String OFF = Camera.Parameters.FLASH_MODE_OFF;

    private String flashType;

    public SelfieFlash(List<String> supportedFlashModes) {

        if(supportedFlashModes != null && supportedFlashModes.contains(AUTO)) {
            flashType = AUTO;
        } else {
            flashType = null;
        }
    }

    public SelfieFlash() {
        flashType = null;
    }

    /**
     * Cycles auto to off, off to on, and on back to auto. It dereferences the current mode, so
     * call it only while isSupported returns true.
     */
    public String next() {
        if(flashType.equals(AUTO)) {
            flashType = OFF;
        } else if(flashType.equals(ON)) {
            flashType = AUTO;
        } else if(flashType.equals(OFF)) {
            flashType = ON;
        }

        return flashType;
    }

    public boolean isSupported() {
        return flashType != null;
    }

    public void setFlash(Camera c) {
        if(flashType != null) {
            Camera.Parameters p = c.getParameters();
            p.setFlashMode(flashType);
            c.setParameters(p);
        }
    }

    public String get() {

        return flashType;
    }
}
