/*
 * Binds the view fields of a ClipInfoFragment to views found in a source object through
 * ButterKnife's Finder, and clears them again. bind looks up each id with findRequiredView, whose
 * description string names the field in the error raised when that id is missing. Typed fields are
 * then passed through castView, while plain View fields take the found view as it is. unbind nulls
 * the same thirteen fields that bind assigned, so the fragment keeps no view references after
 * teardown.
 */
package net.velravan.fun_app.ui.fragment.clip;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ClipInfoFragment$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.clip.ClipInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each binding is a pair of calls, a required lookup followed by a cast to the field's
    // declared type, and both use the same id and description.
    view = finder.findRequiredView(source, R.id.headerClipArtist, "field 'artistTextView'");
    target.artistTextView = finder.castView(view, R.id.headerClipArtist, "field 'artistTextView'");
    view = finder.findRequiredView(source, R.id.headerClipTitle, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.headerClipTitle, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.clipDescription, "field 'infoTextView'");
    target.infoTextView = finder.castView(view, R.id.clipDescription, "field 'infoTextView'");
    view = finder.findRequiredView(source, R.id.clipKaraoke, "field 'karaokeTextView'");
    target.karaokeTextView = finder.castView(view, R.id.clipKaraoke, "field 'karaokeTextView'");
    view = finder.findRequiredView(source, R.id.clipImageSource, "field 'sourceTextView'");
    target.sourceTextView = finder.castView(view, R.id.clipImageSource, "field 'sourceTextView'");
    view = finder.findRequiredView(source, R.id.headerClipImage, "field 'clipImageContainer'");
    target.clipImageContainer = finder.castView(view, R.id.headerClipImage, "field 'clipImageContainer'");
    view = finder.findRequiredView(source, R.id.ivObserveIcon, "field 'observeButtonIcon'");
    target.observeButtonIcon = finder.castView(view, R.id.ivObserveIcon, "field 'observeButtonIcon'");
    view = finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    target.svScroll = finder.castView(view, R.id.svScroll, "field 'svScroll'");
    // shareButton, observeButton, dedicateButton and dedicateButtonSeparator are declared as plain
    // View, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.btnShare, "field 'shareButton'");
    target.shareButton = view;
    view = finder.findRequiredView(source, R.id.btnObserve, "field 'observeButton'");
    target.observeButton = view;
    view = finder.findRequiredView(source, R.id.buttonDedicate, "field 'dedicateButton'");
    target.dedicateButton = view;
    view = finder.findRequiredView(source, R.id.icon_dedicate_separator, "field 'dedicateButtonSeparator'");
    target.dedicateButtonSeparator = view;
    view = finder.findRequiredView(source, R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabHost, "field 'tabHost'");
  }

  /**
   * Every field set in bind has a matching null here, so adding a binding means adding a line in
   * both methods.
   */
  @Override public void unbind(T target) {
    target.artistTextView = null;
    target.titleTextView = null;
    target.infoTextView = null;
    target.karaokeTextView = null;
    target.sourceTextView = null;
    target.clipImageContainer = null;
    target.observeButtonIcon = null;
    target.svScroll = null;
    target.shareButton = null;
    target.observeButton = null;
    target.dedicateButton = null;
    target.dedicateButtonSeparator = null;
    target.tabHost = null;
  }
}
