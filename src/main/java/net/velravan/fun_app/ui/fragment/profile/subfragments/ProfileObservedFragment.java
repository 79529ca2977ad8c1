/*
 * Shows the clips and TV blocks a user observes, under a bar with that user's name and avatar.
 * newInstance stores the user and an own-profile flag as arguments, onCreate reads them, and
 * onCreateView fills the bar, adds a header holding the empty-state view and calls update. update
 * chooses the user and the empty-state text and passes the list to setObserved; a successful
 * removal calls update again.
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
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.ObservableContainer;
import net.velravan.fun_app.model.ObservableObject;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.clip.ClipInfoFragment;
import net.velravan.fun_app.ui.fragment.profile.adapters.ObservedAdapter;
import net.velravan.fun_app.ui.fragment.tvBlock.TvBlockInfoFragment;
import net.velravan.fun_app.utils.BitmapUtils;

public class ProfileObservedFragment extends BaseFragment {

    @Bind(R.id.lvObserved)
    ListView listView;

    @Bind(R.id.profileUserbar)
    View userbar;
    TextView tvName;
    ImageView ivAvatar;

    User user;
    /**
     * True when showing the signed-in user's own profile; it selects the own-user empty text and
     * makes update reload the user from prefs.
     */
    boolean isMe;

    private View emptyObservableContainer;
    private TextView tvEmptyObservedInfo;
    private ObservedAdapter observedAdapter;

    public static ProfileObservedFragment newInstance(User user, boolean isMe) {
        ProfileObservedFragment profileObservedFragment = new ProfileObservedFragment();
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        args.putBoolean("isMe", isMe);
        profileObservedFragment.setArguments(args);
        return profileObservedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set by newInstance, so the fragment has to be created through it for
        // these reads to find them.
        user = getArguments().getParcelable("user");
        isMe = getArguments().getBoolean("isMe");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // userbar and listView are used right after the base call, so they must already be bound
        // by then.
        tvName = (TextView) userbar.findViewById(R.id.tvName);
        ivAvatar = (ImageView) userbar.findViewById(R.id.ivAvatar);
        tvName.setText(user.getName() + " " + user.getSurname());
        Glide.with(getActivity()).load(user.getImageUrl()).fitCenter()
             .transform(BitmapUtils.getRoundedTransformation(getActivity(), false)).into(ivAvatar);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.profile_checkboxes, null);
        // The header is not selectable, so taps on it are ignored; the empty-state views are
        // looked up inside it, so they stay above the list items.
        listView.addHeaderView(v, null, false);
        emptyObservableContainer = ButterKnife.findById(v, R.id.lvObservedEmptyView);
        tvEmptyObservedInfo = ButterKnife.findById(v, R.id.tvEmptyObserveInfo);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                int headerCount = listView.getHeaderViewsCount();

                // positions below the header count belong to the header views
                if (pos >= headerCount) {
                    // When headers exist the ListView wraps the adapter, so getItem takes the raw
                    // position: with one header, pos 1 is the first observed entry.
                    ObservableContainer object = (ObservableContainer) adapterView.getAdapter().getItem(pos);
                    if (object.isClip()) {
                        goTo(ClipInfoFragment.newInstance(object.getClip().getId()));
                    } else if (object.isTvBlock()) {
                        goTo(TvBlockInfoFragment.instanceOf(object.getTvBlock()));
                    }
                }
            }
        });

        update();

        return root;
    }

    private void update() {
        if (isMe) {
            // For the own profile, the user kept in prefs replaces the one from the arguments on
            // each call.
            user = prefs.getUser();
        }
        if (isMe) {
            tvEmptyObservedInfo.setText(R.string.observed_empty_view_content);
        } else {
            tvEmptyObservedInfo.setText(R.string.observed_empty_view_content_other_user);
        }
        if (user != null) {
            setObserved(user.getObserved(), isMe);
        } else {
            // Without a user an empty list is shown, with dividers off as for another user's
            // profile.
            setObserved(new ArrayList<ObservableContainer>(), false);
        }
    }

    public void removeObserveableObject(ObservableContainer observable) {

        final ObservableObject object;
        if (observable.isClip()) {
            object = observable.getClip();
        } else if (observable.isTvBlock()) {
            object = observable.getTvBlock();
        } else {
            object = null;
        }

        // The loading screen covers the request from start to end; only a successful result
        // rebuilds the list through update.
        client.removeObserved(object, new FacebookCallback<Void>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.deleting);
            }

            @Override
            public void onSuccessSafe(Void aVoid) {
                update();
            }

            @Override
            public void onEndSafe() {
                hideLoadingScreen();
            }
        });
    }

    @Override
    protected int provideLayout() {
        return R.layout.profile_observed;
    }

    private void setObserved(List<ObservableContainer> list, boolean isMe) {
        // Dividers around header and footer are shown only for the own profile.
        listView.setFooterDividersEnabled(isMe);
        listView.setHeaderDividersEnabled(isMe);

        // The empty-state view sits in the list header, so it is toggled here instead of being set
        // as the list's empty view.
        emptyObservableContainer.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        observedAdapter = new ObservedAdapter(this, list, isMe);
        listView.setAdapter(observedAdapter);
        observedAdapter.notifyDataSetChanged();
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.icon_profile_observed));
    }

    @Override
    public void onFragmentVisible() {
        // With a user, the title becomes the observed label followed by " - ", the name and the
        // surname; without one it is the label alone.
        String s = user == null ? "" : " - " + user.getName() + " " + user.getSurname();
        setActionBar(getMainActivity().getString(R.string.icon_profile_observed) + s, true);
    }
}
