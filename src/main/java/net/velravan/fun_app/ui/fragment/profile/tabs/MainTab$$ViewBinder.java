/*
 * Binds a MainTab to a root view: bind finds the user bar, the login controls, the terms controls
 * and the four profile buttons by id and stores them in its fields, and unbind sets each of those
 * ten fields to null.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import android.view.View;

import butterknife.ButterKnife;


import net.velravan.fun_app.R;

public class MainTab$$ViewBinder<T extends MainTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The user bar here comes from the profileUserbarOverall id, distinct from the bar used by the
    // observed screen.
    view = finder.findRequiredView(source, R.id.profileUserbarOverall, "field 'userbar'");
    target.userbar = view;
    view = finder.findRequiredView(source, R.id.profileLoginContainer, "field 'loginContainer'");
    target.loginContainer = view;
    view = finder.findRequiredView(source, R.id.fbAuth, "field 'facebookButton'");
    // Only the login button and the terms checkbox are cast to their widget types; every other
    // field stays a plain View.
    target.facebookButton = finder.castView(view, R.id.fbAuth, "field 'facebookButton'");
    view = finder.findRequiredView(source, R.id.termsCheckBox, "field 'termsCheckBox'");
    target.termsCheckBox = finder.castView(view, R.id.termsCheckBox, "field 'termsCheckBox'");
    view = finder.findRequiredView(source, R.id.termsLink, "field 'termsLink'");
    target.termsLink = view;
    view = finder.findRequiredView(source, R.id.profileButtonsContainer, "field 'profileButtonsContainer'");
    target.profileButtonsContainer = view;
    view = finder.findRequiredView(source, R.id.buttonProfileLikes, "field 'buttonProfileLikes'");
    target.buttonProfileLikes = view;
    view = finder.findRequiredView(source, R.id.buttonProfileObserved, "field 'buttonProfileObserved'");
    target.buttonProfileObserved = view;
    view = finder.findRequiredView(source, R.id.buttonProfileAchievements, "field 'buttonProfileAchievements'");
    target.buttonProfileAchievements = view;
    view = finder.findRequiredView(source, R.id.buttonProfileContestData, "field 'buttonProfileContestData'");
    target.buttonProfileContestData = view;
  }

  /**
   * After unbind the tab's bound fields are all null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.userbar = null;
    target.loginContainer = null;
    target.facebookButton = null;
    target.termsCheckBox = null;
    target.termsLink = null;
    target.profileButtonsContainer = null;
    target.buttonProfileLikes = null;
    target.buttonProfileObserved = null;
    target.buttonProfileAchievements = null;
    target.buttonProfileContestData = null;
  }
}
