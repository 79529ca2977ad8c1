/*
 * Checks the versus module on the HITS channel. Tapping the image in the first answer row must
 * post the answer with id v1, tagged with the channel value mjuzik.
 */
package net.velravan.fun_app.ui.fragment.modules.versus;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.linearlistview.LinearListView;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.fragment.modules.ModuleAppTest;

public class VersusFragmentTest extends ModuleAppTest {

    @Test
    public void aChosenAnswerIsSentOnTheModulesChannel() throws Exception {
        onAir("bm1", "versus1");
        openModule(Channel.HITS_4FUN, R.string.module_versus);
        waitForText(activity, "Kto lepszy?");
        LinearListView answers = view(R.id.lvAnswers);
        // The click goes to the image view inside the first row, not to the row itself.
        answers.getChildAt(0).findViewById(R.id.pollItemImage).performClick();
        JsonObject sent = send("versus1", R.string.popup_poll_answer_message);
        assertEquals("v1", sent.get("id").getAsString());
        assertEquals("mjuzik", sent.get("channel").getAsString());
    }
}
