/*
 * Shows one clip: its header image with artist and title, an HTML summary, lyrics in a karaoke
 * tab, and buttons to dedicate, share and observe. The clip id and optional start and end times
 * come from the fragment arguments. Once the view exists, getContent looks for the clip in the
 * cached list from prefs, downloads it on a miss, and then updateClip fills each part of the
 * screen. Tabs and button listeners are built in onCreateView, before any content arrives.
 * Selecting the karaoke tab starts a KaraokeScroller that moves the lyrics in step with time
 * elapsed between start and end.
 */
package net.velravan.fun_app.ui.fragment.clip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;
import net.velravan.fun_app.model.ChannelFeature;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.dialog.FunAppLoader;
import net.velravan.fun_app.utils.ViewUtils;
import net.velravan.fun_app.utils.facebook.FacebookShare;

import org.joda.time.DateTime;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ClipInfoFragment extends BaseFragment {
	/**
	 * Bundle keys for the arguments that onCreate reads back.
	 */
	private static final String KEY_CLIP_ID = "clipId";
	private static final String KEY_CLIP = "clip";
	private static final String KEY_CLIP_START = "clipStart";
	private static final String KEY_CLIP_END = "clipEnd";

	/**
	 * Tab tags; onTabChanged compares the selected tag with TAB_KARAOKE to decide whether the
	 * scroller runs.
	 */
	private static final String TAB_INFO = "info";
	private static final String TAB_KARAOKE= "karaoke";
	/**
	 * These colors are resolved in onViewCreated. They are static, so they are shared by every
	 * instance and overwritten each time a view is created.
	 */
	private static int WHITE;
	private static int VIOLET;
	private static int LIGHT_VIOLET;

	/**
	 * Package-private so the generated ViewBinder can assign these fields directly.
	 */
	@Bind(R.id.headerClipArtist) TextView artistTextView;
	@Bind(R.id.headerClipTitle) TextView titleTextView;
	@Bind(R.id.clipDescription) TextView infoTextView;
	@Bind(R.id.clipKaraoke) TextView karaokeTextView;
	@Bind(R.id.clipImageSource) TextView sourceTextView;
	@Bind(R.id.headerClipImage) ImageView clipImageContainer;
	@Bind(R.id.ivObserveIcon) ImageView observeButtonIcon;
	@Bind(R.id.svScroll) ScrollView svScroll;
	@Bind(R.id.btnShare) View shareButton;
	@Bind(R.id.btnObserve) View observeButton;
	@Bind(R.id.buttonDedicate) View dedicateButton;
	@Bind(R.id.icon_dedicate_separator) View dedicateButtonSeparator;

	@Bind(R.id.tabHost) TabHost tabHost;

	/**
	 * clip stays null until a cache hit, a download or setClip supplies it, and every set method
	 * below dereferences it. start and end stay null when the one-argument factory is used.
	 */
	private Clip clip;
	private String clipId;
	private DateTime start;
	private DateTime end;
	private KaraokeScroller karaokeScroller;

	/**
	 * With no start or end stored, both read back as null, and KaraokeScroller then never scrolls.
	 */
	public static ClipInfoFragment newInstance(String clipId) {
		ClipInfoFragment fragment = new ClipInfoFragment();
		Bundle argument = new Bundle();
		argument.putSerializable(KEY_CLIP_ID, clipId);
		fragment.setArguments(argument);
		return fragment;
	}

	public static ClipInfoFragment newInstance(String clipId, DateTime start, DateTime end) {
		ClipInfoFragment fragment = new ClipInfoFragment();
		Bundle argument = new Bundle();
		argument.putSerializable(KEY_CLIP_ID, clipId);
		argument.putSerializable(KEY_CLIP_START, start);
		argument.putSerializable(KEY_CLIP_END, end);
		fragment.setArguments(argument);
		return fragment;
	}



	/**
	 * Two clip screens count as the same content only when the base check passes and both bundles
	 * hold the same clip id. The id was stored with putSerializable, but it is a String, so
	 * getString reads it back.
	 */
	@Override
	public boolean isContentEquals(BaseFragment fragment) {
		return super.isContentEquals(fragment) &&
				getArguments().getString(KEY_CLIP_ID).equals(fragment.getArguments().getString(KEY_CLIP_ID));
	}



	private void getContent() {
		// Null entries in the cache are skipped. A hit fills the screen at once, with no network
		// call and no loading screen.
		for (Clip cachedClip : prefs.getCachedClips()) {
			if (cachedClip != null && cachedClip.getId().equals(clipId)) {
				clip = cachedClip;
				updateClip();
				return;
			}
		}
		// On a miss a loader is shown while the clip is fetched.
		final FunAppLoader loader = activity.loader.createLoading();
		loader.showLoadingScreen(getString(R.string.loading_clip_info));
		client.getClip(clipId, new SafeCallback<Clip>() {
			@Override
			public void onSuccessSafe(Clip downloadedClip) {
				// The downloaded clip is added to the cache, so a later visit to the same id takes
				// the fast path.
				prefs.getCachedClips().add(downloadedClip);
				clip = downloadedClip;
				loader.dismiss();
				updateClip();
			}
			@Override
			public void onFailureSafe(int errorCode) {
				// On failure the base handling runs first, and then the user is sent back to the
				// previous screen.
				super.onFailureSafe(errorCode);
				getMainActivity().goToPrevious();
			}
		});
	}

	/**
	 * Redraws the whole screen from clip. It is called after a cache hit, after a download and
	 * from setClip.
	 */
	private void updateClip() {
		setClipImage();
		setDedication();
		setInfo();
		setKaraoke();
		refreshObserveIcon();
		refreshTabs();
	}


	/**
	 * The button and its separator are shown together only when the current channel has the
	 * DEDICATION feature and the clip allows dedication. Otherwise both are hidden, so no
	 * separator is left on its own.
	 */
	private void setDedication() {
		if (prefs.getChannel().hasFeature(ChannelFeature.DEDICATION) && clip.isDedicateable()) {
			dedicateButton.setVisibility(View.VISIBLE);
			dedicateButtonSeparator.setVisibility(View.VISIBLE);
		} else {
			dedicateButton.setVisibility(View.GONE);
			dedicateButtonSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * With no image URL, the placeholder drawable is loaded into the view directly instead of
	 * being used as a placeholder.
	 */
	private void setClipImage() {
		if (clip.getImage().getImageUrl() != null) {
			Glide.with(getActivity()).load(clip.getImage().getImageUrl())
					.placeholder(R.drawable.clip_placeholder)
					.into(clipImageContainer);
		} else {
			Glide.with(getActivity()).load(R.drawable.clip_placeholder)
					.into(clipImageContainer);
		}
		artistTextView.setText(clip.getArtist());
		titleTextView.setText(clip.getTitle());
	}

	/**
	 * Each button gets an OnSignInRequiredClickListener with its own log-in message, and the
	 * action itself runs from onSignedInClick. The clip is read only at click time, so these
	 * listeners can be set before it loads.
	 */
	private void setButtons() {
		dedicateButton.setOnClickListener(new OnSignInRequiredClickListener(getResources().getString(R.string.log_in_to_dedicate)) {
			@Override
			public void onSignedInClick() {
				onDedicateClicked();
			}
		});
		shareButton.setOnClickListener(new OnSignInRequiredClickListener(getResources().getString(R.string.log_in_to_share)) {
			@Override
			public void onSignedInClick() {
				onShareClicked();
			}
		});
		observeButton.setOnClickListener(new OnSignInRequiredClickListener(getResources().getString(R.string.log_in_to_observe)) {
			@Override
			public void onSignedInClick() {
				onObservationClick();
			}
		});
	}

	private void onDedicateClicked() {
		tracker.onDedicateClipClicked();
		getMainActivity().goTo(ClipDedicateFragment.newInstance(clip));
	}

	private void onShareClicked() {
		tracker.onClipShared();
		// The image URL passed here may be null, since setClipImage allows clips without one.
		FacebookShare.shareLink(getActivity(), clip.getTitle(), clip.getLink(), clip.getImage().getImageUrl());
	}

	private void setInfo() {
		// A null or empty summary leaves whatever text the view already holds.
		if (clip.getSummary() != null && !clip.getSummary().isEmpty())
			infoTextView.setText(Html.fromHtml(clip.getSummary()));
		// Makes links inside the HTML summary clickable.
		infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
		sourceTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the source label replaces its text with the image source, or with the
				// image URL when the source is null or empty.
				if(clip.getImage().getImageSrc() != null && !clip.getImage().getImageSrc().equals("")) {
					sourceTextView.setText(clip.getImage().getImageSrc());
				} else {
					sourceTextView.setText(clip.getImage().getImageUrl());
				}
			}
		});
	}

	private void setKaraoke() {
		// A fresh scroller is built on each update, so it takes the current start and end. Lyrics
		// text is set only when the clip has lyrics.
		karaokeScroller = new KaraokeScroller(svScroll, start, end);
		if(clip.getClipLyrics() != null)
			karaokeTextView.setText(clip.getClipLyrics().getLyricsText());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is dereferenced without a check, so the fragment has to be created with
		// arguments, as both factories do.
		Bundle args = getArguments();
		clipId = (String) args.getSerializable(KEY_CLIP_ID);
		clip = args.getParcelable(KEY_CLIP);
		start = (DateTime) args.getSerializable(KEY_CLIP_START);
		end = (DateTime) args.getSerializable(KEY_CLIP_END);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Both calls touch bound view fields, so they must run after the base call has inflated
		// and bound the layout.
		setButtons();
		setTabs();
		return v;
	}

	@Override
	protected int provideLayout() {
		return R.layout.fragment_clip_info;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// The field named WHITE actually takes the grey background color.
		WHITE = v.getResources().getColor(R.color.greyBackground);
		VIOLET = v.getResources().getColor(R.color.violetFunApp);
		LIGHT_VIOLET = v.getResources().getColor(R.color.violetLike);
		// Content is loaded only after the colors are set, because updateClip ends with
		// refreshTabs, which paints with them.
		getContent();
	}

	/**
	 * Lets a caller swap the shown clip and its time window without recreating the fragment. The
	 * views must already be bound, because updateClip writes to them.
	 */
	public void setClip(Clip clip, DateTime start, DateTime end) {
		this.clip = clip;
		this.start = start;
		this.end = end;
		updateClip();
	}

	public void setTabs() {
		// TabHost.setup is required before addTab when the host comes from a layout rather than a
		// TabActivity.
		tabHost.setup();
		// Index 0 is the info tab and index 1 is the karaoke tab; the label lookups below and
		// refreshTabs rely on this order.
		tabHost.addTab(tabHost.newTabSpec(TAB_INFO).setContent(R.id.clipDescriptionField).setIndicator(getString(R.string.tab_info)));
		tabHost.addTab(tabHost.newTabSpec(TAB_KARAOKE).setContent(R.id.clipKaraoke).setIndicator(getString(R.string.tab_karaoke)));

		// Scrolling runs only while the karaoke tab is shown, so the handler stops reposting once
		// the user leaves it.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String s) {
				if (s.equals(TAB_KARAOKE)) {
					tracker.onKaraokeClicked();
					karaokeScroller.start();
				} else {
					karaokeScroller.stop();
				}
				refreshTabs();
			}
		});

		// The label is taken as child 1 of each indicator ViewGroup, which depends on the
		// platform's default indicator layout.
		ViewGroup v1 = (ViewGroup) tabHost.getTabWidget().getChildAt(0);
		final TextView tabInfoLabel = (TextView) v1.getChildAt(1);
		ViewGroup v2 = (ViewGroup) tabHost.getTabWidget().getChildAt(1);
		final TextView tabKaraokeLabel = (TextView) v2.getChildAt(1);

		tabInfoLabel.setTextAppearance(getActivity(), R.style.FontBig_White);
		tabInfoLabel.setTypeface(TypefaceUtils.load(getActivity().getAssets(), "fonts/Roboto-Medium.ttf"));
		v1.getLayoutParams().height = ViewUtils.px(getActivity(), 40);
		// The size is set after setTextAppearance, because applying the style would otherwise
		// replace it.
		tabInfoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		tabKaraokeLabel.setTextAppearance(getActivity(), R.style.FontBig_White);
		tabKaraokeLabel.setTypeface(TypefaceUtils.load(getActivity().getAssets(), "fonts/Roboto-Medium.ttf"));
		v2.getLayoutParams().height = ViewUtils.px(getActivity(), 40);
		tabKaraokeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		refreshTabs();
	}

	/**
	 * Both tabs are painted as inactive first, and then the current one is repainted as active.
	 * Any current index other than 0 is treated as the karaoke tab.
	 */
	public void refreshTabs() {
		ViewGroup v1 = (ViewGroup) tabHost.getTabWidget().getChildAt(0);
		decorateTab(v1);
		ViewGroup v2 = (ViewGroup) tabHost.getTabWidget().getChildAt(1);
		decorateTab(v2);

		if (tabHost.getCurrentTab() == 0) {
			decorateActiveTab(v1);
		} else {
			decorateActiveTab(v2);
		}
	}

	private void decorateTab(ViewGroup v) {
		v.setBackgroundColor(LIGHT_VIOLET);
		TextView tv = (TextView) v.getChildAt(1);
		tv.setTextColor(WHITE);
	}

	private void decorateActiveTab(ViewGroup v) {
		v.setBackgroundColor(WHITE);
		TextView tabLabel = (TextView) v.getChildAt(1);
		tabLabel.setTextColor(VIOLET);
	}


	private void onObservationClick() {
		User user = prefs.getUser();
		// The confirm dialog is chosen from whether the stored user already observes this clip.
		if (user.isObserving(clip)) {
			showRemoveObserveDialog();
		} else {
			showObserveDialog();
		}
	}
	public void showObserveDialog(){
		// The message fills the format string with artist and title joined by " - ", for example
		// "Artist - Title".
		getMainActivity().loader.createAsking()
				.setTitle(R.string.icon_observe)
				.setMessage(String.format(getString(R.string.observe_dialog_message_clip), clip.getArtist() + " - " + clip.getTitle()))
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id) {
						addObserve();
					}
				})
				.setNegativeButton(R.string.no, null)
				.setCancelable(true)
				.create()
				.show();
	}
	private void addObserve(){
		// The loading screen shows on start and hides on end. The icon is redrawn only on success,
		// so a failed request leaves it as it was.
		client.addObserved(clip, new FacebookCallback<Void>() {
			@Override
			public void onStartSafe() {
				showLoadingScreen(R.string.observed_add);
			}
			@Override
			public void onSuccessSafe(Void data) {
				refreshObserveIcon();
			}
			@Override
			public void onEndSafe() {
				hideLoadingScreen();
			}
		});
	}
	public void showRemoveObserveDialog(){
		getMainActivity().loader.createAsking()
				.setTitle(R.string.icon_observe)
				.setMessage(getString(R.string.unobserve_clip_dialog_message))
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id) {
						removeObserve();
					}
				})
				.setNegativeButton(R.string.no, null)
				.setCancelable(true)
				.create()
				.show();
	}
	private void removeObserve(){
		// This mirrors addObserve, with a different loading message.
		client.removeObserved(clip, new FacebookCallback<Void>() {
			@Override
			public void onStartSafe() {
				showLoadingScreen(R.string.deleting);
			}
			@Override
			public void onSuccessSafe(Void data) {
				refreshObserveIcon();
			}

			@Override
			public void onEndSafe() {
				hideLoadingScreen();
			}
		});
	}




	public Clip getClip() {
		return clip;
	}

	public DateTime getStart() {
		return start;
	}

	public DateTime getEnd() {
		return end;
	}

	/**
	 * Redraws the icon after a log-in event, since the observed state depends on the signed-in
	 * user.
	 */
	public void onEvent(LogInEvent e) {
		refreshObserveIcon();
	}

	private void refreshObserveIcon(){
		User u = prefs.getUser();
		// isObserving is consulted only when signed in; otherwise the plain observe icon is shown.
		if(prefs.isSignedIn() && u.isObserving(clip)){
			observeButtonIcon.setImageResource(R.drawable.btn_observe_delete_violet);
		}else{
			observeButtonIcon.setImageResource(R.drawable.btn_observe_violet);
		}
	}

	@Override
	public void trackThis(DefaultAppTracker tracker) {
		tracker.onNewScreen(getString(R.string.clip_title));
	}


	@Override
	public void onFragmentVisible() {
		setActionBar(R.string.clip_title, true);
	}
}
