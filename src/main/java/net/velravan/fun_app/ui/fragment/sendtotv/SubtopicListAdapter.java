/*
 * Renders Subtopic rows from a layout the caller chooses, which must hold image, name and
 * description views with the subtopic ids. Each new row caches those three views in a ViewHolder
 * stored as its tag, so recycled rows skip the findViewById lookups. Descriptions are parsed as
 * HTML, and images are loaded with Glide over a placeholder drawable.
 */
package net.velravan.fun_app.ui.fragment.sendtotv;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Subtopic;

public class SubtopicListAdapter extends ArrayAdapter<Subtopic> {

	/**
	 * Layout id inflated for each new row.
	 */
	private final int resource;

	public SubtopicListAdapter(Context context, int resource, List<Subtopic> subtopics) {
		super(context, resource, subtopics);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Subtopic subtopic = getItem(position);

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.subtopicImage);
			viewHolder.name = (TextView) convertView.findViewById(R.id.subtopicName);
			viewHolder.description = (TextView) convertView.findViewById(R.id.subtopicDescription);
			convertView.setTag(viewHolder);
		} else {
			// Rows from this adapter always carry a ViewHolder, since every inflated row sets one.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(subtopic.getName());
		// A null description clears the text, so a recycled row never keeps the previous
		// subtopic's description.
		viewHolder.description.setText(subtopic.getDescription() == null ? null : Html.fromHtml(subtopic.getDescription()));

		// Both branches load into the view, so a recycled row's old image request is replaced.
		// With a URL, the placeholder shows until the image arrives.
		if (subtopic.getImageUrl() == null)
			Glide.with(getContext()).load(R.drawable.clip_placeholder).into(viewHolder.image);
		else
			Glide.with(getContext()).load(subtopic.getImageUrl())
			.placeholder(R.drawable.clip_placeholder)
			.into(viewHolder.image);

		return convertView;
	}

	private static class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView description;
	}
}
