/*
 * Overall profile tab: shows the user's name and avatar, a Facebook login area for signed-out
 * users and buttons that open the likes, observed, achievements and contest-data screens. init
 * binds the views, finds the name and avatar inside the user bar and attaches all click listeners;
 * the three state callbacks then set the current user, the own-profile flag and which container is
 * visible. The login button is enabled only while the terms checkbox is checked.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rey.material.widget.CheckBox;

import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;
import net.velravan.fun_app.ui.fragment.profile.data.UserDataFragment;
import net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileAchievementsFragment;
import net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileLikesFragment;
import net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileObservedFragment;
import net.velravan.fun_app.utils.BitmapUtils;
import net.velravan.fun_app.utils.facebook.Facebook;
import net.velravan.fun_app.utils.intents.WebIntent;

public class MainTab implements AbstractTab {

    @Bind(R.id.profileUserbarOverall)
    View userbar;
    /**
     * Looked up inside userbar in init, not by the binder.
     */
    TextView tvName;
    ImageView ivAvatar;

    @Bind(R.id.profileLoginContainer)
    View loginContainer;
    @Bind(R.id.fbAuth)
    Button facebookButton;
    @Bind(R.id.termsCheckBox)
    CheckBox termsCheckBox;
    @Bind(R.id.termsLink)
    View termsLink;

    @Bind(R.id.profileButtonsContainer)
    View profileButtonsContainer;

    @Bind(R.id.buttonProfileLikes)
    View buttonProfileLikes;

    @Bind(R.id.buttonProfileObserved)
    View buttonProfileObserved;

    @Bind(R.id.buttonProfileAchievements)
    View buttonProfileAchievements;

    @Bind(R.id.buttonProfileContestData)
    View buttonProfileContestData;

    private ProfileFragment fragment;
    /**
     * The current user and own-profile flag, passed to the sub-screens on click; onNotLoggedIn
     * resets them to null and false.
     */
    User user;
    boolean isMyProfile = false;

    private IPreferences prefs;

    @Override
    public void init(final ProfileFragment fragment, IPreferences prefs, View root) {
        this.fragment = fragment;
        this.prefs = prefs;
        ButterKnife.bind(this, root);
        // Must follow the bind call, since userbar is null before it.
        tvName = (TextView) userbar.findViewById(R.id.tvName);
        ivAvatar = (ImageView) userbar.findViewById(R.id.ivAvatar);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Facebook.logIn(fragment.getMainActivity());
            }
        });

        buttonProfileLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the screen gets whichever user the latest
                // state callback set.
                fragment.getMainActivity().goTo(ProfileLikesFragment.newInstance(user, isMyProfile));
            }
        });
        buttonProfileObserved.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.getMainActivity().goTo(ProfileObservedFragment.newInstance(user, isMyProfile));
            }
        });

        buttonProfileAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getMainActivity().goTo(ProfileAchievementsFragment.newInstance(user, isMyProfile));
            }
        });

        buttonProfileContestData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contest-data screen opens without a user or flag.
                fragment.getMainActivity().goTo(UserDataFragment.newInstance());
            }
        });

        termsLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the registration terms document through WebIntent.
                WebIntent.openLink(fragment.getActivity(), "http://media-channel.example/assets/media/terms_reg.pdf");
            }
        });
        // Set once from the checkbox's current state, then kept in step by the listener: unchecked
        // means the login button is disabled.
        facebookButton.setEnabled(termsCheckBox.isChecked());
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                facebookButton.setEnabled(b);
            }
        });
    }

    @Override
    public Drawable getTabDrawable() {
        // Needs init to have run first, since that is where fragment is set.
        return fragment.getResources().getDrawable(R.drawable.ic_profile_tab_overall);
    }

    @Override
    public void destroy(ProfileFragment fragment) {
        ButterKnife.unbind(this);
    }

    @Override
    public void onMyProfile(User user) {
        this.user = user;
        isMyProfile = true;
        // Same as onOtherProfile except that the flag is true, which the sub-screens receive.
        showUser(user);
        loginContainer.setVisibility(View.GONE);
        profileButtonsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOtherProfile(User user) {
        this.user = user;
        isMyProfile = false;
        showUser(user);
        loginContainer.setVisibility(View.GONE);
        profileButtonsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNotLoggedIn() {
        // Clears the user and the flag before switching to the placeholder and the login area.
        user = null;
        isMyProfile = false;
        showUserNotLogged();
        loginContainer.setVisibility(View.VISIBLE);
        profileButtonsContainer.setVisibility(View.GONE);
    }

    private void showUser(User user) {
        // Name and surname are joined with a single space; the avatar is loaded fit-centre with a
        // rounded transformation.
        tvName.setText(user.getName() + " " + user.getSurname());
        Glide.with(fragment.getActivity()).load(user.getImageUrl()).fitCenter()
             .transform(BitmapUtils.getRoundedTransformation(fragment.getActivity(), false)).into(ivAvatar);
    }

    private void showUserNotLogged() {
        // Shows the not-logged-in text and placeholder image in place of the name and avatar.
        tvName.setText(fragment.getString(R.string.not_logged_in));
        ivAvatar.setImageDrawable(fragment.getResources().getDrawable(R.drawable.profile_notlogged));
    }
}
