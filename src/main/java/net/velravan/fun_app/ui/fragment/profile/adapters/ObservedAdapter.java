/*
 * Fills list rows of observed items, each either a clip or a TV block, and lets the profile owner
 * unobserve one through a confirmation dialog. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, writes the title and subtitle from the item, and rebinds the unobserve
 * button's click listener to the current item. A click opens the dialog from showUnobservePopUp,
 * and a confirmed choice is passed to the owning ProfileObservedFragment, which does the removal;
 * the adapter never edits its list itself. The unobserve button is shown only when the adapter was
 * built for the logged-in user's own profile.
 */
package net.velravan.fun_app.ui.fragment.profile.adapters;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.ObservableContainer;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.fragment.profile.subfragments.ProfileObservedFragment;

/**
 * Observed items adapter
 * Shows observed clips and tv blocks in simple rows with a clickable unobserve image
 */
public class ObservedAdapter extends ArrayAdapter<ObservableContainer> {

    /**
     * Receives confirmed unobserve requests; its activity also becomes the adapter's context,
     * which showUnobservePopUp later casts to BaseActivity.
     */
    private ProfileObservedFragment fragment;
    /**
     * When false the unobserve button is set to GONE in every row, so the list cannot be edited
     * from it.
     */
    private final boolean isLoggedUserProfile;

    public ObservedAdapter(ProfileObservedFragment fragment, List<ObservableContainer> observedList, boolean isLoggedUserProfile) {
        super(fragment.getActivity(), R.layout.item_observed, observedList);
        this.isLoggedUserProfile = isLoggedUserProfile;
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener below refers to this row's item, not to whatever item a
        // recycled view shows later.
        final ObservableContainer observable = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_observed, parent, false);
            viewHolder.tvObservedTitle = (TextView) convertView.findViewById(R.id.tvObservedTitle);
            viewHolder.tvObservedArtist = (TextView) convertView.findViewById(R.id.tvObservedArtist);

            viewHolder.btnUnobserve = (ImageView) convertView.findViewById(R.id.btnUnobserve);
            convertView.setTag(viewHolder);
        } else {
            // Otherwise re-use viewHolder Object
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every call, not only on inflation, because a recycled view still carries the
        // listener of the item it showed before.
        viewHolder.btnUnobserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnobservePopUp(observable);
            }
        });

        if (observable.isClip()) {
            viewHolder.tvObservedTitle.setText(observable.getClip().getTitle());
            viewHolder.tvObservedArtist.setText(observable.getClip().getArtist());
        } else if (observable.isTvBlock()) {
            viewHolder.tvObservedTitle.setText(observable.getTvBlock().getTitle());
            // Upper-cases only the first character of the resource string, so a value such as "tv
            // block" is shown as "Tv block"; the string must be non-empty because substring(0,1)
            // needs one character.
            String tvBlock = getContext().getString(R.string.tv_block);
            viewHolder.tvObservedArtist.setText(tvBlock.substring(0,1).toUpperCase() + tvBlock.substring(1,tvBlock.length()));
        }

        viewHolder.btnUnobserve.setVisibility(isLoggedUserProfile ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Pops up a dialog asking to unobserve the selected item
     */
    private void showUnobservePopUp(final ObservableContainer observable){
        // Relies on the context being a BaseActivity, since it was taken from
        // fragment.getActivity() in the constructor; that activity's loader builds the dialog.
        BaseActivity activity = (BaseActivity) getContext();
        activity.loader.createAsking()
                .setTitle(getContext().getString(R.string.ensure_delete))
                .setMessage(getContext().getString(R.string.ensure_unobserve))
                .setPositiveButton(getContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal is left to the fragment; the negative button has no listener, so
                        // declining does nothing to the item.
                        fragment.removeObserveableObject(observable);
                    }
                })
                .setNegativeButton(getContext().getString(R.string.no), null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Holds the row's views
     */
    private static class ViewHolder {
        public TextView tvObservedTitle;
        public TextView tvObservedArtist;
        public ImageView btnUnobserve;
    }


}
