/*
 * Binds the artist text, title text and vote button of a toplist clip row to the matching
 * ViewHolder fields by view ID. Each lookup uses findRequiredView, so a layout lacking one of
 * these IDs fails at bind time rather than later at use. unbind clears all three fields so the
 * holder no longer holds the row's views.
 */
package net.velravan.fun_app.ui.fragment.toplist.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.velravan.fun_app.R;

public class ToplistListClipsAdapter$ViewHolder$$ViewBinder<T extends ToplistListClipsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemToplistClip_tvArtist, "field 'tvArtist'");
    target.tvArtist = finder.castView(view, R.id.itemToplistClip_tvArtist, "field 'tvArtist'");
    view = finder.findRequiredView(source, R.id.itemToplistClip_tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.itemToplistClip_tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.itemToplistClip_btnVote, "field 'btnVote'");
    target.btnVote = finder.castView(view, R.id.itemToplistClip_btnVote, "field 'btnVote'");
  }

  /**
   * Sets the same three fields that bind assigned back to null.
   */
  @Override public void unbind(T target) {
    target.tvArtist = null;
    target.tvTitle = null;
    target.btnVote = null;
  }
}
