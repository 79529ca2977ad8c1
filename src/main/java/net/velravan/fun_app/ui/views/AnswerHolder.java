/*
 * Holds the chosen answer id and keeps the notify button enabled only while an id is set, starting
 * disabled.
 */
package net.velravan.fun_app.ui.views;

import android.widget.Button;

public class AnswerHolder {
    private String answerId = null;
    private Button notifyButton;

    public AnswerHolder(final Button notifyButton) {
        this.notifyButton = notifyButton;
        setAnswer(null);
    }

    public void setAnswer(String answerId) {
        this.answerId = answerId;
        notifyButton.setEnabled(answerId != null);
    }

    public String getAnswer() {
        return answerId;
    }
}
