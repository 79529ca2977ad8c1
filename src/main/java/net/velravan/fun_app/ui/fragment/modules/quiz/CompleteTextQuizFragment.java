/*
 * Shows a quiz answered by typing text: an image with a placeholder, the prize and quiz text, an
 * answer field and a send button. The quiz comes in through newInstance's arguments and is read in
 * onCreate. onViewCreated then fills the image and texts. A send tap rejects an empty field with a
 * toast. Otherwise it confirms in a dialog and submits the quiz id with the typed text via client,
 * ending in a success dialog whose close button goes back.
 */
package net.velravan.fun_app.ui.fragment.modules.quiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.modules.CompleteTextQuizModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;

public class CompleteTextQuizFragment extends BaseFragment {

    static final String KEY_QUIZ = "quiz";

    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.prizeInfo)
    TextView tvInfo;
    @Bind(R.id.quizInfo)
    TextView quizInfo;
    @Bind(R.id.btnSend)
    Button btnVote;
    @Bind(R.id.etAnswer)
    EditText etAnswer;

    private CompleteTextQuizModule quiz;

    public static CompleteTextQuizFragment newInstance(CompleteTextQuizModule quiz) {
        CompleteTextQuizFragment fragment = new CompleteTextQuizFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_QUIZ, quiz);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isContentEquals(BaseFragment f) {
        if (super.isContentEquals(f)) {
            // Compares the quiz fields, which are set only in onCreate, so both fragments need to
            // have been created. f is cast to this class once the base check passes.
            CompleteTextQuizFragment fragment = (CompleteTextQuizFragment) f;
            return quiz.getId().equals(fragment.quiz.getId());
        }
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.quiz = getArguments().getParcelable(KEY_QUIZ);
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_text_complete_quiz;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainImage();
        setInfo();
    }

    private void setMainImage() {
        Glide.with(getActivity())
                .load(quiz.getImageUrl())
                .placeholder(R.drawable.clip_placeholder)
                .into(ivImage);
    }

    private void setInfo() {
        tvInfo.setText(quiz.getPrizeInfo());
        quizInfo.setText(quiz.getInfo());
    }

    /**
     * Both ids are final so the Yes listener can send them later. No has no listener, and the
     * dialog can be cancelled.
     */
    public void showConfirmationDialog(final String quizId, final String answerId) {
        activity.loader.createAsking().setTitle(R.string.are_you_sure).setMessage(R.string.ensure_send_answer)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAnswer(quizId, answerId);
                    }
                }).setNegativeButton(R.string.no, null).setCancelable(true).create().show();
    }

    public void sendAnswer(String quizId, String answerId) {
        // Only onSuccessSafe is overridden, so no loading screen is shown while the answer is
        // sent.
        client.answerQuiz(quizId, answerId, new FacebookCallback<Void>() {
            @Override
            public void onSuccessSafe(Void response) {
                showSuccessDialog();
            }
        });
    }

    /**
     * The only button is Close, which leaves the screen. Because the dialog is cancelable,
     * dismissing it any other way keeps the user on the quiz.
     */
    public void showSuccessDialog() {
        activity.loader.createAsking().setTitle(R.string.success)
                .setMessage(R.string.successfully_posted_quiz_answer)
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.onBackPressed();
                    }
                }).setCancelable(true).create().show();
    }

    @OnClick(R.id.btnSend)
    public void onSendClicked() {
        // The check uses the raw text, so an answer of only spaces is not empty. For example, " "
        // has length 1 and goes on to the dialog.
        if (etAnswer.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), R.string.answer_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else {
            // The typed text itself is passed as the answer id, read again from the field.
            showConfirmationDialog(quiz.getId(), etAnswer.getText().toString());
        }
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.quiz_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.quiz_title, true);
    }
}
