/*
 * Shared helpers for the profile tests. postAs sends a JSON POST with an Authorization header
 * straight to the test server and requires HTTP 200. startSignedIn signs in with token-ala before
 * launching the app. The view helpers open the profile, switch its tabs, read texts and fetch list
 * rows. The helpers that look up menu icons or list rows wait first, because those views appear
 * only after the app has loaded.
 */
package net.velravan.fun_app.ui.fragment.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;

public abstract class ProfileAppTest extends AppTest {

    /** What the app's clip screens send for a user (likes, observed), straight to the server. */
    protected static void postAs(String token, String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Authorization", token);
        http.setDoOutput(true);
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
    }

    protected MainActivity startSignedIn() throws Exception {
        signIn("token-ala");
        return startApp();
    }

    protected static View profileIcon(final MainActivity activity) throws Exception {
        // The menu icon appears only after loading, and the view that is clicked is the icon's
        // parent.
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

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static View row(final ListView list, final int position) throws Exception {
        // List children are counted from the first visible position, so position 5 with first
        // visible 2 is child 3. waitFor holds until that child exists.
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
