package net.velravan.fun_app.ui.fragment.modules.poll;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.google.gson.JsonArray;
import com.linearlistview.LinearListView;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.fragment.modules.ModuleAppTest;

public class PollFragmentTest extends ModuleAppTest {

    @Test
    public void aChosenAnswerIsSent() throws Exception {
        synchronized (server) {
            onAir("b41", "poll1").remove("subtype");
        }
        openModule(Channel.TV_4FUN, R.string.module_poll);
        waitForText(activity, "Który hit jest najlepszy?");
        LinearListView answers = view(R.id.lvAnswers);
        answers.getChildAt(1).findViewById(R.id.pollItemText).performClick();
        click(R.id.btnSend);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(dialogSays(activity.getString(R.string.popup_poll_answer_message)));
        JsonArray sent = recorded("answers", "poll1");
        assertEquals(1, sent.size());
        assertEquals("a2", sent.get(0).getAsJsonObject().get("id").getAsString());
    }
}
