/*
 * Shows one topic's subtopics as a list, with a header holding the topic's name, HTML description,
 * image and share button, and a footer holding a send button. The topic arrives as a parcelable
 * argument that onCreate reads, and onViewCreated builds every view from it. The topic's type
 * picks the path. For VIDEO, a tapped subtopic or the send button stores the topic and subtopic in
 * prefs and opens VideoCommentActivity. For PHOTO, the same steps open SelfieCameraActivity. The
 * buttons send with a null subtopic.
 */
package net.velravan.fun_app.ui.fragment.sendtotv;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.velravan.fun_app.R;
import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;
import net.velravan.fun_app.model.Subtopic;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.activity.selfie.SelfieCameraActivity;
import net.velravan.fun_app.ui.activity.videoComment.VideoCommentActivity;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.utils.facebook.FacebookShare;

public class ChooseSubtopicFragment extends BaseFragment {

	/**
	 * Found in the footer and hidden once the topic has any subtopics, so it only serves topics
	 * without them.
	 */
	Button btnSend;
	SubtopicListAdapter adapter;
	Topic topic;
	@Bind(R.id.listView)
	ListView listView;

	TextView name;
	TextView description;
	ImageView image;

	View header;
	View footer;
	View btnShare;

	/**
	 * Stores the topic under the key "topic", which onCreate reads back with the same key, so the
	 * fragment must be built through this method to have a topic.
	 */
	public static ChooseSubtopicFragment newInstance(Topic passTopic) {
		ChooseSubtopicFragment fragment = new ChooseSubtopicFragment();
		Bundle args = new Bundle();
		args.putParcelable("topic", passTopic);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int provideLayout() {
		return R.layout.fragment_choose_topic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topic = getArguments().getParcelable("topic");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Inflated against listView with attachToRoot false, so they get list-row layout params
		// without being added; addHeaderView and addFooterView attach them further down.
		header = LayoutInflater.from(activity).inflate(R.layout.item_topic_header, listView, false);
		footer = LayoutInflater.from(activity).inflate(R.layout.item_topic_footer, listView, false);

		name = (TextView) header.findViewById(R.id.fragmentNews_tvTitle);
		description = (TextView) header.findViewById(R.id.fragmentNewsInfo_tvSummary);
		image = (ImageView) header.findViewById(R.id.fragmentNews_ivImage);
		btnShare = header.findViewById(R.id.btnShare);

		View topicSeparator = header.findViewById(R.id.icon_topic_separator);
		View buttonVideoComment = header.findViewById(R.id.buttonVideoComment);
		View buttonSelfie = header.findViewById(R.id.buttonSelfie);

		btnSend = (Button) footer.findViewById(R.id.buttonSend);

		// All three header extras start hidden. The type branch below reveals only the button
		// matching the type, plus the separator, and only when the subtopic list is empty.
		buttonVideoComment.setVisibility(View.GONE);
		buttonSelfie.setVisibility(View.GONE);
		topicSeparator.setVisibility(View.GONE);

		// Replaces a null subtopic list with an empty one on the shared topic, so the isEmpty,
		// size and adapter calls below always have a list.
		if (topic.getSubtopics() == null) {
			topic.setSubtopics(new ArrayList<Subtopic>());
		}

		// Every type other than VIDEO takes the else branch and gets the selfie label and the
		// selfie button.
		if (topic.getType().equals(Topic.Type.VIDEO)) {
			btnSend.setText(getString(R.string.go_to_video_selfie));
			if (topic.getSubtopics().isEmpty()) {
				buttonVideoComment.setVisibility(View.VISIBLE);
				topicSeparator.setVisibility(View.VISIBLE);
			}
		} else {
			btnSend.setText(getString(R.string.go_to_selfie));
			if (topic.getSubtopics().isEmpty()) {
				buttonSelfie.setVisibility(View.VISIBLE);
				topicSeparator.setVisibility(View.VISIBLE);
			}
		}

		name.setText(topic.getName());
		description.setText(Html.fromHtml(topic.getDescription()));

		// A null URL loads the placeholder drawable directly; otherwise the placeholder shows
		// until the remote image arrives.
		if (topic.getImageUrl() == null) {
			Glide.with(activity).load(R.drawable.clip_placeholder).into(image);
		} else {
			Glide
					.with(activity)
					.load(topic.getImageUrl())
					.placeholder(R.drawable.clip_placeholder)
					.into(image);
		}

		// The listener is given the log_in_to_share text, and the share itself happens in
		// onSignedInClick, which posts the topic's name, share link and image URL through
		// FacebookShare.
		btnShare.setOnClickListener(new OnSignInRequiredClickListener(getResources().getString(R.string.log_in_to_share)) {
			@Override
			public void onSignedInClick() {
				FacebookShare.shareLink(
						getActivity(),
						topic.getName(),
						topic.getShareLink(),
						topic.getImageUrl()
				);
			}
		});

		// With subtopics, picking is done by tapping rows and the footer button is hidden. With
		// none, the list takes the footer's background drawable.
		if (topic.getSubtopics().size() > 0) {
			btnSend.setVisibility(View.GONE);
		} else {
			listView.setBackgroundDrawable(footer.getBackground());
		}

		// Header and footer are added before setAdapter because Android releases before 4.4 throw
		// when a header is added after the adapter is set.
		listView.addHeaderView(header);
		listView.addFooterView(footer);

		adapter = new SubtopicListAdapter(getActivity(), R.layout.item_topic, topic.getSubtopics());
		listView.setAdapter(adapter);

		if (topic.getType().equals(Topic.Type.VIDEO)) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// List positions include header rows. With 1 header and 3 subtopics, positions
					// 1 to 3 map to items 0 to 2. Position 0, the header, fails the first check,
					// and position 4, the footer, fails the second.
					if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < adapter.getCount()) {
						Subtopic subtopic = adapter.getItem(position - listView.getHeaderViewsCount());
						// The chosen topic and subtopic reach VideoCommentActivity through prefs,
						// not intent extras, so they must be written before startActivity.
						prefs.setSelfieTopic(topic);
						prefs.setSelfieSubtopic(subtopic);

						tracker.onSendToTvClicked();

						Intent intent = new Intent(getMainActivity(), VideoCommentActivity.class);
						startActivity(intent);
					}
				}
			});
			// Shared by the footer button and the header's video comment button. It writes a null
			// subtopic so no subtopic left in prefs from an earlier pick carries over.
			View.OnClickListener goListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prefs.setSelfieTopic(topic);
					prefs.setSelfieSubtopic(null);

					tracker.onSendToTvClicked();

					Intent intent = new Intent(getMainActivity(), VideoCommentActivity.class);
					startActivity(intent);
				}
			};
			btnSend.setOnClickListener(goListener);
			buttonVideoComment.setOnClickListener(goListener);
		}
		else if (topic.getType().equals(Topic.Type.PHOTO)) {

			// Mirrors the VIDEO branch but records onSelfieClicked and opens SelfieCameraActivity
			// from the activity field.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < adapter.getCount()) {
						Subtopic subtopic = adapter.getItem(position - listView.getHeaderViewsCount());
						prefs.setSelfieTopic(topic);
						prefs.setSelfieSubtopic(subtopic);

						tracker.onSelfieClicked();

						Intent intent = new Intent(activity, SelfieCameraActivity.class);
						startActivity(intent);
					}
				}
			});
			// Shared by the footer button and the header's selfie button, again clearing the
			// stored subtopic.
			View.OnClickListener goListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prefs.setSelfieTopic(topic);
					prefs.setSelfieSubtopic(null);

					tracker.onSelfieClicked();

					Intent intent = new Intent(activity, SelfieCameraActivity.class);
					startActivity(intent);
				}
			};
			btnSend.setOnClickListener(goListener);
			buttonSelfie.setOnClickListener(goListener);
		}
	}

	@Override
	public void trackThis(DefaultAppTracker tracker) {
		tracker.onNewScreen(getString(R.string.send_to_tv_subtopic));
	}

	@Override
	public void onFragmentVisible() {
		// The action bar title follows the topic's type, with any non-VIDEO type shown as photo.
		if (topic.getType().equals(Topic.Type.VIDEO)) {
			setActionBar(R.string.send_to_tv_video, true);
		} else {
			setActionBar(R.string.send_to_tv_photo, true);
		}
	}
}
