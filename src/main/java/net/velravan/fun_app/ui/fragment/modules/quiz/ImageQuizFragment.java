/*
 * Shows a quiz answered by picking one of four images: a main image, the prize and quiz text, the
 * answer images and a send button. The quiz arrives through newInstance's arguments and is read in
 * onCreate. onViewCreated fills the image, the texts and the answers. Answers and imageAnswers
 * buttons are matched by list index, both when drawing and when reading the selection back. A send
 * tap needs a selected image, then confirms in a dialog and submits the quiz and answer ids via
 * client, ending in a success dialog.
 */
package net.velravan.fun_app.ui.fragment.modules.quiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Answer;
import net.velravan.fun_app.model.modules.ImageQuizModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.views.ImageRadioButton;
import net.velravan.fun_app.utils.ViewUtils;

public class ImageQuizFragment extends BaseFragment {

    static final String KEY_QUIZ = "quiz";

    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.prizeInfo)
    TextView tvInfo;
    @Bind(R.id.quizInfo)
    TextView quizInfo;
    @Bind(R.id.btnSend)
    Button btnSend;
    /**
     * Kept in the order answer1 to answer4. That order ties each button to the answer at the same
     * index.
     */
    @Bind({R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4})
    List<ImageRadioButton> imageAnswers;

    private ImageQuizModule quiz;

    public static ImageQuizFragment newInstance(ImageQuizModule quiz) {
        ImageQuizFragment fragment = new ImageQuizFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_QUIZ, quiz);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isContentEquals(BaseFragment f) {
        if (super.isContentEquals(f)) {
            // Reads both quizzes from the arguments, so only newInstance's arguments are needed,
            // not onCreate. Equal ids mean the same quiz screen.
            ImageQuizModule thisObject = (ImageQuizModule) getArguments().get(KEY_QUIZ);
            ImageQuizModule thatObject = (ImageQuizModule) f.getArguments().get(KEY_QUIZ);
            return thisObject.getId().equals(thatObject.getId());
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
        return R.layout.fragment_image_quiz;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainImage();
        setInfo();
        setAnswers();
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

    private void setAnswers() {
        // Loops over the answers, not the buttons. With three answers, buttons 0 to 2 get images
        // and radio behaviour, and the fourth is left untouched.
        for (int i = 0; i < quiz.getAnswers().size(); i++) {
            Answer answer = quiz.getAnswers().get(i);

            ImageRadioButton answerImage = imageAnswers.get(i);
            ViewUtils.addRadioButtonBehaviour(answerImage, imageAnswers);

            // An answer's value is passed to Glide as the image source here, whereas PollAdapter
            // shows it as text.
            Glide.with(getActivity())
                    .load(answer.getValue())
                    .into(answerImage);
        }
    }

    /**
     * Returns the id of the answer behind the first selected button, matched by index. If answer3
     * is selected, i is 2 and quiz.getAnswers().get(2) supplies the id. With none selected, the
     * result is null.
     */
    private String getImageAnswerId() {
        for (int i = 0; i < imageAnswers.size(); i++) {
            ImageView imgBtn = imageAnswers.get(i);
            if (imgBtn.isSelected()) {
                return quiz.getAnswers().get(i).getId();
            }
        }
        return null;
    }

    /**
     * Both ids are final so the Yes listener can send them later. No has no listener, and the
     * dialog can be cancelled.
     */
    public void showConfirmationDialog(final String quizId, final String answerId) {
        activity.loader.createAsking()
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.ensure_send_answer)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAnswer(quizId, answerId);
                    }
                }).setNegativeButton(R.string.no, null).setCancelable(true).create().show();
    }

    public void sendAnswer(String quizId, String answerId) {
        // Only success is handled, by showing the success dialog. No loading screen is shown
        // during the request.
        client.answerQuiz(quizId, answerId, new FacebookCallback<Void>() {
            @Override
            public void onSuccessSafe(Void response) {
                showSuccessDialog();
            }
        });
    }

    /**
     * Close leaves the screen. Because the dialog is cancelable, dismissing it any other way keeps
     * the user on the quiz.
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
        // Read once before the dialog opens, so the id sent is the selection at the moment of the
        // tap. Null means no image was selected.
        final String answerId = getImageAnswerId();
        if (answerId == null) {
            Toast.makeText(getActivity(), R.string.must_select_answer, Toast.LENGTH_SHORT).show();
        } else {
            showConfirmationDialog(quiz.getId(), answerId);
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
