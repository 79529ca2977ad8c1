/*
 * Lists poll answers as rows, each with an image and a button, and marks one of them as chosen.
 * The chosen answer's id lives in a single AnswerHolder shared by every row. Tapping a row's
 * button or image stores that id and redraws the list, and getChosenAnswerId lets the fragment
 * read the choice when it sends.
 */
package net.velravan.fun_app.ui.fragment.modules.versus;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class VersusAdapter extends ArrayAdapter<Answer> {

    /**
     * Holds one selected answer id for all rows, so choosing a row replaces the previous choice.
     */
    private AnswerHolder answerHolder;

    public VersusAdapter(Context context, List<Answer> items, Button notifyButton) {
        super(context, R.layout.item_poll_answer, items);
        answerHolder = new AnswerHolder(notifyButton);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        final Answer answer = getItem(position);
        final MyViewHolder viewHolder;

        // A row is inflated only when no recycled view is passed in; recycled rows reuse the
        // holder kept in their tag, so the lookups by id run once per row view.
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

        viewHolder.aText.setText(answer.getValue());

        // The selected row gets a violet background with white text and the others get white with
        // dark text. Both branches are needed because a recycled row may still carry the old
        // styling.
        if (answer.getId().equals(answerHolder.getAnswer())) {
            viewHolder.aText.setBackgroundResource(R.drawable.top_down_borders_violet);
            viewHolder.aText.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            viewHolder.aText.setBackgroundResource(R.drawable.top_down_borders_white);
            viewHolder.aText.setTextColor(getContext().getResources().getColor(R.color.blackText));
        }

        Glide.with(getContext()).load(answer.getImageUrl()).into(viewHolder.aImage);

        viewHolder.aImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image is forwarded to the button's listener, so both parts of the
                // row select the same answer.
                viewHolder.aText.callOnClick();
            }
        });

        // Listeners are set again on each getView call because a recycled row may now show a
        // different answer.
        viewHolder.aText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                answerHolder.setAnswer(answer.getId());
                // Redraws all rows so the old choice loses its highlight and the new one gains it.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public String getChosenAnswerId() {
        return answerHolder.getAnswer();
    }

    private static class MyViewHolder {
        ImageView aImage;
        Button aText;
    }

}
