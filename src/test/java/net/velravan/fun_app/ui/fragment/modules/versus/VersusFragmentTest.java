package net.velravan.fun_app.ui.fragment.modules.versus;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.google.gson.JsonArray;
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
        answers.getChildAt(0).findViewById(R.id.pollItemImage).performClick();
        click(R.id.btnSend);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(dialogSays(activity.getString(R.string.popup_poll_answer_message)));
        JsonArray sent = recorded("answers", "versus1");
        assertEquals(1, sent.size());
        assertEquals("v1", sent.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("mjuzik", sent.get(0).getAsJsonObject().get("channel").getAsString());
    }
}
