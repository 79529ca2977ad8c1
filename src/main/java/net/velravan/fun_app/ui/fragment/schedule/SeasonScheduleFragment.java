/*
 * Shows two tabs: clips sorted by artist and then title, and the TV blocks of the season schedule,
 * where tapping a block opens its detail screen. onViewCreated builds the tabs and attaches empty
 * adapters with progress views as the empty views. onResume then requests both lists, replaces
 * each adapter when its callback succeeds, and reselects the last tab chosen. addObserved,
 * removeObserved and the login event all redraw the clips adapter, so they need onViewCreated to
 * have created it.
 */
package net.velravan.fun_app.ui.fragment.schedule;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.clip.ClipDedicateFragment;
import net.velravan.fun_app.ui.fragment.tvBlock.TvBlockInfoFragment;
import net.velravan.fun_app.utils.ViewUtils;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SeasonScheduleFragment extends BaseFragment {

    @Bind(R.id.lvSeasonSchedule) ListView lvSeasonSchedule;
    @Bind(R.id.lvClips) ListView lvClips;
    @Bind(R.id.tabHost) TabHost tabHost;
    @Bind(R.id.progress1) View vEmptyClip;
    @Bind(R.id.progress2) View vEmptyBlocks;

    static final String TAG = SeasonScheduleFragment.class.getName();
    private static final String TAB_CLIPS = "tab_clips";
    private static final String TAB_TV_BLOCKS = "tab_blocks";

    private ClipsAdapter clipsAdapter;
    private TvBlocksAdapter blocksAdapter;
    /**
     * Tag of the tab last selected. It is null until the first onResume, then set by onResume or
     * by the tab change listener, and used to reselect that tab on later resumes.
     */
    private String lastPageId;

    public static SeasonScheduleFragment newInstance() {
        return new SeasonScheduleFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTabs();

        // Both adapters start with empty lists, so each list shows its progress view until the
        // requests in onResume return.
        clipsAdapter = new ClipsAdapter(this, new ArrayList<Clip>(), prefs, bus);
        blocksAdapter = new TvBlocksAdapter(getActivity(), new ArrayList<TvBlock>());
        lvSeasonSchedule.setAdapter(blocksAdapter);
        lvSeasonSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads blocksAdapter when the click happens, so once onResume swaps in a new
                // adapter, the position maps to the refreshed list.
                getMainActivity().goTo(TvBlockInfoFragment.instanceOf(blocksAdapter.getItem(position)));
            }
        });
        lvClips.setEmptyView(vEmptyClip);
        lvClips.setAdapter(clipsAdapter);
        lvSeasonSchedule.setEmptyView(vEmptyBlocks);
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_season_schedule;
    }

    private void initTabs() {
        // setup must run before any tab is added when the TabHost is found by id rather than run
        // from a TabActivity.
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec(TAB_CLIPS);
        spec.setContent(R.id.tab1);
        spec.setIndicator(getString(R.string.tab_played_clips));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec(TAB_TV_BLOCKS);
        spec.setContent(R.id.tab2);
        spec.setIndicator(getString(R.string.tab_season_schedule));
        tabHost.addTab(spec);

        // Runs after both tabs exist, so both indicators get the pink background, a height of 40
        // converted by ViewUtils.px, and a white 14sp Roboto Medium title.
        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
            View v = tabHost.getTabWidget().getChildAt(i);
            v.setBackgroundResource(R.drawable.tab_background_pink_tab);
            v.getLayoutParams().height = ViewUtils.px(v.getContext(), 40);
            TextView tv = (TextView) v.findViewById(android.R.id.title);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTypeface(TypefaceUtils.load(getActivity().getAssets(), "fonts/Roboto-Medium.ttf"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any tag other than the clips tab counts as the block schedule, which is the only
                // other tab added.
                if(tabId.equals(TAB_CLIPS)) {
                    tracker.onClipListClicked();
                } else {
                    tracker.onTvBlockScheduleClicked();
                }
                lastPageId = tabId;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes 24 with the schedule request. On success a new adapter replaces the current one
        // instead of refilling it.
        client.getSeasonSchedule(24, new SafeCallback<List<TvBlock>>() {
            @Override
            public void onSuccessSafe(List<TvBlock> result) {
                blocksAdapter = new TvBlocksAdapter(getActivity(), result);
                lvSeasonSchedule.setAdapter(blocksAdapter);
            }
        });

        client.getClipList(new SafeCallback<List<Clip>>() {
            @Override
            public void onSuccessSafe(List<Clip> result) {
                // Orders clips by artist, and by title only when the artists are equal. For
                // example, (A, Z) comes before (B, A), and (A, A) before (A, B).
                Collections.sort(result, new Comparator<Clip>() {
                    @Override
                    public int compare(Clip clip1, Clip clip2) {
                        int artistComp = clip1.getArtist().compareTo(clip2.getArtist());
                        if(artistComp == 0) {
                            artistComp = clip1.getTitle().compareTo(clip2.getTitle());
                        }
                        return artistComp;
                    }
                });

                clipsAdapter = new ClipsAdapter(SeasonScheduleFragment.this, result, prefs, bus);
                lvClips.setAdapter(clipsAdapter);
                clipsAdapter.notifyDataSetChanged();
            }
        });

        // On the first resume the clips tab is recorded, since it was added first and is therefore
        // current. Later resumes reselect the stored tag, which keeps the user's tab after
        // returning from another screen.
        if (lastPageId == null) {
            lastPageId = TAB_CLIPS;
        } else {
            tabHost.setCurrentTabByTag(lastPageId);
        }
    }

    /**
     * Redraws the clip rows when a LogInEvent arrives. clipsAdapter must already have been set in
     * onViewCreated.
     */
    public void onEvent(LogInEvent event) {
        clipsAdapter.notifyDataSetChanged();
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.season_schedule_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.season_schedule_title, true);
    }

    public void addObserved(Clip clip) {
        // A loading screen with the observed_sync message stays up from onStartSafe until
        // onEndSafe. Only a successful request redraws the clip rows.
        client.addObserved(clip, new FacebookCallback<Void>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.observed_sync);
            }

            @Override
            public void onSuccessSafe(Void result) {
                clipsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndSafe() {
                hideLoadingScreen();
            }
        });
    }


    public void removeObserved(Clip clip) {
        // Follows the same loading and redraw sequence as addObserved, but for the removal
        // request.
        client.removeObserved(clip, new FacebookCallback<Void>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.observed_sync);
            }

            @Override
            public void onSuccessSafe(Void result) {
                clipsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndSafe() {
                hideLoadingScreen();
            }
        });
    }

    public void dedicateClip(Clip clip) {
        // The tracker records the dedicate click before this navigates to the dedication screen
        // for this clip.
        tracker.onDedicateClipClicked();
        this.goTo(ClipDedicateFragment.newInstance(clip));
    }
}
