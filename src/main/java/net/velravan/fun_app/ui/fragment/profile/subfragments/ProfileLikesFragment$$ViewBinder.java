/*
 * Binds the liked-clips list and the user bar into the target fragment and nulls both on unbind.
 * Both IDs are required, so bind fails if the layout lacks either one.
 */
package net.velravan.fun_app.ui.fragment.profile.subfragments;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ProfileLikesFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileLikesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLikedClips, "field 'listView'");
    target.listView = finder.castView(view, R.id.lvLikedClips, "field 'listView'");
    view = finder.findRequiredView(source, R.id.profileUserbar, "field 'userbar'");
    target.userbar = view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.userbar = null;
  }
}
