/*
 * Shows one poll question with its answers and sends the user's single choice to the server. The
 * module comes from the arguments, and populateViews fills in the question and hands the answers
 * to a VersusAdapter. The send button reads the adapter's chosen id, asks for confirmation, then
 * posts the answer. After a successful send, a dialog that cannot be cancelled leaves the screen
 * through the activity's back action.
 */
package net.velravan.fun_app.ui.fragment.modules.versus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.linearlistview.LinearListView;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.modules.VersusModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;

public class VersusFragment extends BaseFragment {
    /**
     * Package-visible argument key under which newInstance stores the module and onCreate and
     * isContentEquals read it back.
     */
    static final String KEY_VERSUS = "versus";

    @Bind(R.id.tvQuestion)
    TextView tvQuestion;
    @Bind(R.id.lvAnswers)
    LinearListView answersList;
    @Bind(R.id.btnSend)
    Button btnSend;

    private VersusAdapter versusAdapter;
    private VersusModule versus;

    public static VersusFragment newInstance(VersusModule versus) {
        VersusFragment fragment = new VersusFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_VERSUS, versus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports the same content only when the base check passes and both fragments' argument
     * modules share an id, so both must have been made through newInstance.
     */
    @Override
    public boolean isContentEquals(BaseFragment fragment) {
        boolean equals = false;
        if(super.isContentEquals(fragment)) {
            VersusModule modThis = (VersusModule) getArguments().get(KEY_VERSUS);
            VersusModule modThat = (VersusModule) fragment.getArguments().get(KEY_VERSUS);

            equals = modThis.getId().equals(modThat.getId());

        }

        return equals;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versus = getArguments().getParcelable(KEY_VERSUS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        populateViews();
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_poll;
    }

    private void populateViews() {
        tvQuestion.setText(versus.getInfo());
        // The send button is also handed to the adapter, which passes it on to its AnswerHolder.
        versusAdapter = new VersusAdapter(getActivity(), versus.getAnswers(), btnSend);
        answersList.setAdapter(versusAdapter);
        answersList.invalidate();

        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A null chosen id means nothing is selected, so the user is asked to pick an
                // answer and no dialog opens.
                if (getAnswerId() == null) {
                    Toast.makeText(getActivity(), R.string.must_select_answer, Toast.LENGTH_SHORT).show();
                } else {
                    showConfirmationDialog();
                }
            }
        });
    }

    private void showConfirmationDialog() {
        getMainActivity().loader.createAsking()
            .setTitle(R.string.are_you_sure)
            .setMessage(R.string.ensure_send_answer)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sendAnswer();
                }
            }).setNegativeButton(R.string.no, null).setCancelable(true)
            .create().show();
    }

    private void sendAnswer() {
        String answerId = getAnswerId();
        // The answer id is read again after confirmation, so the id sent is whatever is chosen at
        // that moment.
        client.answerPoll(versus.getId(), answerId, new FacebookCallback<Void>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.loading_poll_answer_sending);
            }

            @Override
            public void onSuccessSafe(Void aVoid) {
                // The vote is tracked with the channel from prefs, and only after the server
                // accepts the answer.
                tracker.onVersusVoted(prefs.getChannel());
                showSuccessDialog();
            }
        });
    }

    private String getAnswerId() {
        return versusAdapter.getChosenAnswerId();
    }

    /**
     * The dialog can be closed only through OK, which calls the activity's back action to leave
     * this screen after voting.
     */
    public void showSuccessDialog() {
        getMainActivity().loader.createAsking().setTitle(getString(R.string.popup_poll_answer_title)).setMessage(
                getString(R.string.popup_poll_answer_message))
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getActivity().onBackPressed();
                }
            }).setCancelable(false)
            .create().show();
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.versus_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.versus_title, true);
    }
}
