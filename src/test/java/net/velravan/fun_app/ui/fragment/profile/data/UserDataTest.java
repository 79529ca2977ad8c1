/*
 * Drives the contact-data form from two entry points: the profile screen and a news contest. It
 * checks that the fields are prefilled from user u1's record on the test server. A malformed email
 * is refused on the form and leaves the server untouched, while a valid one is written both to the
 * server record and to the user kept in prefs. Both tests read the server side through
 * serverContactData. The contest test also checks the stored agreement status after the agreement
 * box is ticked.
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.user.AgreementStatus;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileAppTest;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;

public class UserDataTest extends ProfileAppTest {

    /**
     * Casts whatever view the id finds to EditText; an id of another view type fails with
     * ClassCastException.
     */
    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * Holds the server lock while reading, as every server read in these tests does; returns the
     * live contactData object of user u1.
     */
    private static JsonObject serverContactData() {
        synchronized (server) {
            return find("users", "userId", "u1").getAsJsonObject("contactData");
        }
    }

    @Test
    public void contestDataFromTheProfileIsFilledFromTheServerCheckedAndSaved() throws Exception {
        MainActivity activity = startSignedIn();
        openProfile(activity);
        click(activity.findViewById(R.id.buttonProfileContestData));
        EditText email = field(activity, R.id.etEmail);
        // The form fills in asynchronously, so the other fields are compared only after the email
        // shows the server value.
        waitFor(() -> email.getText().toString().equals("ala@example.com"));
        assertEquals("Ala", field(activity, R.id.etFirstName).getText().toString());
        assertEquals("01-02-1995", field(activity, R.id.etDateOfBirth).getText().toString());
        assertEquals(R.id.rbGenderFemale, ((RadioGroup) activity.findViewById(R.id.rgGender)).getCheckedRadioButtonId());

        email.setText("ala(at)example.com");
        click(activity.findViewById(R.id.btnDone));
        // Validation blocks the save: the error text is set on the field and the server email
        // right after the click is still the old one.
        assertEquals("Niepoprawny adres email", String.valueOf(email.getError()));
        assertEquals("ala@example.com", serverContactData().get("email").getAsString());

        email.setText("ala.k@example.com");
        click(activity.findViewById(R.id.btnDone));
        // Returning to ProfileFragment marks the end of the save, so the server record and prefs
        // are compared only after it.
        waitFor(() -> current(activity) instanceof ProfileFragment);
        JsonObject saved = serverContactData();
        assertEquals("ala.k@example.com", saved.get("email").getAsString());
        assertEquals("F", saved.get("gender").getAsString());
        assertEquals("ala.k@example.com", prefs.getUser().getContactData().getEmail());
    }

    @Test
    public void theNewsContestAsksForItsRequiredDataAndAgreements() throws Exception {
        MainActivity activity = startSignedIn();
        waitForText(activity, "Konkurs selfie");
        openNews(activity, "Konkurs selfie");
        waitFor(() -> activity.findViewById(R.id.btnContactData) != null);
        click(activity.findViewById(R.id.btnContactData));
        // The contest button only starts UserDataActivity by intent; the test builds that activity
        // from the captured intent, because Robolectric does not launch started activities by
        // itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        UserDataActivity form = Robolectric.buildActivity(UserDataActivity.class, started).setup().get();
        EditText email = field(form, R.id.etEmail);
        waitFor(() -> email.getText().toString().equals("ala@example.com"));
        // In the contest variant the phone field is gone and the contest prompt and the agreement
        // label are on screen.
        assertEquals(View.GONE, form.findViewById(R.id.etPhone).getVisibility());
        String screen = screenText(form);
        assertTrue(screen, screen.contains("Podaj dane, aby wziąć udział w konkursie.") && screen.contains("Akceptuję regulamin konkursu"));

        email.setText("ala@");
        click(form.findViewById(R.id.btnDone));
        assertEquals("Niepoprawny adres email", String.valueOf(email.getError()));
        // A rejected email keeps the form open.
        assertFalse(form.isFinishing());

        email.setText("ala@example.org");
        // The agreement box is ticked before Done, so agreement ag1 must end up checked as the
        // first entry of the stored user's list.
        click(form.findViewById(R.id.cbAgreement));
        click(form.findViewById(R.id.btnDone));
        waitFor(form::isFinishing);
        // On success the form finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("ala@example.org", serverContactData().get("email").getAsString());
        AgreementStatus agreement = prefs.getUser().getAgreementStatusList().get(0);
        assertTrue(agreement.getId().equals("ag1") && agreement.isChecked());
    }
}
