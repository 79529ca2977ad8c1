/*
 * Covers the settings tab of the profile. The quiz, news and FunBot switches write their states to
 * prefs and show toasts, and the FunBot switch also starts or stops FunBotService. The contact and
 * tutorial buttons start a mail intent and the onboarding activity. The tutorial test builds
 * OnboardingActivity from the captured intent and pages through it until the next button finishes
 * it.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.rey.material.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import net.velravan.fun_app.R;
import net.velravan.fun_app.background.funbot.FunBotService;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.activity.onboarding.OnboardingActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileAppTest;
import net.velravan.fun_app.ui.views.ViewPagerParallax;

public class SettingsTabTest extends ProfileAppTest {

    /**
     * Idling the main looper runs any work the toggle posted, so prefs and toasts are settled
     * before the test reads them.
     */
    private static void toggle(Switch view) {
        view.toggle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationSwitchesAndTheFunBotServiceFollowTheSettings() throws Exception {
        MainActivity activity = startSignedIn();
        openProfileTab(activity, 2);
        Switch quiz = (Switch) activity.findViewById(R.id.switchQuiz);
        Switch news = (Switch) activity.findViewById(R.id.switchNews);
        Switch funBot = (Switch) activity.findViewById(R.id.switchFunBot);
        // Defaults: both notification kinds are on and FunBot is off.
        assertTrue(quiz.isChecked() && news.isChecked() && !funBot.isChecked());

        toggle(quiz);
        assertFalse(prefs.getIsQuizNotificationEnabled());
        // Turning quiz notifications off shows a toast saying so.
        assertEquals("Powiadomienia o quizach wyłączone", ShadowToast.getTextOfLatestToast());
        toggle(news);
        assertFalse(prefs.getIsNewStuffNotificationEnabled());

        toggle(funBot);
        assertTrue(prefs.getIsFunBotServiceActive());
        // Switching FunBot on starts the service, and switching it off again stops the same
        // service and shows a toast.
        assertEquals(FunBotService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        toggle(funBot);
        assertFalse(prefs.getIsFunBotServiceActive());
        assertEquals(FunBotService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals("FunBot wyłączony", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactOpensAMailAndTheTutorialPagesToItsEnd() throws Exception {
        // This test uses startApp rather than startSignedIn, so the contact and tutorial buttons
        // are checked without a signed-in user.
        MainActivity activity = startApp();
        openProfileTab(activity, 2);

        click(activity.findViewById(R.id.buttonContact));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        // The contact mail carries a fixed subject.
        assertEquals("Sample App Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(activity.findViewById(R.id.buttonTutorial));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), started.getComponent().getClassName());
        OnboardingActivity tutorial = Robolectric.buildActivity(OnboardingActivity.class, started).setup().get();
        waitForText(tutorial, tutorial.getString(R.string.onboarding_page_1));
        ViewPagerParallax pager = (ViewPagerParallax) tutorial.findViewById(R.id.help_viewPager);
        Button next = (Button) tutorial.findViewById(R.id.help_button_next);
        // Each click on next moves one page: after clicks 1, 2 and 3 the pager is on items 1, 2
        // and 3.
        for (int page = 1; page <= 3; page++) {
            click(next);
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page the next button reads OK, and the following click finishes the activity
        // instead of paging.
        assertEquals(tutorial.getString(R.string.ok), next.getText().toString());
        assertFalse(tutorial.isFinishing());
        click(next);
        assertTrue(tutorial.isFinishing());
    }
}
