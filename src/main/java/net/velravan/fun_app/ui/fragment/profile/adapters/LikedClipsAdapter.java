/*
 * Lists the clips a user liked, showing title and artist in each row. When signed in, each row
 * also gets an unlike button that asks for confirmation before handing the clip to the owning
 * likes fragment. Rows are recycled through a view holder kept in the view's tag.
 */
package net.velravan.fun_app.ui.fragment.profile.adapters;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileLikesFragment;

public class LikedClipsAdapter extends ArrayAdapter<Clip> {

    public static final String TAG = LikedClipsAdapter.class.getName();

    /**
     * Receives the confirmed unlike. Its activity is the adapter's context, which showUnlikePopUp
     * casts to BaseActivity.
     */
    private final ProfileLikesFragment fragment;
    /**
     * Fixed at construction, so every row of this adapter shows the unlike button, or none does.
     */
    private boolean isLoggedIn;


    public LikedClipsAdapter(ProfileLikesFragment profileLikesFragment, List<Clip> clipsList, boolean isLoggedIn) {
        super(profileLikesFragment.getActivity(), R.layout.item_liked_clip, clipsList);
        this.fragment = profileLikesFragment;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Clip clip = getItem(position);
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_liked_clip, parent, false);
            holder.tvLikedArtist = (TextView) convertView.findViewById(R.id.tvLikedArtist);
            holder.tvLikedTitle = (TextView) convertView.findViewById(R.id.tvLikedTitle);
            holder.btnUnlike = convertView.findViewById(R.id.btnUnlike);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // hide or show button accordingly if we are logged in or not
        if (isLoggedIn) {
            convertView.findViewById(R.id.btnUnlike).setVisibility(View.VISIBLE);
            // The listener is rebuilt on each bind so the button acts on the clip now in this row,
            // not the one the recycled view showed before.
            holder.btnUnlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUnlikePopUp(clip);
                }
            });
        } else {
            holder.btnUnlike.setVisibility(View.GONE);
        }
        holder.tvLikedTitle.setText(clip.getTitle());
        holder.tvLikedArtist.setText(clip.getArtist());
        return convertView;
    }

    /**
     * Only a yes answer calls unlikeClip; no and cancel just close the dialog, and the adapter's
     * list is not changed here.
     */
    private void showUnlikePopUp(final Clip unlikedClip) {
        BaseActivity activity = (BaseActivity) getContext();
        activity.loader.createAsking().setTitle(getContext().getString(R.string.ensure_delete))
                .setMessage(getContext().getString(R.string.ensure_unlike))
                .setPositiveButton(getContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fragment.unlikeClip(unlikedClip);
                    }
                })
                .setNegativeButton(getContext().getString(R.string.no), null)
                .setCancelable(true)
                .create().show();
    }


    private static class MyViewHolder {
        TextView tvLikedArtist;
        TextView tvLikedTitle;
        View btnUnlike;
    }
}
