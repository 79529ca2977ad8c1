/*
 * Renders each Song of a ranking list as an item_song row showing its rank, author and title. The
 * top row is tinted pink and the rest violet. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag, so child views are looked up only when a row is first inflated.
 * populateView then rewrites every field on each call. The isSMS flag, fixed at construction,
 * picks SMS icons instead of vote icons for the row's button image.
 */
package net.velravan.fun_app.ui.fragment.modules.wantHave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Song;

public class WantHaveAdapter extends ArrayAdapter<Song> {

    /**
     * Both colors are resolved once in the constructor, so binding a row needs no resource
     * lookups.
     */
    private final int violet;
    private final int pink;
    /**
     * Stays false when the two-argument constructor is used, which selects the vote icons.
     */
    private boolean isSMS = false;

    public WantHaveAdapter(Context context, List<Song> items) {
        super(context, R.layout.item_song, items);
        violet = context.getResources().getColor(R.color.violetFunApp);
        pink = context.getResources().getColor(R.color.pinkDefault);
    }

    public WantHaveAdapter(Context context, List<Song> items, boolean isSMS) {
        super(context, R.layout.item_song, items);
        this.isSMS = isSMS;
        violet = context.getResources().getColor(R.color.violetFunApp);
        pink = context.getResources().getColor(R.color.pinkDefault);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Song song = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse; otherwise the holder stored
        // in its tag earlier is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_song, parent, false);
            viewHolder = createViewHolder(convertView, song);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position is zero-based, so the rank shown is position + 1; the first row shows "1" and
        // gets the pink styling.
        populateView(song, position + 1, viewHolder);
        return convertView;
    }

    private static ViewHolder createViewHolder(View convertView, Song song) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
        viewHolder.tvAuthor = (TextView) convertView.findViewById(R.id.tvAuthor);
        viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        // The row's button image is looked up by the btnSend id and held as an ImageView.
        viewHolder.ivVote = (ImageView) convertView.findViewById(R.id.btnSend);
        return viewHolder;
    }

    private void populateView(Song song, int order, ViewHolder viewHolder) {
        // Appending "" turns the int into its decimal text, because setText with a bare int would
        // be read as a string resource id.
        viewHolder.tvOrder.setText(order + "");
        // Both branches set the color and the icon because a recycled row keeps what its last use
        // set; a row that showed rank 1 and is reused for rank 5 must be reset to violet.
        if (order == 1) {
            viewHolder.tvOrder.setTextColor(pink);
            if (isSMS) viewHolder.ivVote.setImageResource(R.drawable.ic_sms_pink);
            else viewHolder.ivVote.setImageResource(R.drawable.ic_vote_pink);
        } else {
            viewHolder.tvOrder.setTextColor(violet);
            if (isSMS) viewHolder.ivVote.setImageResource(R.drawable.ic_sms_violet);
            else viewHolder.ivVote.setImageResource(R.drawable.ic_vote_violet);
        }
        viewHolder.tvAuthor.setText(song.getAuthor());
        viewHolder.tvTitle.setText(song.getTitle());
    }

    /**
     * Caches a row's child views and lives in the row's tag for as long as that row is recycled.
     */
    private static class ViewHolder {
        TextView tvOrder;
        TextView tvAuthor;
        TextView tvTitle;
        ImageView ivVote;
    }
}
