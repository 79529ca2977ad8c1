/*
 * Hosts a player pane above a content pane, and navigation only ever swaps the content fragment.
 * goTo and goToPrevious run their fragment transactions at once, then call onFragmentShown, so the
 * fragment now in content_container learns it is visible and the options menu is rebuilt from it.
 * Start and channel changes both fetch the selfie topics into prefs. The toolbar's toplist item
 * shows only for a channel with that feature.
 */
package net.velravan.fun_app.ui.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.background.content.ContentService;
import net.velravan.fun_app.event.contentService.UpdateRequestEvent;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.ChannelFeature;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.chat.ChatFragment;
import net.velravan.fun_app.ui.fragment.news.info.NewsInfoFragment;
import net.velravan.fun_app.ui.fragment.news.list.NewsListFragment;
import net.velravan.fun_app.ui.fragment.player.PlayerFragment;
import net.velravan.fun_app.ui.fragment.schedule.SeasonScheduleFragment;
import net.velravan.fun_app.ui.fragment.sendtotv.ChooseTopicFragment;
import net.velravan.fun_app.ui.fragment.toplist.list.ToplistListFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // After a recreation the fragment manager restores the earlier fragments itself, so the
        // first fragments and the deep link are handled only on a fresh start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.player_container, PlayerFragment.newInstance())
                    .replace(R.id.content_container, NewsListFragment.newInstance(new ArrayList<News>()))
                    .commit();
            // The commit is asynchronous. Running it now puts the NewsListFragment in
            // content_container, so goTo below finds a current fragment to compare with instead of
            // null.
            getFragmentManager().executePendingTransactions();
            Uri link = getIntent().getData();
            if (link != null && "news".equals(link.getHost())) {
                goTo(NewsInfoFragment.instanceOf(link.getLastPathSegment()));
            }
        }
        // Unlike the fragments, the service start and the topics request run on every creation,
        // including recreation.
        startService(new Intent(this, ContentService.class));
        loadTopics();
    }

    private void loadTopics() {
        client.getSelfieTopics(new ApiCallback<List<Topic.Wrapper>>() {
            @Override
            public void onSuccess(List<Topic.Wrapper> wrappers) {
                // Only the first wrapper is read. An empty list, like a failed request, leaves the
                // stored topics as they were.
                if (!wrappers.isEmpty()) {
                    prefs.setCommentTopicsVideo(wrappers.get(0).getVideoTopics());
                    prefs.setCommentTopicsPhoto(wrappers.get(0).getPhotoTopics());
                }
            }

            @Override
            public void onFailure(ApiErrorType errorType, int httpStatus, Object body) {
            }
        });
    }

    @Override
    public void insertTrackingHere(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.app_name));
    }

    private BaseFragment getCurrentFragment() {
        return (BaseFragment) getFragmentManager().findFragmentById(R.id.content_container);
    }

    public void goTo(BaseFragment fragment) {
        // A fragment with the same content as the one shown is not pushed again, so repeated menu
        // taps stack no duplicates. There must already be a fragment in content_container.
        if (getCurrentFragment().isContentEquals(fragment)) {
            return;
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment)
                .addToBackStack(null)
                .commit();
        getFragmentManager().executePendingTransactions();
        onFragmentShown();
    }

    /**
     * With an empty back stack, the back key and the home button close the activity instead of
     * popping.
     */
    public void goToPrevious() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            finish();
            return;
        }
        // The pop runs synchronously, so getCurrentFragment in onFragmentShown already sees the
        // restored fragment.
        getFragmentManager().popBackStackImmediate();
        onFragmentShown();
    }

    private void onFragmentShown() {
        getCurrentFragment().onFragmentVisible();
        // Makes onCreateOptionsMenu run again, so the fragment just shown can change the menu.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        goToPrevious();
    }

    /**
     * The channel is stored first, so the menu rebuilt at the end tests the new channel's
     * features. The update event and the topics request are only made after the change.
     */
    public void changeChannel(Channel channel) {
        prefs.setChannel(channel);
        bus.post(new UpdateRequestEvent());
        loadTopics();
        invalidateOptionsMenu();
    }

    public int computeNewsListHeight() {
        return findViewById(R.id.content_container).getHeight();
    }

    public int computeNewsListWidth() {
        return findViewById(R.id.content_container).getWidth();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The current fragment adds or changes items first. The toplist item may then be absent,
        // which is why it is checked for null.
        getCurrentFragment().modifyMenu(menu, getMenuInflater());
        MenuItem toplist = menu.findItem(R.id.action_toplist);
        if (toplist != null) {
            toplist.setVisible(prefs.getChannel().hasFeature(ChannelFeature.TOPLIST));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each toolbar action goes through goTo, so a screen already shown is skipped and any
        // other adds one back-stack entry.
        switch (item.getItemId()) {
            case android.R.id.home:
                goToPrevious();
                return true;
            case R.id.action_selfie:
                goTo(ChooseTopicFragment.newInstance());
                return true;
            case R.id.action_schedule:
                goTo(SeasonScheduleFragment.newInstance());
                return true;
            case R.id.action_toplist:
                goTo(ToplistListFragment.instanceOf());
                return true;
            case R.id.action_chat:
                goTo(ChatFragment.newInstance());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
