/*
 * Checks that choosing an answer in the 4fun channel's poll module sends that answer's id to the
 * server.
 */
package net.velravan.fun_app.ui.fragment.modules.poll;

import static org.junit.Assert.assertEquals;

import com.linearlistview.LinearListView;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.fragment.modules.ModuleAppTest;

public class PollFragmentTest extends ModuleAppTest {

    @Test
    public void aChosenAnswerIsSent() throws Exception {
        synchronized (server) {
            // The subtype of poll1 in block b41 is removed on the server before the module opens.
            onAir("b41", "poll1").remove("subtype");
        }
        openModule(Channel.TV_4FUN, R.string.module_poll);
        waitForText(activity, "Który hit jest najlepszy?");
        LinearListView answers = view(R.id.lvAnswers);
        answers.getChildAt(1).findViewById(R.id.pollItemText).performClick();
        // Tapping the second answer's text must send answer id a2.
        assertEquals("a2", send("poll1", R.string.popup_poll_answer_message).get("id").getAsString());
    }
}
