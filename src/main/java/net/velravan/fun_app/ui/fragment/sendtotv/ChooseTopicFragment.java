/*
 * Shows video and photo topics from prefs in two tabs. Each tab shows a list, a single-topic card
 * when there is exactly one topic, or an empty message. onViewCreated builds the tabs, hides the
 * lists behind progress views and attaches click handlers. onResume then runs onboarding, fills
 * both tabs through updateTopics and restores the last selected tab. Picking a topic sets its type
 * to match its tab and opens ChooseSubtopicFragment for it. lastPageId, written by the tab
 * listener, carries the selected tab across resumes of the same instance.
 */
package net.velravan.fun_app.ui.fragment.sendtotv;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.views.InfiniteTopicsListView;
import net.velravan.fun_app.utils.ViewUtils;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ChooseTopicFragment extends BaseFragment {

	static final String TAG = ChooseTopicFragment.class.getName();

	/**
	 * Tab tags used as tab specs, compared in onTabChanged and kept in lastPageId for
	 * setCurrentTabByTag.
	 */
	private static final String TAB_VIDEO = "tab_video";
	private static final String TAB_SELFIE = "tab_selfie";

	@Bind(R.id.tabHost)
	TabHost tabHost;

	@Bind(R.id.progress1)
	View progressVideoTopics;
	@Bind(R.id.progress2)
	View progressPhotoTopics;

	@Bind(R.id.empty1)
	TextView emptyVideoTopics;
	@Bind(R.id.empty2)
	TextView emptyPhotoTopics;

	@Bind(R.id.lvVideo)
	InfiniteTopicsListView listViewVideo;
	@Bind(R.id.lvPhoto)
	InfiniteTopicsListView listViewPhoto;

	@Bind(R.id.singlePhotoTopic)
	View singlePhotoTopic;
	@Bind(R.id.singleVideoTopic)
	View singleVideoTopic;

	/**
	 * Null until the first onResume, then one of the two tab tags. It is not written to the
	 * saved-state Bundle.
	 */
	private String lastPageId;

	public static ChooseTopicFragment newInstance() {
		ChooseTopicFragment fragment = new ChooseTopicFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int provideLayout() {
		return R.layout.fragment_send_to_tv;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initTabs();

		// The lists stay hidden and the progress views shown until updateTopics decides between
		// list, card and empty message, and then hides the progress.
		listViewVideo.setVisibility(View.GONE);
		listViewPhoto.setVisibility(View.GONE);

		progressVideoTopics.setVisibility(View.VISIBLE);
		progressPhotoTopics.setVisibility(View.VISIBLE);

		listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				// Sets VIDEO on the shared topic object before handing it on, because
				// ChooseSubtopicFragment picks its buttons and target activity from that type.
				Topic topic = (Topic) listViewVideo.getAdapter().getItem(pos);
				if (topic != null) {
					tracker.onSendToTvClicked();
					topic.setType(Topic.Type.VIDEO);
					getMainActivity().goTo(ChooseSubtopicFragment.newInstance(topic));
				}
			}
		});

		singleVideoTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card is shown only when exactly one topic exists, and updateTopics has
				// already passed that list to the list view, so adapter item 0 is that topic.
				Topic topic = (Topic) listViewVideo.getAdapter().getItem(0);
				if (topic != null) {
					tracker.onSendToTvClicked();
					topic.setType(Topic.Type.VIDEO);
					getMainActivity().goTo(ChooseSubtopicFragment.newInstance(topic));
				}
			}
		});

		listViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				// Same as the video path but sets PHOTO, and no tracker call is made.
				Topic topic = (Topic) listViewPhoto.getAdapter().getItem(pos);
				if (topic != null) {
					topic.setType(Topic.Type.PHOTO);
					getMainActivity().goTo(ChooseSubtopicFragment.newInstance(topic));
				}
			}
		});

		singlePhotoTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Topic topic = (Topic) listViewPhoto.getAdapter().getItem(0);
				if (topic != null) {
					topic.setType(Topic.Type.PHOTO);
					getMainActivity().goTo(ChooseSubtopicFragment.newInstance(topic));
				}
			}
		});
	}

	private void initTabs() {
		// setup() has to run before addTab when the TabHost is taken from a layout instead of a
		// TabActivity.
		tabHost.setup();

		TabHost.TabSpec spec;

		spec = tabHost.newTabSpec(TAB_VIDEO);
		spec.setContent(R.id.tab1);
		// A null label leaves the indicator with only the icon.
		spec.setIndicator(null, getResources().getDrawable(R.drawable.ic_kamera));
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(TAB_SELFIE);
		spec.setContent(R.id.tab2);
		spec.setIndicator(null, getResources().getDrawable(R.drawable.ic_aparat));
		tabHost.addTab(spec);

		// Styles each tab indicator after both tabs exist: pink background, height from
		// ViewUtils.px of 40, tab text colors, Roboto-Medium typeface and 14sp text.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View v = tabHost.getTabWidget().getChildAt(i);
			v.setBackgroundResource(R.drawable.tab_background_pink_tab);
			v.getLayoutParams().height = ViewUtils.px(v.getContext(), 40);
			TextView tv = (TextView) v.findViewById(android.R.id.title);
			tv.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
			tv.setTypeface(TypefaceUtils.load(getActivity().getAssets(), "fonts/Roboto-Medium.ttf"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		}

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String s) {
				// Remembers the tag for onResume and switches the title to match the tab.
				lastPageId = s;
				if (s.equals(TAB_VIDEO)) {
					setActionBar(R.string.send_to_tv_video_title, true);
				} else {
					setActionBar(R.string.send_to_tv_photo_title, true);
				}
			}
		});
	}

	private void updateTopics() {
		List<Topic> videoTopics = prefs.getCommentTopicsVideo();
		List<Topic> photoTopics = prefs.getCommentTopicsPhoto();

		// A null or empty list shows the empty message. Exactly one topic shows the card. Two or
		// more show the list. For example, a size of 1 shows singleVideoTopic with that topic's
		// name and image, while the list still receives the topic through update.
		if (videoTopics != null && videoTopics.size() > 0) {
			listViewVideo.update(videoTopics);
			emptyVideoTopics.setVisibility(View.GONE);

			if (videoTopics.size() > 1) {
				singleVideoTopic.setVisibility(View.GONE);
				listViewVideo.setVisibility(View.VISIBLE);

				// The height setup is posted so it runs on the list's message queue after this
				// call, once the list has been made visible.
				listViewVideo.post(new Runnable() {
					public void run() {
						listViewVideo.setVisibleFragmentHeight(activity.computeNewsListHeight(), activity.computeNewsListWidth());
					}
				});
			} else {
				singleVideoTopic.setVisibility(View.VISIBLE);
				listViewVideo.setVisibility(View.GONE);

				ImageView image = (ImageView) singleVideoTopic.findViewById(R.id.ivImage);
				TextView tvTitle = (TextView) singleVideoTopic.findViewById(R.id.tvTitle);
				// The card hides its video comment icon.
				singleVideoTopic.findViewById(R.id.icVideoComment).setVisibility(View.GONE);

				tvTitle.setText(videoTopics.get(0).getName());

				if (videoTopics.get(0).getImageUrl() == null) {
					Glide.with(getActivity()).load(R.drawable.clip_placeholder).into(image);
				} else {
					Glide.with(getActivity()).load(videoTopics.get(0).getImageUrl()).placeholder(R.drawable.clip_placeholder).into(image);
				}
			}
		} else {
			emptyVideoTopics.setVisibility(View.VISIBLE);
			listViewVideo.setVisibility(View.GONE);

			singleVideoTopic.setVisibility(View.GONE);
		}

		// The photo tab follows the same three cases as the video tab.
		if (photoTopics != null && photoTopics.size() > 0) {

			listViewPhoto.update(photoTopics);
			emptyPhotoTopics.setVisibility(View.GONE);

			if (photoTopics.size() > 1) {
				singlePhotoTopic.setVisibility(View.GONE);
				listViewPhoto.update(photoTopics);
				listViewPhoto.setVisibility(View.VISIBLE);

				listViewPhoto.post(new Runnable() {
					public void run() {
						listViewPhoto.setVisibleFragmentHeight(activity.computeNewsListHeight(), activity.computeNewsListWidth());
					}
				});
			} else {
				singlePhotoTopic.setVisibility(View.VISIBLE);
				listViewPhoto.setVisibility(View.GONE);

				ImageView image = (ImageView) singlePhotoTopic.findViewById(R.id.ivImage);
				TextView tvTitle = (TextView) singlePhotoTopic.findViewById(R.id.tvTitle);
				singlePhotoTopic.findViewById(R.id.icVideoComment).setVisibility(View.GONE);

				tvTitle.setText(photoTopics.get(0).getName());

				if (photoTopics.get(0).getImageUrl() == null) {
					Glide.with(getActivity()).load(R.drawable.clip_placeholder).into(image);
				} else {
					Glide.with(getActivity()).load(photoTopics.get(0).getImageUrl()).placeholder(R.drawable.clip_placeholder).into(image);
				}
			}
		} else {
			emptyPhotoTopics.setVisibility(View.VISIBLE);
			listViewPhoto.setVisibility(View.GONE);

			singlePhotoTopic.setVisibility(View.GONE);
		}

		// The progress views are hidden in every case, whatever each tab ended up showing.
		progressVideoTopics.setVisibility(View.GONE);
		progressPhotoTopics.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();

		doOnboarding();

		updateTopics();

		// The tab listener was attached after the tabs were added, so it has not fired for the
		// default first tab. The first resume therefore sets the video title itself.
		if (lastPageId == null) {
			lastPageId = TAB_VIDEO;
			setActionBar(R.string.send_to_tv_video_title, true);
		} else {
			tabHost.setCurrentTabByTag(lastPageId);
		}
	}

	protected void doOnboarding() {
		// The popup appears on each resume while the pref is true. Only the positive button clears
		// it, so cancelling the dialog brings it back on the next resume.
		if (prefs.getIsSelfieNavigatePopUpActive())
			showInitialPopUp();
	}

	protected void showInitialPopUp() {
		getMainActivity()
				.loader
				.createAsking()
				.setTitle(R.string.selfie_navigate_title)
				.setMessage(R.string.selfie_navigate_message)
				.setPositiveButton(R.string.selfie_navigate_continue, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						prefs.setIsSelfieNavigatePopUpActive(false);
					}
				})
				.setCancelable(true)
				.create()
				.show();
	}

	@Override
	public void trackThis(DefaultAppTracker tracker) {
		tracker.onNewScreen(getString(R.string.send_to_tv_title));
	}

	@Override
	public void onFragmentVisible() {
		setActionBar(R.string.send_to_tv_title, true);
	}
}
