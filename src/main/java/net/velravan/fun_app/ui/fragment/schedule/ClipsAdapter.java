/*
 * A list adapter that draws each Clip as a row with its artist, title, a dedicate button and an
 * observe button. The observe button's icon and dialog depend on a set of observed clip ids that
 * notifyDataSetChanged rebuilds from the stored user, so a change to that user's observed list
 * shows in the rows only after that call. Clicks go through OnSignInRequiredClickListener, the
 * confirmation dialogs come from the hosting BaseActivity's loader, and a confirmed choice is
 * passed back to SeasonScheduleFragment.
 */
package net.velravan.fun_app.ui.fragment.schedule;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;
import net.velravan.fun_app.model.ChannelFeature;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.ObservableContainer;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.base.BaseActivity;

public class ClipsAdapter extends ArrayAdapter<Clip> {

    public static final String TAG = ClipsAdapter.class.getName();

    /**
     * Receives the confirmed actions: dedicateClip, addObserved and removeObserved.
     */
    private SeasonScheduleFragment fragment;
    // ids of the clips the current user observes
    private HashMap<String, String> cache = new HashMap<>();
    /**
     * Supplies the channel for the dedication check and the user whose observed clips fill the
     * cache.
     */
    private final IPreferences prefs;
    private final IEventBus bus;

    public ClipsAdapter(SeasonScheduleFragment fragment, List<Clip> items, IPreferences prefs, IEventBus bus) {
        super(fragment.getActivity(), R.layout.item_clip, items);
        this.fragment = fragment;
        this.prefs = prefs;
        this.bus = bus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The Clip is captured as final so the listeners set below act on this row's clip even
        // after the view is reused for another row.
        final Clip clip = getItem(position);

        ViewHolder viewHolder;
        // A row is inflated only when the list has no recycled view to offer; the holder kept in
        // the tag saves the four findViewById lookups on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_clip, parent, false);
            viewHolder.tvArtist = (TextView) convertView.findViewById(R.id.tvArtist);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.buttonDedicate = (ImageView) convertView.findViewById(R.id.btnDedicate);
            viewHolder.buttonObserve = (ImageView) convertView.findViewById(R.id.btnObserve);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tvTitle.setText(clip.getTitle());
        viewHolder.tvArtist.setText(clip.getArtist());
        // Listeners are set again on every call because a recycled row may still carry listeners
        // for the clip it showed before.
        viewHolder.buttonDedicate.setOnClickListener(new OnSignInRequiredClickListener(getContext().getString(R.string.log_in_to_dedicate)) {
            @Override
            public void onSignedInClick() {
                fragment.dedicateClip(clip);
            }
        });

        // The cache is filled only in notifyDataSetChanged and is empty until that first runs, so
        // before then every row takes the plain observe branch. If the user observes clip id "c1",
        // the row for c1 shows the delete icon and opens the remove dialog instead.
        if (cache.containsKey(clip.getId())) {
            viewHolder.buttonObserve.setImageResource(R.drawable.btn_observe_delete_violet);
            viewHolder.buttonObserve.setOnClickListener(new OnSignInRequiredClickListener(getContext().getString(R.string.log_in_to_observe)) {
                @Override
                public void onSignedInClick() {
                    showRemoveObserveDialog(clip);
                }
            });
        } else {
            viewHolder.buttonObserve.setImageResource(R.drawable.btn_observe_violet);
            viewHolder.buttonObserve.setOnClickListener(new OnSignInRequiredClickListener(getContext().getString(R.string.log_in_to_observe)) {
                @Override
                public void onSignedInClick() {
                    showObserveDialog(clip);
                }
            });
        }

        // Visibility is set in both branches because a recycled row keeps the state of its last
        // clip. The button shows only when the channel has the DEDICATION feature and the clip
        // itself allows dedication.
        if (prefs.getChannel().hasFeature(ChannelFeature.DEDICATION) && clip.isDedicateable()) {
            viewHolder.buttonDedicate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.buttonDedicate.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is rebuilt from scratch, so clips the user no longer observes drop out. A null
        // user or a null observed list leaves it empty, and only containers that hold a clip add
        // an id.
        cache.clear();
        User user = prefs.getUser();
        if (user != null && user.getObserved() != null) {
            for (ObservableContainer obs : user.getObserved()) {
                if (obs.isClip()) {
                    cache.put(obs.getClip().getId(), obs.getClip().getId());
                }
            }
        }
        // Called after the rebuild so rows redrawn by this notification already see the new cache.
        super.notifyDataSetChanged();
    }

    public void showObserveDialog(final Clip clip) {
        // The cast holds only while the adapter's context, the fragment's activity passed to the
        // constructor, is a BaseActivity; any other context throws ClassCastException here.
        BaseActivity activity = (BaseActivity) getContext();
        activity.loader.createAsking()
                .setTitle(R.string.icon_observe)
                .setMessage(String.format(getContext().getString(R.string.observe_dialog_message_clip), clip.getArtist() + " - " + clip.getTitle()))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fragment.addObserved(clip);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create()
                .show();
    }

    public void showRemoveObserveDialog(final Clip clip) {
        BaseActivity activity = (BaseActivity) getContext();
        // Unlike the observe dialog, the message names no clip; only the confirmed clip reaches
        // removeObserved.
        activity.loader.createAsking()
                .setTitle(R.string.icon_observe)
                .setMessage(getContext().getString(R.string.unobserve_clip_dialog_message))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fragment.removeObserved(clip);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Holds the four child views of one row, stored in the row's tag so getView can reuse them.
     */
    private static class ViewHolder {
        TextView tvArtist;
        TextView tvTitle;
        ImageView buttonDedicate;
        ImageView buttonObserve;
    }

}
