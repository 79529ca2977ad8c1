/*
 * Binds the image quiz layout to ImageQuizFragment. bind looks up the main image, the prize and
 * quiz texts and the send button, and attaches a click listener to the button that calls
 * onSendClicked. It also gathers the four answer buttons into the imageAnswers list. unbind nulls
 * those five fields, including the list. Every lookup is required, so the layout must contain all
 * of these ids.
 */
package net.velravan.fun_app.ui.fragment.modules.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.views.ImageRadioButton;

public class ImageQuizFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.modules.quiz.ImageQuizFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.prizeInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.prizeInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.quizInfo, "field 'quizInfo'");
    target.quizInfo = finder.castView(view, R.id.quizInfo, "field 'quizInfo'");
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onSendClicked'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    // Debounced, so a rapid double tap on send calls onSendClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSendClicked();
      }
    });
    // The list order answer1 to answer4 is the index order the fragment uses to pair buttons with
    // answers, so button i stands for answer i.
    target.imageAnswers = ButterKnife.Finder.listOf(
        finder.<ImageRadioButton>findRequiredView(source, R.id.answer1, "field 'imageAnswers'"), 
        finder.<ImageRadioButton>findRequiredView(source, R.id.answer2, "field 'imageAnswers'"), 
        finder.<ImageRadioButton>findRequiredView(source, R.id.answer3, "field 'imageAnswers'"), 
        finder.<ImageRadioButton>findRequiredView(source, R.id.answer4, "field 'imageAnswers'"));
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvInfo = null;
    target.quizInfo = null;
    target.btnSend = null;
    target.imageAnswers = null;
  }
}
