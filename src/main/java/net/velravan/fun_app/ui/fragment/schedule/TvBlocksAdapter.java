/*
 * Renders each TV block as a row with an image loaded by Glide and a title built from the block's
 * start time as a Polish weekday with hour and minute. Rows are recycled through a ViewHolder
 * stored in the row view's tag.
 */
package net.velravan.fun_app.ui.fragment.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.TvBlock;

import org.joda.time.DateTime;

public class TvBlocksAdapter extends ArrayAdapter<TvBlock> {

    public TvBlocksAdapter(Context context, List<TvBlock> objects) {
        super(context, R.layout.item_tvblock, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        TvBlock item = getItem(position);
        // Only a new row is inflated and searched for its children; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tvblock, parent, false);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.leftIndicator = (ImageView) convertView.findViewById(R.id.leftIndicator);
            holder.rightIndicator = (ImageView) convertView.findViewById(R.id.rightIndicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(getHeader(item.getStart()));
        // Both indicators are shown only on the first block
        holder.leftIndicator.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);
        holder.rightIndicator.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);

        // Glide loads into the recycled ImageView with a placeholder, so a row reused for another
        // block shows the new block's image once it loads.
        Glide.with(getContext())
                .load(item.getImage().getImageUrl())
                .placeholder(R.drawable.clip_placeholder)
                .into(holder.ivImage);

        return convertView;
    }

    /**
     * Builds the title from the start time. A start on a Monday at 9:05 gives "Poniedziałek,
     * 09:05": the Polish weekday with its first letter upper-cased, then the two-digit hour and
     * minute. A null date gives an empty string.
     */
    private String getHeader(DateTime date) {
        String result = "";
        if (date != null) {
            String dayOfWeek = date.toString("EEEE", new Locale("pl","PL"));
            dayOfWeek = dayOfWeek.substring(0, 1).toUpperCase() + dayOfWeek.substring(1);

            result = dayOfWeek + ", " + String.format("%02d", date.getHourOfDay()) + ":" +
                    String.format("%02d", date.getMinuteOfHour());
        }
        return result;
    }

    /**
     * Caches a row's child views so that getView skips findViewById for recycled rows.
     */
    private static class ViewHolder {
        ImageView leftIndicator;
        ImageView rightIndicator;
        ImageView ivImage;
        TextView tvTitle;
    }
}
