/*
 * setVotes builds at least three star images and disables those past the count. deleteVote
 * disables a star while the count is three or less, and for larger counts fades one out and
 * removes it.
 */
package net.velravan.fun_app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.R;

public class VotesIndicator extends LinearLayout{


    private List<ImageView> votes = new ArrayList<>();
    private int votesCount;

    public VotesIndicator(Context context) {
        super(context);
    }

    public VotesIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VotesIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVotes(int votesCount){
        removeAllViews();
        votes.clear();
        this.votesCount = votesCount;
        // The loop runs max(votesCount, 3) times, so votesCount 1 gives three stars with the last
        // two disabled.
        for(int i = 0; i < votesCount || i < 3; i++){
            final ImageView star = new ImageView(getContext());
            star.setImageResource(R.drawable.ic_star);
            if(i >= votesCount)
                star.setEnabled(false);
            votes.add(star);
        }
        for(int i = 0; i < votes.size(); i++){
            // Stars are added in reverse, so child k is votes[size - 1 - k].
            addView(votes.get(votes.size() - 1 - i), new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void deleteVote(){
        if(votesCount != 0 && votesCount <= 3) {
            votesCount--;
            // With three stars, child 2 - votesCount is votes[votesCount]. For example, a count of
            // 3 becomes 2 and child 0 is disabled.
            getChildAt(2 - votesCount).setEnabled(false);
        }else if(votesCount != 0){
            votesCount--;
            // This removes by index: a count of 5 becomes 4, and votes[4] (child 0) leaves the
            // list at once while its view fades over 1000 ms before removeView.
            final View star = votes.remove(votesCount);
            ObjectAnimator anim = ObjectAnimator.ofFloat(star, "alpha", 0).setDuration(1000);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeView(star);
                }
            });
            anim.start();
        }
    }
}
