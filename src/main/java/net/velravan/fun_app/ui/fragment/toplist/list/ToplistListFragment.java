/*
 * Screen listing the current toplist's clips, acting as the ToplistListView for a
 * ToplistListController that it creates. The controller loads the list and calls back to show the
 * spinner, the clip list, the header image and vote count, an inactive message, or a retry dialog.
 * Clip taps go through a sign-in-required action and then to the controller, which opens the
 * voting screen for that clip. The list uses a sticky header built from the image and sticky area.
 * A login event reloads the whole list, since vote data comes with it, while a logout event only
 * resets the vote text.
 */
package net.velravan.fun_app.ui.fragment.toplist.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.api.data.ToplistErrorBody;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.event.LogoutEvent;
import net.velravan.fun_app.listeners.SignInRequiredAction;
import net.velravan.fun_app.model.toplist.ClipIndicator;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragmentWithController;
import net.velravan.fun_app.ui.fragment.toplist.voting.ToplistVotingFragment;
import net.velravan.fun_app.utils.ViewUtils;

public class ToplistListFragment extends BaseFragmentWithController<ToplistListController> implements ToplistListView {

    /**
     * Factory with no arguments; the controller fetches everything the screen needs.
     */
    public static ToplistListFragment instanceOf() {
        return new ToplistListFragment();
    }

    @Bind(R.id.fragmentToplistList_lvClips)
    ListView lvClips;
    @Bind(R.id.fragmentToplistList_vSpinnerLayer)
    View vSpinnerLayer;
    @Bind(R.id.fragmentToplistList_vEmptyListLayer)
    View vEmptyListLayer;
    @Bind(R.id.fragmentToplistList_tvErrorMessage)
    TextView tvErrorMessage;
    @Bind(R.id.fragmentToplistList_tvVotes)
    TextView tvVotes;
    @Bind(R.id.fragmentToplistList_ivImage)
    ImageView ivImage;
    @Bind(R.id.fragmentToplistList_vStickyArea)
    View vStickyArea;

    /**
     * Replaced on each successful load, so it is null until the first list arrives.
     */
    private ToplistListClipsAdapter adapter;

    @Override
    public ToplistListController provideController() {
        return new ToplistListController(this);
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_toplist_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets up the image and sticky area as the list's sticky header, which is why click
        // positions include header rows.
        ViewUtils.setStickyHeader(lvClips, vStickyArea, ivImage);
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen("toplist");
    }

    @Override
    public void onFragmentVisible() {
        // The title comes from the current channel in preferences; the true flag is passed through
        // to setActionBar.
        setActionBar(prefs.getChannel().getTopListTitle(), true);
    }

    @OnItemClick(R.id.fragmentToplistList_lvClips)
    public void onClipClicked(final ListView lvClips, final int position) {
        // Builds a SignInRequiredAction with the log-in prompt; the clip lookup only happens in
        // its signInRequiredAction callback.
        new SignInRequiredAction(getString(R.string.log_in_to_vote_toplist)) {
            @Override
            public void signInRequiredAction() {
                // List positions count header rows first; with one header, tapping position 3
                // selects adapter item 2.
                ClipIndicator clipIndicator = adapter.getItem(position - lvClips.getHeaderViewsCount());
                controller.onClipIndicatorClicked(clipIndicator);
            }
        };
    }


    @Override
    public void onListAcquired(List<ClipIndicator> clips) {
        // A new adapter per load, sharing the controller so each row can ask whether voting is
        // open.
        adapter = new ToplistListClipsAdapter(getActivity(), controller, clips);
        lvClips.setAdapter(adapter);
        vSpinnerLayer.setVisibility(View.GONE);
    }

    @Override
    public void onToplistInactive(ToplistErrorBody error) {
        vSpinnerLayer.setVisibility(View.GONE);
        vEmptyListLayer.setVisibility(View.VISIBLE);
        if(error != null) {
            tvErrorMessage.setText(Html.fromHtml(error.getDescription()));
            tvErrorMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            tvErrorMessage.setText(R.string.toplist_unknown_error);
        }

    }

    @Override
    public void onToplistError(int errorCode) {
        vSpinnerLayer.setVisibility(View.GONE);
        // Modal dialog that cannot be dismissed: yes repeats the request, no leaves the screen.
        getMainActivity().loader.createAsking()
                .setTitle(R.string.toplist_general_error)
                .setMessage(R.string.toplist_error_try_again)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller.requestToplist();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getMainActivity().goToPrevious();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onLoggedIn(int votesLeft, int maxVotes) {
        // Only the votes left are shown; the format string takes that single number.
        String votesText = String.format(getActivity().getString(R.string.toplist_votes_count), votesLeft);
        tvVotes.setText(votesText);
    }

    @Override
    public void onLoggedOut() {
        tvVotes.setText(R.string.toplist_login_to_vote);
    }

    @Override
    public void onRequestStarted() {
        // Shown at the start of every request and hidden by whichever outcome callback follows.
        vSpinnerLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToVoting(ClipIndicator clipIndicator, String listId) {
        // Opens the voting screen with the clip and the list ID the controller supplied.
        goTo(ToplistVotingFragment.instanceOf(clipIndicator, listId));
    }

    @Override
    public void setImage(String imageUrl) {
        // Loads the header image from its URL, showing the placeholder until it arrives.
        Glide.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.clip_placeholder)
                .into(ivImage);
    }


    @SuppressWarnings("unused")
    public void onEvent(LogInEvent event) {
        // A full reload, because the user's vote info comes back inside the toplist response.
        controller.requestToplist();
    }

    @SuppressWarnings("unused")
    public void onEvent(LogoutEvent event) {
        // Resets only the vote text; the list and adapter are kept.
        onLoggedOut();
    }
}
