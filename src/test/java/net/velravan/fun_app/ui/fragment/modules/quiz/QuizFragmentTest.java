/*
 * Drives the quiz module through two questions put on air, one free-text and one image-choice. In
 * each, the send button first refuses a missing answer with a toast and no dialog. Once an answer
 * is given, the value that reaches the server is checked: the typed text in one case, the chosen
 * image's id in the other.
 */
package net.velravan.fun_app.ui.fragment.modules.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.fragment.modules.ModuleAppTest;

public class QuizFragmentTest extends ModuleAppTest {

    @Test
    public void anEmptyTextAnswerIsRefusedATypedOneIsSent() throws Exception {
        onAir("b41", "quiz-text");
        openModule(Channel.TV_4FUN, R.string.module_quiz);
        waitForText(activity, "Dokończ tekst: Lato w ...");
        // Sending with the field still empty must only raise the empty-answer toast, and no dialog
        // may follow.
        click(R.id.btnSend);
        assertEquals(activity.getString(R.string.answer_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShown());
        type(R.id.etAnswer, "mieście");
        assertEquals("mieście", send("quiz-text", R.string.successfully_posted_quiz_answer).get("value").getAsString());
    }

    @Test
    public void theChosenImageAnswerIsSent() throws Exception {
        onAir("b41", "quiz-img");
        openModule(Channel.TV_4FUN, R.string.module_quiz);
        waitForText(activity, "Który to wykonawca?");
        click(R.id.btnSend);
        assertEquals(activity.getString(R.string.must_select_answer), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShown());
        // Two taps in a row: after answer1 and then answer2, the test expects the single value q2
        // to be sent. Each pick replaces the last one; they do not add up.
        click(R.id.answer1);
        click(R.id.answer2);
        assertEquals("q2", send("quiz-img", R.string.successfully_posted_quiz_answer).get("value").getAsString());
    }
}
