/*
 * Shows a user's achievements. A factory packs the user and an own-profile flag into the
 * arguments, onCreate reads them back, and onCreateView fills the user bar and the list from that
 * user. The flag picks the empty-list wording and is also handed to the adapter. onFragmentVisible
 * titles the action bar with the screen label and the user's name.
 */
package net.velravan.fun_app.ui.fragment.profile.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.profile.adapters.AchievementAdapter;
import net.velravan.fun_app.utils.BitmapUtils;

public class ProfileAchievementsFragment extends BaseFragment {

    @Bind(R.id.lvAchievements)
    ListView listView;

    @Bind(R.id.profileUserbar)
    View userbar;

    View root;
    TextView tvEmptyOnTvInfo;

    TextView tvName;
    ImageView ivAvatar;

    User user;
    boolean isMe;

    public static ProfileAchievementsFragment newInstance(User user, boolean isMe) {
        ProfileAchievementsFragment profileFragment = new ProfileAchievementsFragment();
        Bundle b = new Bundle();
        b.putParcelable("user", user);
        b.putBoolean("isMe", isMe);
        profileFragment.setArguments(b);
        return profileFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys match those written by newInstance, so the fragment has to be created through
        // it for these arguments to exist.
        user = getArguments().getParcelable("user");
        isMe = getArguments().getBoolean("isMe");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // userbar and listView are used right after this call, so they must already be bound when
        // it returns.
        root = super.onCreateView(inflater, container, savedInstanceState);

        tvName = (TextView) userbar.findViewById(R.id.tvName);
        ivAvatar = (ImageView) userbar.findViewById(R.id.ivAvatar);

        tvName.setText(user.getName() + " " + user.getSurname());
        Glide.with(getActivity()).load(user.getImageUrl()).fitCenter()
            .transform(BitmapUtils.getRoundedTransformation(getActivity(), false)).into(ivAvatar);

        // The list shows this view instead of itself whenever the adapter has no items.
        listView.setEmptyView(root.findViewById(R.id.lvAchievementsEmptyView));

        tvEmptyOnTvInfo = (TextView) root.findViewById(R.id.tvEmptyOnTvInfo);

        // Your own profile and another user's profile get different empty-list texts.
        if (isMe) {
            tvEmptyOnTvInfo.setText(R.string.on_tv_empty_content);
        }
        else {
            tvEmptyOnTvInfo.setText(R.string.on_tv_empty_content_other_user);
        }

        // The adapter receives the user's achievements and the flag, so it can tell your own
        // profile from another user's.
        AchievementAdapter achievementAdapter = new AchievementAdapter(getActivity(), user.getAchievements(), isMe);
        listView.setAdapter(achievementAdapter);

        return root;
    }

    @Override
    protected int provideLayout() {
        return R.layout.profile_achievements;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.icon_profile_achievement));
    }

    @Override
    public void onFragmentVisible() {
        // With a user this becomes the label plus " - Name Surname"; with no user only the label
        // is shown.
        String suffix = (user == null) ? "" : " - " + user.getName() + " " + user.getSurname();
        setActionBar(getMainActivity().getString(R.string.icon_profile_achievement) + suffix, true);
    }
}
