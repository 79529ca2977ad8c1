package net.velravan.fun_app.ui.fragment.modules;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.activity.main.MainActivity;

/** Opens a live TV module from the player's module button, as the signed-in user does. */
public abstract class ModuleAppTest extends AppTest {

    /**
     * Set by openModule; view, click, type and send all use it, so openModule must come first.
     */
    protected MainActivity activity;

    /** Puts the module alone into the block, on air for the block's whole time. */
    protected static JsonObject onAir(String blockId, String moduleId) {
        synchronized (server) {
            JsonObject module = null;
            for (JsonElement b : server.data().getAsJsonArray("blocks")) {
                JsonArray modules = b.getAsJsonObject().getAsJsonArray("modules");
                // Walks backwards so removing index i does not skip the next module. Every copy is
                // removed; the last one found is kept.
                for (int i = modules.size() - 1; i >= 0; i--) {
                    if (modules.get(i).getAsJsonObject().get("id").getAsString().equals(moduleId)) {
                        module = modules.remove(i).getAsJsonObject();
                    }
                }
            }
            // If moduleId is in no block, module is still null here and the next line throws.
            JsonObject block = find("blocks", "id", blockId);
            // The block's start and end are copied so the module is on air for the whole block.
            module.add("start", block.get("start"));
            module.add("end", block.get("end"));
            JsonArray modules = new JsonArray();
            modules.add(module);
            // Replaces the block's module list with one holding only this module.
            block.add("modules", modules);
            // The returned object is the one stored in the block, so a caller's addProperty
            // changes the server data directly.
            return module;
        }
    }

    protected MainActivity openModule(Channel channel, final int buttonText) throws Exception {
        // Channel and token go into prefs before startApp, so the app starts signed in on that
        // channel.
        prefs.setChannel(channel);
        prefs.setAuthToken("token-ala");
        activity = startApp();
        final Button button = (Button) activity.findViewById(R.id.playerModuleButton);
        // The button label follows the module on air; tapping before it matches would open the
        // wrong module.
        waitFor(() -> button.getText().toString().equals(activity.getString(buttonText)));
        tap(button);
        return activity;
    }

    /**
     * Unchecked cast; a wrong target type fails with ClassCastException where the result is used.
     */
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Sends with the send button and confirms; waits for the module's thanks and returns the one answer the server recorded. */
    protected JsonObject send(String moduleId, int thanks) throws Exception {
        click(R.id.btnSend);
        // Confirms the dialog opened by the send button.
        press(DialogInterface.BUTTON_POSITIVE);
        waitForDialog(activity.getString(thanks));
        JsonArray sent = recorded("answers", moduleId);
        // Exactly one answer for the module, so a double send also fails.
        assertEquals(1, sent.size());
        return sent.get(0).getAsJsonObject();
    }

    /** Waits until the screen's loading dialog is gone. */
    protected static void waitForLoad() throws Exception {
        waitFor(() -> !dialogShown());
    }

    protected static boolean dialogShown() {
        // Only the latest dialog is checked; no dialog at all counts as not shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** What the server recorded for the module. */
    protected static JsonArray recorded(String list, String moduleId) {
        synchronized (server) {
            JsonArray out = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray(list)) {
                // Every entry in the list needs a moduleId, or getAsString on the missing value
                // throws.
                if (e.getAsJsonObject().get("moduleId").getAsString().equals(moduleId)) out.add(e);
            }
            return out;
        }
    }
}
