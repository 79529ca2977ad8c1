/*
 * Copies the views of the settings layout into the matching fields of a SettingsTab, looking up
 * each one by resource id through the ButterKnife finder, and clears the same fields again in
 * unbind. bind must run before the tab touches any of these fields. findRequiredView throws, with
 * a message naming the field, when an id is missing from the layout it searches, so a layout
 * without one of these ten ids fails at bind time rather than later.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import android.view.View;

import butterknife.ButterKnife;

import com.rey.material.widget.Switch;

import net.velravan.fun_app.R;

public class SettingsTab$$ViewBinder<T extends SettingsTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container and the buttons are stored as plain View, so no cast is needed; only the three
    // switches go through castView.
    view = finder.findRequiredView(source, R.id.profileSwitchesContainer, "field 'switchesContainer'");
    target.switchesContainer = view;
    view = finder.findRequiredView(source, R.id.switchQuiz, "field 'switchQuiz'");
    // castView casts to the field's declared type, Switch here, and uses the same description in
    // its error when the view has another type.
    target.switchQuiz = finder.castView(view, R.id.switchQuiz, "field 'switchQuiz'");
    view = finder.findRequiredView(source, R.id.switchNews, "field 'switchNews'");
    target.switchNews = finder.castView(view, R.id.switchNews, "field 'switchNews'");
    view = finder.findRequiredView(source, R.id.switchFunBot, "field 'switchFunBot'");
    target.switchFunBot = finder.castView(view, R.id.switchFunBot, "field 'switchFunBot'");
    view = finder.findRequiredView(source, R.id.buttonTutorial, "field 'buttonTutorial'");
    target.buttonTutorial = view;
    view = finder.findRequiredView(source, R.id.buttonContact, "field 'buttonContact'");
    target.buttonContact = view;
    view = finder.findRequiredView(source, R.id.buttonLogout, "field 'buttonLogout'");
    target.buttonLogout = view;
    view = finder.findRequiredView(source, R.id.buttonDeleteProfile, "field 'buttonDeleteProfile'");
    target.buttonDeleteProfile = view;
    view = finder.findRequiredView(source, R.id.separatorDeleteProfile, "field 'separatorDeleteProfile'");
    target.separatorDeleteProfile = view;
    view = finder.findRequiredView(source, R.id.separatorLogout, "field 'separatorLogout'");
    target.separatorLogout = view;
  }

  /**
   * Nulls exactly the ten fields that bind set, so the tab no longer holds references to views of
   * a layout it has let go.
   */
  @Override public void unbind(T target) {
    target.switchesContainer = null;
    target.switchQuiz = null;
    target.switchNews = null;
    target.switchFunBot = null;
    target.buttonTutorial = null;
    target.buttonContact = null;
    target.buttonLogout = null;
    target.buttonDeleteProfile = null;
    target.separatorDeleteProfile = null;
    target.separatorLogout = null;
  }
}
