/*
 * Binds the fragment's lvNews field to the view with id lvNews found in the given source, and sets
 * it back to null on unbind so the fragment no longer holds the view.
 */
package net.velravan.fun_app.ui.fragment.news.list;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.views.InfiniteListView;

public class NewsListFragment$$ViewBinder<T extends NewsListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, instead of
    // returning null.
    view = finder.findRequiredView(source, R.id.lvNews, "field 'lvNews'");
    target.lvNews = finder.castView(view, R.id.lvNews, "field 'lvNews'");
  }

  @Override public void unbind(T target) {
    target.lvNews = null;
  }
}
