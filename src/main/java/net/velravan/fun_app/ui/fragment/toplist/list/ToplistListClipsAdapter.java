/*
 * Adapts the toplist's clips into list rows showing artist, title and a vote button. getView
 * reuses a recycled row through a ViewHolder stored in its tag, then decorateView fills it in. The
 * adapter asks the controller, per clip, whether voting is open, which needs the controller to
 * hold a loaded toplist. That answer both enables the vote button and decides whether the row
 * itself is clickable.
 */
package net.velravan.fun_app.ui.fragment.toplist.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.toplist.ClipIndicator;

public class ToplistListClipsAdapter extends ArrayAdapter<ClipIndicator> {

    private ToplistListController controller;
    /**
     * The same list passed to the ArrayAdapter superclass, read directly by getView.
     */
    private List<ClipIndicator> objects;


    public ToplistListClipsAdapter(Context context, ToplistListController controller, List<ClipIndicator> objects) {
        super(context, R.layout.item_toplist_clip, objects);
        this.controller = controller;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row is inflated and bound once; a recycled row reuses the holder already set as
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_toplist_clip, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ClipIndicator clipIndicator = objects.get(position);

        decorateView(viewHolder, clipIndicator, convertView);

        return convertView;
    }

    private void decorateView(ViewHolder viewHolder, ClipIndicator clipIndicator, View convertView) {
        viewHolder.tvArtist.setText(clipIndicator.getArtist());
        viewHolder.tvTitle.setText(clipIndicator.getTitle());

        // The controller decides from the loaded toplist's user info; see isVotingEnabled there.
        boolean votingEnabled = controller.isVotingEnabled(clipIndicator);

        viewHolder.btnVote.setEnabled(votingEnabled);
        // When voting is closed the row is made clickable, so it consumes the tap and the list's
        // item-click handler does not fire for it. When voting is open the tap reaches the list's
        // item-click handler.
        convertView.setClickable(!votingEnabled);
    }


    static class ViewHolder {
        @Bind(R.id.itemToplistClip_tvArtist)
        TextView tvArtist;
        @Bind(R.id.itemToplistClip_tvTitle)
        TextView tvTitle;
        @Bind(R.id.itemToplistClip_btnVote)
        ImageView btnVote;

        /**
         * Fills the annotated fields from the row view using the generated ViewBinder.
         */
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
