/*
 * Feeds a poll's answers into a list, one row per answer with an image and a text button, and
 * tracks which answer the user picked. The pick lives in an AnswerHolder built around the send
 * button. Tapping a row's text or image stores that answer's id there and redraws every row, so
 * only the row whose id matches is highlighted. The poll screen reads the pick back through
 * getChosenAnswerId.
 */
package net.velravan.fun_app.ui.fragment.modules.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Answer;
import net.velravan.fun_app.ui.views.AnswerHolder;

public class PollAdapter extends ArrayAdapter<Answer> {

    /**
     * Shared by all rows: each row's highlight and the fragment's send check read the same stored
     * id.
     */
    private AnswerHolder answerHolder;

    public PollAdapter(Context context, List<Answer> answers, Button notifyButton) {
        super(context, R.layout.item_poll_answer, answers);

        this.answerHolder = new AnswerHolder(notifyButton);
    }

    /**
     * Kept in the row's tag so a recycled row reuses its two child views instead of looking them
     * up again.
     */
    private static class MyViewHolder {
        ImageView aImage;
        Button aText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {// Get the data item for this position
        final Answer answer = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        MyViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_poll_answer, parent, false);
            viewHolder.aImage = (ImageView) convertView.findViewById(R.id.pollItemImage);
            viewHolder.aText = (Button) convertView.findViewById(R.id.pollItemText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.aText.setText(answer.getValue());

        // Highlight chosen answer
        if (answer.getId().equals(answerHolder.getAnswer())) {
            // A row whose id matches the stored one is drawn violet with white text. Every other
            // row takes the white style below, which is what clears an earlier pick on redraw.
            viewHolder.aText.setBackgroundResource(R.drawable.top_down_borders_violet);
            viewHolder.aText.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            viewHolder.aText.setBackgroundResource(R.drawable.top_down_borders_white);
            viewHolder.aText.setTextColor(getContext().getResources().getColor(R.color.blackText));
        }

        Glide.with(getContext())
                .load(answer.getImageUrl())
                .into(viewHolder.aImage);

        // Listeners are set again on every bind because a recycled row may now show a different
        // answer. The final copy lets the image listener reach this row's button.
        final MyViewHolder holder = viewHolder;
        viewHolder.aImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image taps go through the button's own click, so both paths select the same
                // answer.
                holder.aText.callOnClick();
            }
        });
        viewHolder.aText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerHolder.setAnswer(answer.getId());
                // Redraws every row. For example, picking B after A repaints A white and B violet.
                notifyDataSetChanged();
            }
        });

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Returns whatever id the holder stores from the last tap.
     */
    public String getChosenAnswerId() {
        return answerHolder.getAnswer();
    }
}
