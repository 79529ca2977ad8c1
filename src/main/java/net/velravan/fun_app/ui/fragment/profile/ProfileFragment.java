/*
 * Shows a user profile in a three-tab TabHost (main, inbox, settings), either for the signed-in
 * user or for another user whose id arrives in the fragment arguments. onCreate reads the
 * arguments and builds the tab objects, onCreateView hands each tab the inflated root, and
 * onViewCreated registers the tab specs. Each time the fragment becomes visible,
 * decideHowToDisplayProfile picks one of three display modes (logged in, not logged in, other
 * profile), and that mode is passed on to every tab. The user, userId and lastPageId fields are
 * shared state: the event-bus handlers, the download callback, update, logout and removeProfile
 * all rewrite them and then refresh the tabs and the action bar title.
 */
package net.velravan.fun_app.ui.fragment.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.event.LogoutEvent;
import net.velravan.fun_app.event.contentService.DeliverMessagesEvent;
import net.velravan.fun_app.event.contentService.SyncMessagesEvent;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.profile.tabs.AbstractTab;
import net.velravan.fun_app.ui.fragment.profile.tabs.InboxTab;
import net.velravan.fun_app.ui.fragment.profile.tabs.MainTab;
import net.velravan.fun_app.ui.fragment.profile.tabs.SettingsTab;
import net.velravan.fun_app.utils.facebook.Facebook;

public class ProfileFragment extends BaseFragment {

    /**
     * Set by the view binder and cleared on unbind, so it can only be used between view creation
     * and view destruction.
     */
    @Bind(R.id.tabHost2) TabHost tabhost;

    /**
     * These tags also serve as page ids: lastPageId stores one of them, and onResume and
     * refreshActionBar switch on them.
     */
    private static final String TAB_MAIN = "main";
    private static final String TAB_INBOX = "inbox";
    private static final String TAB_SETTINGS = "settings";

    /**
     * Argument keys written by instanceOf and read again in onCreate and isContentEquals.
     */
    public static final String KEY_USER = "user";
    public static final String KEY_ME = "isMe";

    /**
     * Holds the same three tab objects as the fields below, so lifecycle and display calls reach
     * every tab through one loop.
     */
    private List<AbstractTab> tabs;

    /**
     * Tag of the last selected tab, updated by the tab change listener; onResume uses it to
     * reselect that tab, and it picks the title. It starts on the main tab.
     */
    private String lastPageId = TAB_MAIN;


    /** main tab */
    private MainTab mainTab;

    /** settings tab */
    private SettingsTab settingsTab;

    /** inbox tab */
    private InboxTab inboxTab;


    /** user id of profile to show */
    private String userId;

    /** if profile to displayed is signed in user profile */
    private boolean isMe;

    /** representation of data to be displayed */
    private User user;

    /////////////////////
    /// Creators
    ///////////////////////

    public static ProfileFragment instanceOf(@Nullable String userId, boolean isMe) {
        // The id and flag go into the arguments Bundle rather than fields, so onCreate can read
        // them after the framework recreates the fragment; userId may be null for the own profile.
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER, userId);
        args.putBoolean(KEY_ME, isMe);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isContentEquals(BaseFragment another) {
        // Two own-profile fragments count as equal whatever their ids; otherwise both ids must be
        // present and equal. Example: (null, isMe) vs ("42", isMe) gives true, while (null, not
        // me) vs (null, not me) gives false.
        if (!super.isContentEquals(another)) return false;
        String user1 = getArguments().getString(KEY_USER);
        String user2 = another.getArguments().getString(KEY_USER);
        boolean me1 = getArguments().getBoolean(KEY_ME);
        boolean me2 = another.getArguments().getBoolean(KEY_ME);
        if (me1 && me2) return true;
        if (user1 == null || user2 == null) return false;
        return user1.equals(user2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString(KEY_USER);
        isMe = getArguments().getBoolean(KEY_ME);
        // Only the signed-in user's own profile starts with a cached user; other profiles start
        // with user null, which makes decideHowToDisplayProfile download them.
        if (isMe && prefs.isSignedIn()) {
            this.user = prefs.getUser();
        }
        mainTab = new MainTab();
        inboxTab = new InboxTab();
        settingsTab = new SettingsTab();
        // initialize all tabs for easier manipulation
        tabs = new ArrayList<>();
        tabs.add(mainTab); tabs.add(inboxTab); tabs.add(settingsTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View initial = super.onCreateView(inflater, container, savedInstanceState);
        // Requires onCreate to have filled tabs; each tab receives the root view that super
        // inflated from provideLayout.
        for (AbstractTab tab : tabs) {
            tab.init(this, prefs, initial);
        }
        return initial;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTabs adds specs to tabhost, so it has to run after the view exists.
        initTabs();
    }

    @Override
    public void onDestroyView() {
        // Tabs are destroyed before super tears the view down, while their views are still
        // attached.
        for (AbstractTab tab : tabs) {
            tab.destroy(this);
        }
        super.onDestroyView();
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_profile;
    }

    private void decideHowToDisplayProfile() {
        // important assumption:
        // user object is valid only if isMe,
        // otherwise it means that we need to download new profile
        // of the person we want to have display for now
        if (isMe) {
            // if we decide that now we want to display our own user
            if (user == null) {
                // this is happening when we have no object in cache
                whenNotLoggedIn();
            } else {
                // simply display user
                whenLoggedIn();
            }
        } else {
            // A profile downloaded once stays in user, so the next visibility call renders it
            // without another download.
            if (user == null) {
                // this only happens when we are not displaying other user for now
                // so we simply do not have information about user to display
                downloadOtherProfile(userId);
            } else {
                // here we are all good to just get information contanied in
                // user object
                whenOtherProfile();
            }
        }
    }

    private void downloadOtherProfile(String wantedUserId) {
        // On success, the id returned by the server replaces userId before the profile is
        // rendered; the loading screen shown on start is hidden in onEndSafe, and the failure path
        // makes no display change here.
        client.getPublicProfile(wantedUserId, new FacebookCallback<User>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.loading_user_download);
            }

            @Override
            public void onSuccessSafe(User data) {
                // download of profile succeeded, change userId
                // and user fields
                userId = data.getUserId();
                user = data;
                // now we display profile that we downloaded
                whenOtherProfile();
            }

            @Override
            public void onEndSafe() {
                hideLoadingScreen();
            }
        });
    }

    /**
     * The three when* methods share one shape: refresh the title with the current user's name,
     * call the matching hook on every tab, then show or hide the tab strip. Only the other-profile
     * mode hides it, so another user's profile cannot switch tabs.
     */
    void whenLoggedIn() {
        refreshActionBar(lastPageId);
        for (AbstractTab tab : tabs) {
            tab.onMyProfile(user);
        }
        tabhost.getTabWidget().setVisibility(View.VISIBLE);
    }

    void whenNotLoggedIn() {
        refreshActionBar(lastPageId);
        for (AbstractTab tab : tabs) {
            tab.onNotLoggedIn();
        }
        tabhost.getTabWidget().setVisibility(View.VISIBLE);
    }

    void whenOtherProfile() {
        refreshActionBar(lastPageId);
        for (AbstractTab tab : tabs) {
            tab.onOtherProfile(user);
        }
        tabhost.getTabWidget().setVisibility(View.GONE);
    }

    ////////////////////
    // Lifecycle
    ///////////////

    @Override
    public void onResume() {
        super.onResume();
        // Indexes 0, 1 and 2 follow the addTab order in initTabs. Any other id leaves the current
        // selection unchanged.
        switch (lastPageId) {
            case TAB_MAIN: tabhost.setCurrentTab(0); break;
            case TAB_INBOX: tabhost.setCurrentTab(1); break;
            case TAB_SETTINGS: tabhost.setCurrentTab(2); break;
        }
        refreshActionBar(lastPageId);

        // Inbox sync is requested only for the signed-in user's own profile, on every resume.
        if (isMe && prefs.isSignedIn()) {
            //verify inbox every time coming to fragment
            bus.post(new SyncMessagesEvent());
        }

    }

    // events

    public void onEvent(LogInEvent event) {
        // Login does not affect a fragment showing someone else's profile. user.getUserId() is
        // called directly, so prefs.getUser() must already hold a user when this event arrives.
        if (!isMe) {
            return;
        }
        user = prefs.getUser();
        userId = user.getUserId();
        whenLoggedIn();
    }

    public void onEvent(DeliverMessagesEvent event) {
        // Only the inbox tab consumes delivered messages.
        inboxTab.onEvent(event);
    }


    public void onEvent(LogoutEvent event) {
        // Dismisses the loader that logout shows, then clears the identity and switches to the
        // not-logged-in state; this does not check isMe.
        getMainActivity().loader.dismiss();
        user = null;
        userId = null;
        whenNotLoggedIn();
    }


    /**
     * For the own profile the user is reloaded from prefs; for another profile the cached user is
     * simply rendered again.
     */
    public void update() {
        if (isMe) {
            user = prefs.getUser();
            whenLoggedIn();
        } else {
            whenOtherProfile();
        }
    }

    private void initTabs() {
        // setup() must run before addTab on a TabHost that is looked up by id rather than hosted
        // by a TabActivity.
        tabhost.setup();

        tabhost.addTab(tabhost.newTabSpec(TAB_MAIN)
                .setContent(R.id.profile_tab_main)
                .setIndicator("", mainTab.getTabDrawable()));

        // The inbox tab uses a custom indicator view whose unread badge reflects the count at
        // setup time only.
        tabhost.addTab(tabhost.newTabSpec(TAB_INBOX)
                .setContent(R.id.profile_tab_inbox)
                .setIndicator(createTabWithIndicator(prefs.getUnreadMessagesCount())));

        tabhost.addTab(tabhost.newTabSpec(TAB_SETTINGS)
                .setContent(R.id.profile_tab_settings)
                .setIndicator("", settingsTab.getTabDrawable()));

        // Backgrounds are applied after all three tabs exist, because setTabsBackground walks the
        // widget's current children.
        setTabsBackground(tabhost.getTabWidget());
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                lastPageId = s;
                refreshActionBar(s);
            }
        });
    }

    /**
     * Count 0 or below hides the badge, 1 to 9 shows the digit, and above 9 caps it: 3 gives "3",
     * 12 gives "9+".
     */
    private View createTabWithIndicator(int unreadMessagesCount) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_inbox, null, false);
        TextView indicator = ButterKnife.findById(v, R.id.indicator);
        if (unreadMessagesCount <= 0) {
            indicator.setVisibility(View.GONE);
            indicator.setText("");
        } else if (unreadMessagesCount > 9) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setText("9+");
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setText(Integer.toString(unreadMessagesCount));
        }
        return v;
    }

    private void refreshActionBar(String pageId) {
        // With name Ann and surname Lee the suffix is " - Ann Lee"; with no user the title has no
        // suffix. An unknown page id leaves the action bar untouched.
        String userName;
        if (user == null) userName = "";
        else userName = " - " + user.getName() + " " + user.getSurname();
        switch (pageId) {
            case TAB_MAIN:  {
                setActionBar(getString(R.string.profile_title_overall) + userName, true);
                return;
            }
            case TAB_INBOX : {
                setActionBar(getString(R.string.profile_title_inbox_title) + userName, true);
                return;
            }
            case TAB_SETTINGS : {
                setActionBar(getString(R.string.profile_title_settings) + userName, true);
                return;
            }
        }
    }

    private static void setTabsBackground(TabWidget tabWidget) {
        // tab wdget tabs
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_background_pink_tab);
        }
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        // The screen is always tracked under the overall title, whichever tab is open.
        tracker.onNewScreen(getString(R.string.profile_title_overall));
    }

    @Override
    public void onFragmentVisible() {
        // The display mode is chosen here rather than in onResume.
        decideHowToDisplayProfile();
    }

    public void removeProfile() {
        // Local identity is cleared before the request. Cleanup runs in onEndSafe, not
        // onSuccessSafe, so it does not depend on the success callback: Facebook session, stored
        // user and token are cleared, then a LogoutEvent is posted.
        userId = null; user = null;
        client.removeMyProfile(new FacebookCallback<Void>() {
            @Override
            public void onSuccessSafe(Void data) {
                // we don't care for now
            }

            @Override
            public void onEndSafe() {
                Facebook.logOut();
                prefs.setUser(null);
                prefs.setAuthToken(null);
                bus.post(new LogoutEvent());
            }
        });
    }

    public void logout() {
        showLoadingScreen(R.string.loading_logout);
        userId = null; user = null;
        // Asks the server to drop this device's Firebase token before signing out locally. A 401
        // is also treated as signed out, with the loader hidden here; other errors fall through to
        // the default handling.
        client.removeDeviceToken(FirebaseInstanceId.getInstance().getToken(), new SafeCallback<Void>() {
            @Override
            public void onSuccessSafe(Void data) {
                prefs.signOut(bus);
            }

            @Override public void onFailureSafe(int errorCode) {
                if (errorCode == 401) {
                    prefs.signOut(bus);
                    hideLoadingScreen();
                }
                else super.onFailureSafe(errorCode);
            }
        });

    }
}
