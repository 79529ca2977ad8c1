/*
 * Shows the song ranking of one WantHave module and refreshes it from the server every 30 seconds
 * while the fragment is resumed. The module and a chat flag come from the arguments written by
 * newInstance. onResume shows a loading screen and starts the polling Runnable, and onPause
 * removes its pending repost. Each successful response replaces the password, the free vote count
 * and the list adapter, then re-runs setupViews so the indicator and prompt show the new count.
 * Tapping a row opens WantHaveVoteFragment with that song and the latest values.
 */
package net.velravan.fun_app.ui.fragment.modules.wantHave;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Song;
import net.velravan.fun_app.model.SongRanking;
import net.velravan.fun_app.model.modules.WantHaveModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.views.VotesIndicator;

public class WantHaveFragment extends BaseFragment {

    private static final String KEY_IS_CHAT = "isChatVisible";
    private static final String KEY_WANT_HAVE = "wantHave";
    private WantHaveModule wantHaveModule;
    private boolean isChatVisible;

    @Bind(R.id.lvClips) ListView lvClips;
    private String password;
    /**
     * Stays 0 until the first ranking arrives, so the setupViews call from onViewCreated first
     * shows zero votes.
     */
    private int freeVotes = 0;
    private WantHaveAdapter adapter;

    @Bind(R.id.tvInfo) TextView tvInfo;
    private Handler refreshTask;
    @Bind(R.id.votesContainer) VotesIndicator votesContainer;

    public static WantHaveFragment newInstance(WantHaveModule wantHaveModule, boolean isChatVisible) {
        WantHaveFragment fragment = new WantHaveFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_WANT_HAVE, wantHaveModule);
        args.putBoolean(KEY_IS_CHAT, isChatVisible);
        fragment.setArguments(args);
        return fragment;
    }

    public static WantHaveFragment newInstance(WantHaveModule wantHaveModule) {
        return newInstance(wantHaveModule, false);
    }

    /**
     * Two fragments show the same content only when the base check passes and their modules share
     * an id.
     */
    @Override
    public boolean isContentEquals(BaseFragment b) {
        if (!super.isContentEquals(b)) return false;
        WantHaveModule a = getArguments().getParcelable(KEY_WANT_HAVE);
        WantHaveModule other = b.getArguments().getParcelable(KEY_WANT_HAVE);
        return a.getId().equals(other.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wantHaveModule = getArguments().getParcelable(KEY_WANT_HAVE);
        isChatVisible = getArguments().getBoolean(KEY_IS_CHAT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // The Handler is created here, before onResume, because the polling task posts to it and
        // stopUpdates removes from it.
        refreshTask = new Handler();
        tracker.onWantHaveClicked();
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_want_have;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading screen stays up until a response's success callback calls hideLoadingScreen.
        getMainActivity().loader.createLoading().showLoadingScreen(R.string.loading_want_have_refreshing);
        startUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopUpdates();
    }

    private void setupViews() {
        lvClips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read at tap time; the list has rows only after a response has set
                // it.
                getMainActivity().goTo(WantHaveVoteFragment
                        .newInstance(adapter.getItem(position), freeVotes, password, wantHaveModule, isChatVisible));
            }
        });
        votesContainer.setVotes(freeVotes);

        setInfoText();
    }

    private void setInfoText() {
        tvInfo.setText(String.format(getString(R.string.want_have_prompt), freeVotes));
    }

    /**
     * run() sends the request and reposts itself at once. The next poll therefore comes 30 seconds
     * after this request is sent, not after its reply, and whether or not the request succeeds.
     */
    private Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            client.getWantHaveRanking(wantHaveModule.getId(), new FacebookCallback<SongRanking>() {
                @Override
                public void onSuccessSafe(SongRanking songRanking) {
                    hideLoadingScreen();
                    password = songRanking.getPassword();
                    freeVotes = songRanking.getFreeVotes();
                    // A zero free vote count switches the rows to SMS icons, matching the vote
                    // screen's SMS path when no free votes remain.
                    adapter = new WantHaveAdapter(getActivity(), songRanking.getSongsList(), freeVotes == 0);
                    lvClips.setAdapter(adapter);
                    setupViews();
                }
            });
            // Run this code again in 30 seconds
            refreshTask.postDelayed(this, 30000);
        }
    };

    /**
     * Runs the first poll right away on the calling thread; the task then keeps itself scheduled
     * until stopUpdates.
     */
    void startUpdates() {
        mStatusChecker.run();
    }

    void stopUpdates() {
        // Removes only the pending repost of the polling task.
        refreshTask.removeCallbacks(mStatusChecker);
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.want_have_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.want_have_title, true);
    }
}
