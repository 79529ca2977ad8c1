/*
 * Binds the season schedule fragment's two list views, tab host and two progress views from an
 * inflated layout, and clears those references again. bind looks up each view by id with a
 * required lookup and casts the typed ones. unbind nulls the same five fields so the fragment
 * stops holding the views.
 */
package net.velravan.fun_app.ui.fragment.schedule;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class SeasonScheduleFragment$$ViewBinder<T extends SeasonScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvSeasonSchedule, "field 'lvSeasonSchedule'");
    target.lvSeasonSchedule = finder.castView(view, R.id.lvSeasonSchedule, "field 'lvSeasonSchedule'");
    view = finder.findRequiredView(source, R.id.lvClips, "field 'lvClips'");
    target.lvClips = finder.castView(view, R.id.lvClips, "field 'lvClips'");
    view = finder.findRequiredView(source, R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabHost, "field 'tabHost'");
    // The progress views are stored as the empty views vEmptyClip and vEmptyBlocks; those fields
    // are plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.progress1, "field 'vEmptyClip'");
    target.vEmptyClip = view;
    view = finder.findRequiredView(source, R.id.progress2, "field 'vEmptyBlocks'");
    target.vEmptyBlocks = view;
  }

  @Override
  public void unbind(T target) {
    target.lvSeasonSchedule = null;
    target.lvClips = null;
    target.tabHost = null;
    target.vEmptyClip = null;
    target.vEmptyBlocks = null;
  }
}
