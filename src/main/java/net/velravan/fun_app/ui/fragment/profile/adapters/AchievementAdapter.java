/*
 * Fills a list of achievements, one row per item, with the type's picture, its title and a
 * message. The message is either a tinted "watch" link that opens the share link, the plain quiz
 * text, or a text formatted with the achievement count. For the signed-in user's own list, the
 * picture also gets a touch listener that spins it around the Y axis while it is pressed and runs
 * a task after release inside it. Rows are recycled through a view holder kept in each view's tag.
 */
package net.velravan.fun_app.ui.fragment.profile.adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Achievement;
import net.velravan.fun_app.model.AchievementType;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.utils.YRotation;
import net.velravan.fun_app.utils.facebook.FacebookShare;
import net.velravan.fun_app.utils.intents.WebIntent;

public class AchievementAdapter extends ArrayAdapter<Achievement> {

    /**
     * Caches the row's views, found once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    private static class MyViewHolder {
        TextView aTitle;
        TextView aMessage;
        ImageView aImage;
    }

    /**
     * Action run once a spin finishes with the finger released inside the picture.
     */
    private interface Task {
        void execute();
    }

    /**
     * Starts one spin on press and, each time a spin ends, checks the latest event. A release or
     * cancel stops spinning and runs the task if that point is inside the view; otherwise another
     * spin starts, so the picture keeps turning while held.
     */
    private class RotationListener implements View.OnTouchListener {
        private MotionEvent lastEvent;
        private ValueAnimator animation;
        private Task task;

        public RotationListener (Task task) {
            this.task = task;
        }

        @Override
        public boolean onTouch(final View view, MotionEvent motionEvent) {
            // A copy is kept because the framework recycles the event passed in, and onStop reads
            // it later.
            lastEvent = MotionEvent.obtain(motionEvent);
            // The null check stops a second press from starting an overlapping spin while one is
            // already running.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && animation == null) {
                animation = YRotation.rotate(view, new YRotation.AnimationListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onStop() {
                        if (lastEvent.getAction() == MotionEvent.ACTION_CANCEL
                            || lastEvent.getAction() == MotionEvent.ACTION_UP) {
                            animation = null;
                            if (isInBounds(view, lastEvent)) {
                                task.execute();
                            }
                        } else {
                            // Passing this same listener keeps the chain going, so the release
                            // check runs again when the new spin ends.
                            animation = YRotation.rotate(view, this);
                            animation.start();
                        }
                    }
                });
                animation.start();
            }
            // Returning true consumes the press, so the following move and up events also reach
            // this listener.
            return true;
        }
    }

    private boolean isMe;

    public AchievementAdapter(Context context, List<Achievement> achievements, boolean isMe) {
        super(context, R.layout.item_achievement, achievements);
        this.isMe = isMe;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final Achievement achievement = getItem(i);
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_achievement, parent, false);
            holder.aImage = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.aTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.aMessage = (TextView) convertView.findViewById(R.id.tvMessage);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.aImage.setImageResource(achievement.getType().getPictureId());
        // here fake operation for user's achievement
        if (isMe) {
            // A new listener on each bind replaces the one a recycled row had; isMe is fixed per
            // adapter, so rows of other users' lists never get one.
            holder.aImage.setOnTouchListener(new RotationListener(new Task() {
                @Override
                public void execute() {
                }
            }));
        }
        holder.aTitle.setText(achievement.getType().getTitleId());
        // The link form is used only when the type allows a link and a share link exists;
        // otherwise the row falls back to the text forms below.
        if (achievement.getType().isLinkVisible() && achievement.getShareLink() != null) {
            String message = getContext().getString(achievement.getType().getMessageId());
            String clickElem = getContext().getString(R.string.watch_film);
            Spannable spannableMessage = new SpannableString(message + " " + clickElem);
            int color = getContext().getResources().getColor(R.color.pinkDefault);
            // The span starts at message.length(), so it tints the joining space and the click
            // text. Example: a 10-character message colours indices 10 to the end.
            spannableMessage.setSpan(new ForegroundColorSpan(color), message.length(), spannableMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.aMessage.setText(spannableMessage);
            holder.aMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casting requires the adapter's context to be an Activity.
                    WebIntent.openLink((Activity) getContext(), achievement.getShareLink());
                }
            });
        } else {
            // Clears any link listener left on a recycled row by a previous link item.
            holder.aMessage.setOnClickListener(null);
            // quiz case
            if (achievement.getType().equals(AchievementType.QUIZ)) {
                holder.aMessage.setText(achievement.getType().getMessageId());
            } else {
                // The message resource is used as a format string, with the count as its only
                // argument.
                String message = String.format(getContext().getString(achievement.getType().getMessageId()),
                        achievement.getCount());
                holder.aMessage.setText(message);
            }
        }

        return convertView;
    }

    /**
     * Asks a yes/no question and shares only on yes; the context must be a BaseActivity that owns
     * a loader.
     */
    private void createShareDialog(final Achievement achievement) {
        BaseActivity activity = (BaseActivity) getContext();
        activity.loader.createAsking().setTitle(R.string.dialog_achievement_share_title)
                .setMessage(R.string.dialog_achievement_share_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        share(achievement);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true).create().show();
    }

    private boolean isInBounds(View v, MotionEvent event) {
        double x = event.getX();
        double y = event.getY();
        Rect r = new Rect();
        v.getLocalVisibleRect(r);
        // The comparisons are strict, so a point exactly on an edge counts as outside: with a
        // visible rect 0,0,100,100, x = 100 fails.
        return r.left < x && r.right > x && r.top < y && r.bottom > y;
    }

    private void share(Achievement achievement) {
        BaseActivity activity = (BaseActivity) getContext();
        // Shares the unformatted message text together with the achievement's share link.
        String shareMessage = activity.getString(achievement.getType().getMessageId());
        FacebookShare.shareLink(activity, shareMessage, achievement.getShareLink(), null);
    }
}
