/*
 * Contract each profile tab follows: init against the profile fragment's root view, one of three
 * callbacks for own, other or no signed-in profile, and destroy to release it.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import android.graphics.drawable.Drawable;
import android.view.View;

import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;

public interface AbstractTab {

    void init(ProfileFragment profileFragment, IPreferences prefs, View root);

    Drawable getTabDrawable();

    void destroy(ProfileFragment profileFragment);

    void onMyProfile(User user);

    void onOtherProfile(User user);

    void onNotLoggedIn();
}
