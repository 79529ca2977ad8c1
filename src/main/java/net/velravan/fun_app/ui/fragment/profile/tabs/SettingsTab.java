/*
 * Runs the settings tab of the profile screen. init binds the views, wires the tutorial, contact,
 * logout and delete-profile buttons, and then syncs three switches with stored preferences. Logout
 * and profile removal first ask for confirmation in a yes/no dialog built by the fragment, and
 * only a yes reaches fragment.logout or fragment.removeProfile. The three profile-state callbacks
 * show the switches and the account controls only for the user's own profile. fragment and prefs
 * are set in init and read by every later handler, so init must come first.
 */
package net.velravan.fun_app.ui.fragment.profile.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.Switch;

import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.background.funbot.FunBotService;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.activity.onboarding.OnboardingActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;
import net.velravan.fun_app.utils.intents.MailIntent;

public class SettingsTab implements AbstractTab {
    ImageView ivAvatar;
    TextView tvName;

    /**
     * These fields are filled by ButterKnife.bind in init and are null until then, so no callback
     * below may run before init.
     */
    @Bind(R.id.profileSwitchesContainer) View switchesContainer;
    @Bind(R.id.switchQuiz) Switch switchQuiz;
    @Bind(R.id.switchNews) Switch switchNews;
    @Bind(R.id.switchFunBot) Switch switchFunBot;

    @Bind(R.id.buttonTutorial) View buttonTutorial;
    @Bind(R.id.buttonContact) View buttonContact;
    @Bind(R.id.buttonLogout) View buttonLogout;
    @Bind(R.id.buttonDeleteProfile) View buttonDeleteProfile;
    @Bind(R.id.separatorDeleteProfile) View separatorDeleteProfile;
    @Bind(R.id.separatorLogout) View separatorLogout;

    /**
     * Source of the activity, the resources and the confirmation dialogs used by every handler.
     */
    private ProfileFragment fragment;
    private IPreferences prefs;

    @Override
    public void init(final ProfileFragment fragment, IPreferences prefs, View root) {
        this.fragment = fragment;
        this.prefs = prefs;
        // Must come before the listener setup below, because the button fields are still null
        // until this call returns.
        ButterKnife.bind(this, root);

        buttonTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the onboarding screens again on request; nothing in this tab is changed by
                // it.
                Intent i = new Intent(fragment.getActivity(), OnboardingActivity.class);
                fragment.startActivity(i);
            }
        });
        buttonContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a mail to a fixed recipient with a fixed subject through the activity.
                MailIntent.with(fragment.getActivity())
                        .to("contact@mail.example")
                        .subject("Sample App Android")
                        .send();
            }
        });
        buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOutPopUp();
            }
        });
        buttonDeleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveProfilePopUp();
            }
        });
        // Runs last, after prefs has been stored and the views bound, since it reads both.
        configureSwitches();
    }

    /**
     * The negative button has no listener and the dialog is cancelable, so no, back or a tap
     * outside all just close it without logging out.
     */
    private void showLogOutPopUp() {
        fragment.createAsking()
                .setTitle(R.string.popup_logout_title)
                .setMessage(R.string.popup_logout_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fragment.logout();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create()
                .show();
    }

    private void showRemoveProfilePopUp() {
        fragment.createAsking()
                .setTitle(R.string.popup_remove_profile_title)
                .setMessage(R.string.popup_remove_profile_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fragment.removeProfile();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public Drawable getTabDrawable() {
        // Reads the icon through the fragment set in init, so it cannot be called before init.
        return fragment.getResources().getDrawable(R.drawable.ic_profile_tab_settings);
    }

    @Override
    public void destroy(ProfileFragment fragment) {

    }

    /**
     * Shows the same five views that the two callbacks below hide; tutorial and contact are not
     * touched by any of the three and keep their layout visibility.
     */
    @Override
    public void onMyProfile(User user) {
        switchesContainer.setVisibility(View.VISIBLE);
        buttonLogout.setVisibility(View.VISIBLE);
        separatorLogout.setVisibility(View.VISIBLE);
        buttonDeleteProfile.setVisibility(View.VISIBLE);
        separatorDeleteProfile.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOtherProfile(User user) {
        // GONE rather than INVISIBLE, so the hidden controls take no space and the remaining
        // buttons move up.
        switchesContainer.setVisibility(View.GONE);
        buttonLogout.setVisibility(View.GONE);
        separatorLogout.setVisibility(View.GONE);
        buttonDeleteProfile.setVisibility(View.GONE);
        separatorDeleteProfile.setVisibility(View.GONE);
    }

    @Override
    public void onNotLoggedIn() {
        switchesContainer.setVisibility(View.GONE);
        buttonLogout.setVisibility(View.GONE);
        separatorLogout.setVisibility(View.GONE);
        buttonDeleteProfile.setVisibility(View.GONE);
        separatorDeleteProfile.setVisibility(View.GONE);
    }

    /**
     * The switches get their stored states before any listener is attached, so this first sync
     * shows no toasts and does not start or stop the service.
     */
    void configureSwitches() {
        switchQuiz.setChecked(prefs.getIsQuizNotificationEnabled());
        switchNews.setChecked(prefs.getIsNewStuffNotificationEnabled());
        switchFunBot.setChecked(prefs.getIsFunBotServiceActive());

        switchQuiz.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Each switch writes its own flag to prefs and confirms the new state with a short
                // toast; the stored flag is what configureSwitches reads the next time.
                if (checked) {
                    prefs.setIsQuizNotificationEnabled(true);
                    Toast.makeText(fragment.getActivity(), R.string.service_quiz_notification_on, Toast.LENGTH_SHORT).show();
                } else {
                    prefs.setIsQuizNotificationEnabled(false);
                    Toast.makeText(fragment.getActivity(), R.string.service_quiz_notification_off, Toast.LENGTH_SHORT).show();
                }
            }
        });
        switchNews.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    prefs.setIsNewStuffNotificationEnabled(true);
                    Toast.makeText(fragment.getActivity(), R.string.service_new_stuff_notification_on, Toast.LENGTH_SHORT).show();
                } else {
                    prefs.setIsNewStuffNotificationEnabled(false);
                    Toast.makeText(fragment.getActivity(), R.string.service_new_stuff_notification_off, Toast.LENGTH_SHORT).show();
                }
            }
        });
        switchFunBot.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Besides the flag, this switch starts FunBotService when turned on and stops it
                // when turned off, so the stored flag and the running service change together.
                if (checked) {
                    prefs.setIsFunBotServiceActive(true);
                    Toast.makeText(fragment.getActivity(), R.string.service_funbot_on, Toast.LENGTH_SHORT).show();
                    fragment.getActivity().startService(new Intent(fragment.getActivity(), FunBotService.class));
                } else {
                    prefs.setIsFunBotServiceActive(false);
                    Toast.makeText(fragment.getActivity(), R.string.service_funbot_off, Toast.LENGTH_SHORT).show();
                    fragment.getActivity().stopService(new Intent(fragment.getActivity(), FunBotService.class));
                }
            }
        });
    }
}
