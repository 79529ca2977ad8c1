/*
 * Connects the free-text quiz layout to CompleteTextQuizFragment. bind finds the image, prize
 * text, quiz text, send button and answer field by id and stores them in the fragment's fields,
 * and unbind nulls the same five fields. The send button also gets a click listener that calls
 * onSendClicked. Each lookup is required, so a missing id fails during bind.
 */
package net.velravan.fun_app.ui.fragment.modules.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velravan.fun_app.R;

public class CompleteTextQuizFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.modules.quiz.CompleteTextQuizFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.prizeInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.prizeInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.quizInfo, "field 'quizInfo'");
    target.quizInfo = finder.castView(view, R.id.quizInfo, "field 'quizInfo'");
    // The btnSend view both fills the btnVote field and receives the click handler, so the field
    // name differs from the id.
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnVote' and method 'onSendClicked'");
    target.btnVote = finder.castView(view, R.id.btnSend, "field 'btnVote'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs onSendClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSendClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etAnswer, "field 'etAnswer'");
    target.etAnswer = finder.castView(view, R.id.etAnswer, "field 'etAnswer'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvInfo = null;
    target.quizInfo = null;
    target.btnVote = null;
    target.etAnswer = null;
  }
}
