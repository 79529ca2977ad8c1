/*
 * Links the fragment's fields to views found by id in the layout and routes the share and observe
 * buttons to its click methods. Unbind clears the same five fields.
 */
package net.velravan.fun_app.ui.fragment.tvBlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velravan.fun_app.R;

public class TvBlockInfoFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.tvBlock.TvBlockInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted text only names the field and method for the error
    // raised when the id is missing.
    view = finder.findRequiredView(source, R.id.fragmentBlockInfo_ivImage, "field 'ivBlockImage'");
    target.ivBlockImage = finder.castView(view, R.id.fragmentBlockInfo_ivImage, "field 'ivBlockImage'");
    view = finder.findRequiredView(source, R.id.fragmentBlockInfo_btnShare, "field 'btnShare' and method 'onShareClicked'");
    target.btnShare = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap runs onShareClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fragmentBlockInfo_btnObserve, "field 'btnObserve' and method 'onObserveClicked'");
    target.btnObserve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onObserveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivObserveIcon, "field 'ivObserveIcon'");
    target.ivObserveIcon = finder.castView(view, R.id.ivObserveIcon, "field 'ivObserveIcon'");
    view = finder.findRequiredView(source, R.id.fragmentBlockInfo_tvSummary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.fragmentBlockInfo_tvSummary, "field 'tvSummary'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the views once they are
    // unbound.
    target.ivBlockImage = null;
    target.btnShare = null;
    target.btnObserve = null;
    target.ivObserveIcon = null;
    target.tvSummary = null;
  }
}
