/*
 * Tests the TV chat module, where a message is sent together with a code. openChat puts chat1 on
 * air with a given freeVotes count and opens the module on the HITS channel. It then checks that
 * the prompt shows that count and types the message, so every test starts with the message already
 * filled in. The tests cover a wrong code being refused, a send with one free vote that lowers the
 * count to zero, and the SMS offer when no free votes are left.
 */
package net.velravan.fun_app.ui.fragment.modules.tvChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.fragment.modules.ModuleAppTest;
import net.velravan.fun_app.ui.views.VotesIndicator;

public class TvChatFragmentTest extends ModuleAppTest {

    private void openChat(int freeVotes) throws Exception {
        onAir("bm1", "chat1").addProperty("freeVotes", freeVotes);
        openModule(Channel.HITS_4FUN, R.string.module_tv_chat);
        waitForLoad();
        // The prompt is a format string filled with the vote count, so with freeVotes 3 the screen
        // must contain the prompt formatted with 3.
        assertTrue(screenText(activity).contains(String.format(activity.getString(R.string.tv_chat_prompt), freeVotes)));
        type(R.id.fragmentNewsComment_etMessage, "Pozdrowienia");
    }

    @Test
    public void theInfoLoadsAndAWrongCodeIsRefused() throws Exception {
        openChat(3);
        VotesIndicator stars = view(R.id.votesContainer);
        // With three free votes, both the first and the third star are enabled. Send stays
        // disabled although a message is typed, until a code is entered.
        assertTrue(stars.getChildAt(0).isEnabled() && stars.getChildAt(2).isEnabled());
        assertFalse(view(R.id.btnSend).isEnabled());
        type(R.id.etCode, "ZLY");
        click(R.id.btnSend);
        assertEquals(activity.getString(R.string.error_invalid_funapp_code), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShown());
        // A refused code must leave nothing recorded under answers for chat1.
        assertEquals(0, recorded("answers", "chat1").size());
    }

    @Test
    public void aMessageIsSentAndTheFreeVotesGoDown() throws Exception {
        openChat(1);
        type(R.id.etCode, "CZAT7");
        assertEquals("Pozdrowienia", send("chat1", R.string.successfully_posted_tv_chat).get("message").getAsString());
        // With one free vote to start with, the send must leave the prompt showing 0 and the third
        // star disabled.
        assertTrue(screenText(activity).contains(String.format(activity.getString(R.string.tv_chat_prompt), 0)));
        assertFalse(((VotesIndicator) view(R.id.votesContainer)).getChildAt(2).isEnabled());
        // After the success dialog is closed with its negative button, no free votes remain.
        // Sending a second message must therefore open the SMS confirmation dialog instead.
        press(DialogInterface.BUTTON_NEGATIVE);
        type(R.id.fragmentNewsComment_etMessage, "Jeszcze raz");
        click(R.id.btnSend);
        assertEquals(activity.getString(R.string.ensure_sms), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void withoutFreeVotesItOffersTheSms() throws Exception {
        openChat(0);
        type(R.id.etCode, "CZAT7");
        click(R.id.btnSend);
        // Confirming the SMS offer starts a SENDTO intent whose body is the CZAT prefix followed
        // by the typed message. Nothing is recorded on the server.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:7138", sms.getDataString());
        assertEquals("CZAT Pozdrowienia", sms.getStringExtra("sms_body"));
        assertEquals(0, recorded("answers", "chat1").size());
    }
}
