/*
 * Connects the profile fragment's tabhost field to the view with id tabHost2 on bind, failing when
 * that view is absent, and sets the field back to null on unbind so no stale view is kept.
 */
package net.velravan.fun_app.ui.fragment.profile;

import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ProfileFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.profile.ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabHost2, "field 'tabhost'");
    target.tabhost = finder.castView(view, R.id.tabHost2, "field 'tabhost'");
  }

  @Override
  public void unbind(final T target) {
    target.tabhost = null;
  }
}
