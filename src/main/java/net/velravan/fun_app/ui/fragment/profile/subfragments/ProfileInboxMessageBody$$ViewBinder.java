/*
 * Binds the inbox message screen's container, avatar, sender, date, title, body, image, icon bar,
 * share, reply and save buttons and both separators into the target fragment, and nulls each of
 * them on unbind. Every lookup uses findRequiredView, so bind fails with the field's name if the
 * layout lacks any of these IDs. castView is used only for fields typed as a specific widget.
 */
package net.velravan.fun_app.ui.fragment.profile.subfragments;

import android.view.View;

import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ProfileInboxMessageBody$$ViewBinder<T extends net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileInboxMessageBody> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
    target.layoutContainer = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.sender, "field 'sender'");
    target.sender = finder.castView(view, R.id.sender, "field 'sender'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.iconbar, "field 'iconbar'");
    // The icon bar, buttons and separators are only shown, hidden or given click listeners, so
    // they stay plain View without a cast.
    target.iconbar = view;
    view = finder.findRequiredView(source, R.id.btnShare, "field 'buttonShare'");
    target.buttonShare = view;
    view = finder.findRequiredView(source, R.id.icon_share_separator, "field 'separatorShare'");
    target.separatorShare = view;
    view = finder.findRequiredView(source, R.id.buttonReply, "field 'buttonReply'");
    target.buttonReply = view;
    view = finder.findRequiredView(source, R.id.icon_save_separator, "field 'separatorSave'");
    target.separatorSave = view;
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave'");
    target.buttonSave = view;
  }

  /**
   * Nulling every reference keeps the fragment from holding on to the old view hierarchy once it
   * is unbound.
   */
  @Override public void unbind(T target) {
    target.layoutContainer = null;
    target.avatar = null;
    target.sender = null;
    target.date = null;
    target.title = null;
    target.body = null;
    target.image = null;
    target.iconbar = null;
    target.buttonShare = null;
    target.separatorShare = null;
    target.buttonReply = null;
    target.separatorSave = null;
    target.buttonSave = null;
  }
}
