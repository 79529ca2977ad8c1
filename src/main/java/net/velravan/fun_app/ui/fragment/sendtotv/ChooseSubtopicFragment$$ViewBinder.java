/*
 * Binds ChooseSubtopicFragment's listView field to the view with id listView through the
 * ButterKnife finder, which requires that view to exist, and sets the field back to null on
 * unbind.
 */
package net.velravan.fun_app.ui.fragment.sendtotv;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ChooseSubtopicFragment$$ViewBinder<T extends ChooseSubtopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
