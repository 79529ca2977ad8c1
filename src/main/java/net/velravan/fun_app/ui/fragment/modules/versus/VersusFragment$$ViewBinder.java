/*
 * Binds VersusFragment's question text, answer list and send button to their ids as required
 * views, each cast to its field's type, and clears those three fields on unbind. The answer list
 * is reported as 'answersList' even though its id is lvAnswers.
 */
package net.velravan.fun_app.ui.fragment.modules.versus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.linearlistview.LinearListView;

import net.velravan.fun_app.R;

public class VersusFragment$$ViewBinder<T extends VersusFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tvQuestion, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.lvAnswers, "field 'answersList'");
    target.answersList = finder.castView(view, R.id.lvAnswers, "field 'answersList'");
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
  }

  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.answersList = null;
    target.btnSend = null;
  }
}
