/*
 * Shows the news items in an InfiniteListView, opens NewsInfoFragment for a tapped item, and sets
 * up a profile menu icon that reflects sign-in state and unread messages. The news list comes from
 * the fragment arguments and is replaced whenever a NewsUpdateEvent arrives; each update pushes
 * the list and the channel's video-comment feature into the list view. Becoming visible posts
 * UpdateNewsNowEvent on the bus. lvNews is bound before onViewCreated uses it, and profileItemView
 * exists only after modifyMenu has run.
 */
package net.velravan.fun_app.ui.fragment.news.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.event.LogoutEvent;
import net.velravan.fun_app.event.contentService.DeliverMessagesEvent;
import net.velravan.fun_app.event.contentService.NewsUpdateEvent;
import net.velravan.fun_app.event.contentService.UpdateNewsNowEvent;
import net.velravan.fun_app.model.ChannelFeature;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.news.info.NewsInfoFragment;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;
import net.velravan.fun_app.ui.views.InfiniteListView;
import net.velravan.fun_app.ui.views.ProfileMenuIcon;
import net.velravan.fun_app.utils.DeviceInfo;

public class NewsListFragment extends BaseFragment {

  static final String TAG = NewsListFragment.class.getName();
  private static final String KEY_NEWS_LIST = "news_list";

  @Bind(R.id.lvNews) InfiniteListView lvNews;

  private ProfileMenuIcon profileItemView;

  private List<News> myNews;

  /**
   * An empty list gets one placeholder item added, which changes the caller's list. This keeps the
   * list non-empty, because the infinite adapter wraps positions with a modulo of the list size.
   */
  public static BaseFragment newInstance(@NonNull ArrayList<News> newsList) {
    if (newsList.isEmpty()) {
      newsList.add(News.createEmpty());
    }
    final BaseFragment fragment = new NewsListFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList(KEY_NEWS_LIST, newsList);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon
   * screen orientation changes).
   */
  @SuppressWarnings("unused") public NewsListFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Falls back to a single placeholder item when there are no arguments or the list is missing,
    // so the list view always has at least one item.
    if (getArguments() != null) {
      myNews = getArguments().getParcelableArrayList(KEY_NEWS_LIST);
    }
    if (myNews == null) {
      myNews = new ArrayList<>();
      myNews.add(News.createEmpty());
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run after the view binding, because updateNews uses lvNews.
    updateNews();
    lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The adapter's getItem wraps pos onto the real list, so any row position gives an item.
        // Taps on the empty placeholder are ignored.
        News news = (News) lvNews.getAdapter().getItem(pos);
        if (!news.isEmpty()) {
          getMainActivity().goTo(NewsInfoFragment.instanceOf(news));
        }
      }
    });
    // Deferred until the view has been laid out; by then the view or activity may be gone, hence
    // the null checks.
    lvNews.post(new Runnable() {
      @Override
      public void run() {
        if (lvNews != null && activity != null) {
          lvNews.setVisibleFragmentHeight(activity.computeNewsListHeight(),
                                          activity.computeNewsListWidth());
        }
      }
    });
  }

  @Override
  protected int provideLayout() {
    return R.layout.fragment_news;
  }

  @Override
  public void modifyMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(DeviceInfo.isTablet() ? R.menu.main_tablet : R.menu.main, menu);
    // profileItemView is set here, so the login and logout handlers below rely on the menu having
    // been built first.
    profileItemView = (ProfileMenuIcon) menu.findItem(R.id.action_profile).getActionView();
    profileItemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With no user, the profile screen is opened with a null user id.
        if (prefs.getUser() != null) {
          goTo(ProfileFragment.instanceOf(prefs.getUser().getUserId(), true));
        } else {
          goTo(ProfileFragment.instanceOf(null, true));
        }
      }
    });
    MenuItem selfieMenuItem = menu.findItem(R.id.action_selfie);
    selfieMenuItem.setVisible(prefs.getChannel().hasFeature(ChannelFeature.SELFIE));
    profileItemView.setLoggedInIcon(prefs.isSignedIn());
    profileItemView.setIndicator(prefs.getUnreadMessagesCount());
  }

  /**
   * Replaces the whole list and rebuilds the list view at once.
   */
  @SuppressWarnings("unused") public void onEvent(NewsUpdateEvent event) {
    myNews = event.getSelectedNews();
    updateNews();
  }

  @SuppressWarnings("unused") public void onEvent(LogInEvent logInEvent) {
    profileItemView.setLoggedInIcon(true);
  }

  @SuppressWarnings("unused") public void onEvent(LogoutEvent logOutEvent) {
    profileItemView.setLoggedInIcon(false);
  }

  /**
   * Unlike the login handlers, this one tolerates a menu that has not been built yet.
   */
  @SuppressWarnings("unused") public void onEvent(DeliverMessagesEvent deliverMessagesEvent) {
    if (profileItemView != null) {
      profileItemView.setIndicator(deliverMessagesEvent.getUnreadMessagesNum());
    }
  }

  @Override
  public void trackThis(DefaultAppTracker defaultAppTracker) {
    defaultAppTracker.onNewScreen(getString(R.string.news_list_title));
  }

  @Override
  public void onFragmentVisible() {
    // Asks for fresh news on each visit through the bus. Results come back through the
    // NewsUpdateEvent handler above.
    setActionBar("", false);
    bus.post(new UpdateNewsNowEvent());
  }

  private void updateNews() {
    // The flag decides whether rows may show the video-comment icon.
    lvNews.update(myNews, prefs.getChannel().hasFeature(ChannelFeature.VIDEO_COMMENT));
  }
}
