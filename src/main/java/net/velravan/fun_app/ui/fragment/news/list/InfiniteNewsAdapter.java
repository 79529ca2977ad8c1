/*
 * Presents a finite list of News items as a fixed 100000-row list by wrapping each position onto
 * the list with a modulo, so the list can keep scrolling in either direction. MIDDLE is a start
 * position near the centre that maps to the first item. getView reuses row views through a view
 * holder, loads each image with Glide and shows the video-comment icon only when both the adapter
 * flag and the item allow it.
 */
package net.velravan.fun_app.ui.fragment.news.list;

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
import net.velravan.fun_app.model.News;

/**
 * Adapter that repeats the news list over a very large virtual item count.
 *
 */
public class InfiniteNewsAdapter extends ArrayAdapter<News> {

  public static final int HALF_MAX_VALUE = 50000;

  public static final int MAX_VALUE = 100000;

  private List<News> news;

  public final int MIDDLE;

  public InfiniteNewsAdapter(Context context, List<News> objects, boolean isVideoCommentActive) {
    super(context, R.layout.item_news, objects);
    this.news = objects;
    // Rounds HALF_MAX_VALUE down to a multiple of the list size so that position MIDDLE maps to
    // index 0; with 3 items, 50000 - 50000 % 3 = 49998, and 49998 % 3 = 0. The list must be
    // non-empty, because an empty list makes this modulo divide by zero.
    MIDDLE = HALF_MAX_VALUE - HALF_MAX_VALUE % objects.size();
    this.isVideoCommentActive = isVideoCommentActive;
  }

  private boolean isVideoCommentActive;

  @Override
  public int getCount() {
    // The row count is constant whatever the list size; getItem wraps each row onto a real item.
    return MAX_VALUE;
  }

  @Override
  public News getItem(int position) {
    // Position 5 with 3 items gives index 2, so items repeat every news.size() rows.
    return news.get(position % news.size());
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    News news = getItem(position);
    final ViewHolder viewHolder;
    // A new row is inflated only when no recycled view is offered; a reused view carries its
    // holder in its tag.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_news, parent, false);

      viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
      viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
      viewHolder.icVideoComment = (ImageView) convertView.findViewById(R.id.icVideoComment);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.tvTitle.setText(news.getTitle());
    // Items without an image get the placeholder drawable directly instead of an image URL.
    if (news.getImage() == null) {
      Glide.with(getContext())
          .load(R.drawable.clip_placeholder)
          .into(viewHolder.ivImage);
    } else {
      Glide.with(getContext())
          .load(news.getImage().getImageUrl())
          .placeholder(R.drawable.clip_placeholder)
          .into(viewHolder.ivImage);
    }

    final boolean isVideoCommentIconVisible =
        news.getRelatedMediaTopic() != null && isVideoCommentActive;
    viewHolder.icVideoComment.setVisibility(isVideoCommentIconVisible ? View.VISIBLE : View.GONE);
    return convertView;
  }

  private static class ViewHolder {
    ImageView ivImage;
    TextView tvTitle;
    ImageView icVideoComment;
  }
}
