package net.velravan.fun_app.ui.fragment.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;

import com.facebook.FacebookActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;

/** Helpers for the jobs that start from the player bar. */
@Config(shadows = {PlayerBarTest.RealTabHost.class, PlayerBarTest.RealTabSpec.class})
public abstract class PlayerBarTest extends AppTest {

    /** Lets Android's own TabHost run instead of Robolectric's stand-in, which has no tab views. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Shadowed with an empty body like RealTabHost, so the framework's own TabSpec code runs
    // alongside the real TabHost.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Passed to press() to answer a confirmation dialog with its positive button.
    protected static final int YES = DialogInterface.BUTTON_POSITIVE;

    protected MainActivity startSignedIn() throws Exception {
        signIn("token-ala");
        return startOnAir();
    }

    /** Signed in, the info of the clip on air opened from the player. */
    protected MainActivity openClipOnAir() throws Exception {
        MainActivity activity = startSignedIn();
        tap(activity.findViewById(R.id.playerCurrentClipContainer));
        waitForText(activity, "Nowość tygodnia.");
        return activity;
    }

    /** Runs the main looper a second on, so animations start and end. */
    protected static void settle() {
        // The main looper is paused under Robolectric, so posted and delayed work runs only when
        // the clock is moved on like this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An info screen's observe button asks, observes and (asked again) unobserves; its share button opens Facebook. Returns what the server recorded as observed. */
    protected static JsonObject observeUnobserveAndShare(MainActivity activity, int observe, String ask, int unobserveAsk, int share) throws Exception {
        // Taken before the click and then polled, so the wait below sees the new entry only if the
        // server appends to this same array.
        JsonArray observed = find("users", "userId", "u1").getAsJsonArray("observed");
        activity.findViewById(observe).performClick();
        assertEquals(ask, dialogMessage());
        press(YES);
        waitFor(() -> observed.size() == 1);
        JsonObject recorded = observed.get(0).getAsJsonObject();
        ImageView icon = (ImageView) activity.findViewById(R.id.ivObserveIcon);
        // The icon swap shows the app has handled the observe; clicking again before it would not
        // reach the unobserve question.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_observe_delete_violet);
        activity.findViewById(observe).performClick();
        assertEquals(activity.getString(unobserveAsk), dialogMessage());
        press(YES);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_observe_violet);
        // Read afresh from the server rather than through the array held above.
        assertEquals(0, find("users", "userId", "u1").getAsJsonArray("observed").size());

        activity.findViewById(share).performClick();
        // Takes the started intent off the queue, so a later check starts from the next one.
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return recorded;
    }
}
