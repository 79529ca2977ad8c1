/*
 * Fills the @Bind fields of WantHaveFragment from its inflated view. ButterKnife's finder looks up
 * each required view by id and casts it to the field's type. unbind nulls the same three fields,
 * so the fragment keeps no view references after its layout is released.
 */
package net.velravan.fun_app.ui.fragment.modules.wantHave;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.views.VotesIndicator;

public class WantHaveFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.modules.wantHave.WantHaveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.votesContainer, "field 'votesContainer'");
    target.votesContainer = finder.castView(view, R.id.votesContainer, "field 'votesContainer'");
    view = finder.findRequiredView(source, R.id.lvClips, "field 'lvClips'");
    target.lvClips = finder.castView(view, R.id.lvClips, "field 'lvClips'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
  }

  @Override public void unbind(T target) {
    target.votesContainer = null;
    target.lvClips = null;
    target.tvInfo = null;
  }
}
