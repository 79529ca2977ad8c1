/*
 * Binds an InboxTab to a root view: the closed-inbox view, the list container and the list view
 * are found by id and stored, and unbind drops all three references.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class InboxTab$$ViewBinder<T extends InboxTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inboxClosed, "field 'inboxClosed'");
    target.inboxClosed = view;
    view = finder.findRequiredView(source, R.id.inboxListViewContainer, "field 'inboxListViewContainer'");
    target.inboxListViewContainer = view;
    view = finder.findRequiredView(source, R.id.inboxListView, "field 'inboxListView'");
    // Only this view is cast, to ListView; a required lookup fails if its id is absent from the
    // layout.
    target.inboxListView = finder.castView(view, R.id.inboxListView, "field 'inboxListView'");
  }

  @Override public void unbind(T target) {
    target.inboxClosed = null;
    target.inboxListViewContainer = null;
    target.inboxListView = null;
  }
}
