package net.velravan.fun_app.ui.fragment.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.activity.main.MainActivity;

/** Opens a live TV module from the player's module button, as the signed-in user does. */
public abstract class ModuleAppTest extends AppTest {

    protected MainActivity activity;

    protected static JsonObject block(String id) {
        for (JsonElement b : server.data().getAsJsonArray("blocks")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(id)) return b.getAsJsonObject();
        }
        throw new IllegalArgumentException(id);
    }

    /** Puts the module alone into the block, on air for the block's whole time. */
    protected static JsonObject onAir(String blockId, String moduleId) {
        synchronized (server) {
            JsonObject module = null;
            for (JsonElement b : server.data().getAsJsonArray("blocks")) {
                JsonArray modules = b.getAsJsonObject().getAsJsonArray("modules");
                for (int i = modules.size() - 1; i >= 0; i--) {
                    if (modules.get(i).getAsJsonObject().get("id").getAsString().equals(moduleId)) {
                        module = modules.remove(i).getAsJsonObject();
                    }
                }
            }
            JsonObject block = block(blockId);
            module.add("start", block.get("start"));
            module.add("end", block.get("end"));
            JsonArray modules = new JsonArray();
            modules.add(module);
            block.add("modules", modules);
            return module;
        }
    }

    protected MainActivity openModule(Channel channel, final int buttonText) throws Exception {
        Dependencies.instanceOfPreferences().setChannel(channel);
        Dependencies.instanceOfPreferences().setAuthToken("token-ala");
        activity = startApp();
        final Button button = (Button) activity.findViewById(R.id.playerModuleButton);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getText().toString().equals(activity.getString(buttonText));
            }
        });
        touch(button);
        return activity;
    }

    /** A finger's tap: the player's buttons read touches, not clicks. */
    protected static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Presses the button of the dialog on top. */
    protected static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's loading dialog is gone. */
    protected static void waitForLoad() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialogShown();
            }
        });
    }

    protected static boolean dialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    protected static Callable<Boolean> dialogSays(final String message) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
            }
        };
    }

    /** What the server recorded for the module. */
    protected static JsonArray recorded(String list, String moduleId) {
        synchronized (server) {
            JsonArray out = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("moduleId").getAsString().equals(moduleId)) out.add(e);
            }
            return out;
        }
    }
}
