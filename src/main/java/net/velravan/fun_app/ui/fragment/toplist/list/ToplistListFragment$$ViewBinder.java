/*
 * Binds the seven views of the toplist list screen to the fragment's fields by view ID, each
 * through findRequiredView so a missing ID fails at bind time. It also installs an item-click
 * listener on the clip list that forwards to the fragment's onClipClicked. Only the list and the
 * clicked position are passed on, and the row view and row ID are dropped. unbind sets all seven
 * fields back to null and leaves the click listener on the list view.
 */
package net.velravan.fun_app.ui.fragment.toplist.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.velravan.fun_app.R;

public class ToplistListFragment$$ViewBinder<T extends ToplistListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, since this one view is used for
    // both.
    view = finder.findRequiredView(source, R.id.fragmentToplistList_lvClips, "field 'lvClips' and method 'onClipClicked'");
    target.lvClips = finder.castView(view, R.id.fragmentToplistList_lvClips, "field 'lvClips'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Casts the first listener argument to ListView and passes it with the raw position,
          // which still includes header rows.
          target.onClipClicked(
            finder.<ListView>castParam(p0, "onItemClick", 0, "onClipClicked", 0),
            p2
          );
        }
      });
    // These three are plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.fragmentToplistList_vSpinnerLayer, "field 'vSpinnerLayer'");
    target.vSpinnerLayer = view;
    view = finder.findRequiredView(source, R.id.fragmentToplistList_vEmptyListLayer, "field 'vEmptyListLayer'");
    target.vEmptyListLayer = view;
    view = finder.findRequiredView(source, R.id.fragmentToplistList_tvErrorMessage, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.fragmentToplistList_tvErrorMessage, "field 'tvErrorMessage'");
    view = finder.findRequiredView(source, R.id.fragmentToplistList_tvVotes, "field 'tvVotes'");
    target.tvVotes = finder.castView(view, R.id.fragmentToplistList_tvVotes, "field 'tvVotes'");
    view = finder.findRequiredView(source, R.id.fragmentToplistList_ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.fragmentToplistList_ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.fragmentToplistList_vStickyArea, "field 'vStickyArea'");
    target.vStickyArea = view;
  }

  /**
   * Clears every field bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.lvClips = null;
    target.vSpinnerLayer = null;
    target.vEmptyListLayer = null;
    target.tvErrorMessage = null;
    target.tvVotes = null;
    target.ivImage = null;
    target.vStickyArea = null;
  }
}
