/*
 * Shows the clips a user liked and lets them be opened or unliked. Arguments from newInstance give
 * the user and an own-profile flag. onCreateView fills the user bar, makes a row click open the
 * clip's info screen, and calls update, which builds a new adapter from the user's liked clips.
 * unlikeClip calls the client, shows a loading screen while the call runs, and reruns update when
 * it succeeds.
 */
package net.velravan.fun_app.ui.fragment.profile.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.clip.ClipInfoFragment;
import net.velravan.fun_app.ui.fragment.profile.adapters.LikedClipsAdapter;
import net.velravan.fun_app.utils.BitmapUtils;

public class ProfileLikesFragment extends BaseFragment {

    @Bind(R.id.lvLikedClips)
    ListView listView;

    @Bind(R.id.profileUserbar)
    View userbar;

    TextView tvName;
    ImageView ivAvatar;

    private TextView tvEmptyLikedClipsInfo;
    /**
     * This is replaced on every update, and the item click listener always reads the current one.
     */
    private LikedClipsAdapter likedClipsAdapter;

    User user;
    boolean isMe;

    public static ProfileLikesFragment newInstance(User user, boolean isMe) {
        ProfileLikesFragment profileFragment = new ProfileLikesFragment();
        Bundle b = new Bundle();
        b.putParcelable("user", user);
        b.putBoolean("isMe", isMe);
        profileFragment.setArguments(b);
        return profileFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = getArguments().getParcelable("user");
        isMe = getArguments().getBoolean("isMe");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // userbar is used right away, so it must already be bound when super.onCreateView returns.
        tvName = (TextView) userbar.findViewById(R.id.tvName);
        ivAvatar = (ImageView) userbar.findViewById(R.id.ivAvatar);

        tvName.setText(user.getName() + " " + user.getSurname());
        Glide.with(getActivity()).load(user.getImageUrl()).fitCenter()
                .transform(BitmapUtils.getRoundedTransformation(getActivity(), false)).into(ivAvatar);

        listView.setEmptyView(root.findViewById(R.id.lvLikedClipsEmptyView));

        tvEmptyLikedClipsInfo = (TextView) root.findViewById(R.id.tvEmptyLikedClipsInfo);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes into the adapter set by the latest update, so the clicked
                // clip's ID is what ClipInfoFragment receives.
                getMainActivity().goTo(
                    ClipInfoFragment.newInstance(likedClipsAdapter.getItem(position).getId())
                );
            }
        });

        // update runs only after tvEmptyLikedClipsInfo is looked up, because update sets that
        // view's text.
        update();

        return root;
    }

    private void update() {
        // On your own profile the user is reloaded from prefs, so rerunning update after an unlike
        // uses the stored user rather than the argument copy.
        if (isMe) {
            user = prefs.getUser();
        }
        if (isMe) {
            tvEmptyLikedClipsInfo.setText(R.string.liked_clips_empty_view_content);
        } else {
            tvEmptyLikedClipsInfo.setText(R.string.liked_clips_empty_view_content_other_user);
        }

        // A null user still gets an adapter, with an empty list, so the empty view appears in
        // place of any earlier rows.
        if (user != null) {
            setLiked(user.getLikedClips(), isMe);
        } else {
            setLiked(new ArrayList<Clip>(), isMe);
        }
    }

    public void unlikeClip(Clip unlikedClip) {
        // The loading screen is shown when the call starts and hidden in onEndSafe; update runs
        // only on success.
        client.unlikeClip(unlikedClip, new FacebookCallback<Void>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.deleting);
            }

            @Override
            public void onSuccessSafe(Void data) {
                update();
            }

            @Override
            public void onEndSafe() {
                hideLoadingScreen();
            }
        });
    }

    private void setLiked(List<Clip> likedClips, boolean isMe) {
        // Each call makes a new adapter and sets it on the list, rather than changing the old one.
        likedClipsAdapter = new LikedClipsAdapter(this, likedClips, isMe);
        listView.setAdapter(likedClipsAdapter);
    }

    @Override
    protected int provideLayout() {
        return R.layout.profile_likes;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.icon_profile_likes));
    }

    @Override
    public void onFragmentVisible() {
        // This uses whichever user update last set, which on your own profile is the one loaded
        // from prefs.
        String suffix = (user == null) ? "" : " - " + user.getName() + " " + user.getSurname();
        setActionBar(getMainActivity().getString(R.string.icon_profile_likes) + suffix, true);
    }
}
