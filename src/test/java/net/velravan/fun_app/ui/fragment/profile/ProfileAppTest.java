package net.velravan.fun_app.ui.fragment.profile;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;

public abstract class ProfileAppTest extends AppTest {

    /** As a device has it: INTERNET granted at install, no Google Play services (the Facebook SDK asks them for an ad id). */
    @Before
    public void deviceAsInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    protected static IPreferences prefs() {
        return Dependencies.instanceOfPreferences();
    }

    /** What the app's clip screens send for a user (likes, observed), straight to the server. */
    protected static void postAs(String token, String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Authorization", token);
        http.setDoOutput(true);
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
    }

    protected static JsonObject serverUser(String id) {
        for (JsonElement user : server.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(id)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    protected MainActivity startSignedIn() throws Exception {
        prefs().setAuthToken("token-ala");
        prefs().setUser(Dependencies.instanceOfApiClient().setMyFacebookProfile());
        return startApp();
    }

    protected static View profileIcon(final MainActivity activity) throws Exception {
        waitFor(() -> activity.findViewById(R.id.menuIcon) != null);
        return (View) activity.findViewById(R.id.menuIcon).getParent();
    }

    protected static void openProfile(MainActivity activity) throws Exception {
        click(profileIcon(activity));
    }

    protected static void openProfileTab(MainActivity activity, int tab) throws Exception {
        openProfile(activity);
        ((TabHost) activity.findViewById(R.id.tabHost2)).setCurrentTab(tab);
    }

    protected static Fragment current(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_container);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static View row(final ListView list, final int position) throws Exception {
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
