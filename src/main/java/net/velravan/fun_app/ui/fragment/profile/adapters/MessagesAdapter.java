/*
 * Renders inbox messages with the sender's avatar, loaded with Glide and rounded, plus the title,
 * the sender's full name, the body parsed from HTML and a time or date stamp. Each row is then
 * styled as read (dark blend, grey gradient, inactive areas) or unread (white gradient, active
 * areas). Rows are recycled through a view holder kept in the view's tag.
 */
package net.velravan.fun_app.ui.fragment.profile.adapters;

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
import net.velravan.fun_app.model.Message;
import net.velravan.fun_app.utils.BitmapUtils;

import org.joda.time.DateTime;

public class MessagesAdapter extends ArrayAdapter<Message> {

    /**
     * Kept for the Glide request and the rounding transformation in getView.
     */
    private Context context;

    public MessagesAdapter(Context context, List<Message> messages) {
        super(context, R.layout.item_message_2, messages);
        this.context = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Message message = getItem(i);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_2, parent, false);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.author = (TextView) convertView.findViewById(R.id.author);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.body = (TextView) convertView.findViewById(R.id.body);
            viewHolder.blend = convertView.findViewById(R.id.vBlackBlend);
            viewHolder.container = convertView.findViewById(R.id.messageContainer);
            viewHolder.whiteGradient = convertView.findViewById(R.id.vGradientWhite);
            viewHolder.greyGradient = convertView.findViewById(R.id.vGradientGrey);
            viewHolder.area1 = convertView.findViewById(R.id.vArea1);
            viewHolder.area2 = convertView.findViewById(R.id.vArea2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // load the bitmap into IV.
        Glide.with(
                context).load(message.getSender().getImageUrl()).fitCenter().transform(BitmapUtils.getRoundedTransformation(context, false)).into(viewHolder.avatar);
        viewHolder.title.setText(message.getTitle());
        String authorName = message.getSender().getName() + " " + message.getSender().getSurname();
        // The trim drops the joining space when one part is empty: name "Ann" with surname ""
        // shows "Ann".
        viewHolder.author.setText(authorName.trim());
        viewHolder.body.setText(Html.fromHtml(message.getBody()));
        DateTime date = message.getTimestamp();
        DateTime startOfDay = DateTime.now().withTimeAtStartOfDay();
        // Messages after local midnight today show a clock time such as 14:05, and older ones show
        // a date such as 03.02.24. A timestamp exactly at midnight counts as another day because
        // isAfter is strict.
        if (date.isAfter(startOfDay)) {
            // same day
            viewHolder.date.setText(date.toString("HH:mm"));
        } else {
            // other day
            viewHolder.date.setText(date.toString("dd.MM.yy"));
        }

        // Both branches set all five views, so a recycled row never keeps the previous message's
        // read styling.
        if (message.isRead()) {
            viewHolder.blend.setVisibility(View.VISIBLE);
            viewHolder.greyGradient.setVisibility(View.VISIBLE);
            viewHolder.whiteGradient.setVisibility(View.INVISIBLE);
            viewHolder.area1.setBackgroundResource(R.drawable.message_area_1_inactive);
            viewHolder.area2.setBackgroundResource(R.drawable.message_area_2_inactive);
        } else {
            viewHolder.blend.setVisibility(View.INVISIBLE);
            viewHolder.greyGradient.setVisibility(View.INVISIBLE);
            viewHolder.whiteGradient.setVisibility(View.VISIBLE);
            viewHolder.area1.setBackgroundResource(R.drawable.message_area_1_active);
            viewHolder.area2.setBackgroundResource(R.drawable.message_area_2_active);
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    private class ViewHolder {

        ImageView avatar;
        TextView author;
        TextView date;
        TextView title;
        TextView body;

        View blend;
        View container;
        View whiteGradient;
        View greyGradient;
        View area1;
        View area2;

    }

}
