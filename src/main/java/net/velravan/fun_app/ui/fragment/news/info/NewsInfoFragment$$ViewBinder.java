/*
 * Binds a NewsInfoFragment's view fields to widgets looked up in an inflated layout, and attaches
 * click listeners that forward taps to the fragment's handler methods. bind must be called once
 * the layout containing every id below exists under source; unbind later clears each field it set.
 * The description strings exist only for error messages, naming the field and handler involved
 * when a lookup or cast fails.
 */
package net.velravan.fun_app.ui.fragment.news.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velravan.fun_app.R;

public class NewsInfoFragment$$ViewBinder<T extends NewsInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when no view has the id, so a
    // layout without this id breaks binding at once rather than at first use.
    view = finder.findRequiredView(source, R.id.fragmentNews_ivImage, "field 'ivImage'");
    // castView converts the found view to the field's declared type; a layout widget of another
    // type fails here with the same field description.
    target.ivImage = finder.castView(view, R.id.fragmentNews_ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.fragmentNews_tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.fragmentNews_tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fragmentNewsInfo_tvSummary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.fragmentNewsInfo_tvSummary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.fragmentNewsInfo_tvImageSource, "field 'tvImageSource' and method 'onImageSourceClicked'");
    target.tvImageSource = finder.castView(view, R.id.fragmentNewsInfo_tvImageSource, "field 'tvImageSource'");
    // The listener goes on the view just found, and the debouncing base class keeps a quick double
    // tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onImageSourceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragmentNewsInfo_btnShare, "field 'btnShare' and method 'onShareClicked'");
    target.btnShare = finder.castView(view, R.id.fragmentNewsInfo_btnShare, "field 'btnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragmentNewsInfo_btnTvComment, "field 'btnTvComment' and method 'onTvCommentClicked'");
    target.btnTvComment = finder.castView(view, R.id.fragmentNewsInfo_btnTvComment, "field 'btnTvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTvCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragmentNewsInfo_btnVideoComment, "field 'btnVideoComment' and method 'onVideoCommentClicked'");
    target.btnVideoComment = finder.castView(view, R.id.fragmentNewsInfo_btnVideoComment, "field 'btnVideoComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onVideoCommentClicked();
      }
    });
    // The separators are bound as plain View fields, so they need no cast.
    view = finder.findRequiredView(source, R.id.fragmentNewsInfo_separator1, "field 'separator1'");
    target.separator1 = view;
    view = finder.findRequiredView(source, R.id.fragmentNewsInfo_separator2, "field 'separator2'");
    target.separator2 = view;
    view = finder.findRequiredView(source, R.id.btnContactData, "field 'btnContactData' and method 'onContactDataClicked'");
    target.btnContactData = finder.castView(view, R.id.btnContactData, "field 'btnContactData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onContactDataClicked();
      }
    });
  }

  /**
   * Nulls each field bound above so the fragment no longer holds references to views that are
   * gone; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.tvImageSource = null;
    target.btnShare = null;
    target.btnTvComment = null;
    target.btnVideoComment = null;
    target.separator1 = null;
    target.separator2 = null;
    target.btnContactData = null;
  }
}
