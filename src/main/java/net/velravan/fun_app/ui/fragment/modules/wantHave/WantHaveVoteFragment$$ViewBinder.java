/*
 * Fills the five @Bind fields of WantHaveVoteFragment from its inflated view. ButterKnife's finder
 * looks up each required view by id and casts it to the field type, and unbind clears those fields
 * again. Two fields differ from their ids: etMessage is read from the
 * fragmentNewsComment_etMessage id, and votesIndicator from the votesContainer id.
 */
package net.velravan.fun_app.ui.fragment.modules.wantHave;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.views.VotesIndicator;

public class WantHaveVoteFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.modules.wantHave.WantHaveVoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragmentNewsComment_etMessage, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.fragmentNewsComment_etMessage, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.votesContainer, "field 'votesIndicator'");
    target.votesIndicator = finder.castView(view, R.id.votesContainer, "field 'votesIndicator'");
  }

  /**
   * Clearing every bound field drops the fragment's references to views of a layout that is being
   * released.
   */
  @Override public void unbind(T target) {
    target.etMessage = null;
    target.etCode = null;
    target.btnSend = null;
    target.tvInfo = null;
    target.votesIndicator = null;
  }
}
