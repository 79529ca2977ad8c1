/*
 * Binds the comment fragment's four widget fields to views in its layout and routes send-button
 * clicks to the fragment's onSendCommentClicked; unbind clears the same fields.
 */
package net.velravan.fun_app.ui.fragment.news.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velravan.fun_app.R;

public class NewsCommentFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.news.comment.NewsCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is looked up with findRequiredView, so a layout without one of these ids makes
    // bind fail; the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.fragmentNews_ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.fragmentNews_ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.fragmentNews_tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.fragmentNews_tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fragmentNewsComment_etMessage, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.fragmentNewsComment_etMessage, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.fragmentNewsComment_btnSend, "field 'btnSend' and method 'onSendCommentClicked'");
    target.btnSend = finder.castView(view, R.id.fragmentNewsComment_btnSend, "field 'btnSend'");
    // The library's debouncing listener filters rapid repeat clicks before they reach the fragment
    // and controller.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendCommentClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's references to its old views, so they must not be
    // used after unbind.
    target.ivImage = null;
    target.tvTitle = null;
    target.etMessage = null;
    target.btnSend = null;
  }
}
