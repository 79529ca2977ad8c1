/*
 * Shows a list of topics as an apparently endless list by reporting a fixed 100000 rows and
 * mapping each row back to a topic with position modulo the list size. MIDDLE is a row near the
 * centre that maps to the first topic, so a caller can start there and scroll either way for a
 * long time. getView fills recycled row views through a ViewHolder kept in the view tag. It sets
 * the title and image and always hides the video-comment icon. The topic list must be non-empty,
 * since its size is used as a divisor.
 */
package net.velravan.fun_app.ui.fragment.sendtotv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Topic;

public class InfiniteTopicsAdapter extends ArrayAdapter<Topic> {

	public static final int MAX_VALUE = 100000;
	/**
	 * Half of the fake row count, 50000, used as the starting point for MIDDLE.
	 */
	public static final int HALF_MAX_VALUE = MAX_VALUE / 2;
	public final int MIDDLE;
	private List<Topic> topics;

	public InfiniteTopicsAdapter(Context context, List<Topic> topics) {
		super(context, R.layout.item_news, topics);
		this.topics = topics;
		// Rounds HALF_MAX_VALUE down to a multiple of the list size so the row maps to topic 0;
		// with 3 topics, 50000 % 3 = 2, so MIDDLE = 49998 and 49998 % 3 = 0. An empty list makes
		// this throw ArithmeticException.
		MIDDLE = HALF_MAX_VALUE - HALF_MAX_VALUE % topics.size();
	}

	@Override
    public int getCount() {
        // Reports the fixed fake count instead of the real list size; getItem folds every position
        // back into range.
        return MAX_VALUE;
    }
	
	@Override
	public Topic getItem(int position) {
		// Wraps any position from 0 to MAX_VALUE - 1 onto the real list; with 3 topics, position 7
		// gives topic 1.
		return topics.get(position % topics.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Topic topic = getItem(position);

		ViewHolder viewHolder;
		// Only a fresh view is inflated and looked up; a recycled view already carries its holder
		// in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_news, parent, false);
			viewHolder.ivImage = (ImageView) convertView
					.findViewById(R.id.ivImage);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			viewHolder.icVideoComment = (ImageView) convertView
					.findViewById(R.id.icVideoComment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvTitle.setText(topic.getName());

		// With no image URL the placeholder drawable is loaded directly; otherwise it only shows
		// while the URL loads.
		if(topic.getImageUrl() == null)
			Glide.with(getContext()).load(R.drawable.clip_placeholder).into(viewHolder.ivImage);
		else
			Glide.with(getContext()).load(topic.getImageUrl())
			.placeholder(R.drawable.clip_placeholder)
			.into(viewHolder.ivImage);

		// Reset on every bind, so a recycled row never shows the icon.
		viewHolder.icVideoComment.setVisibility(View.GONE);
		
		return convertView;
	}

	private static class ViewHolder {
		public ImageView ivImage;
		public TextView tvTitle;
		public ImageView icVideoComment;
	}

}
