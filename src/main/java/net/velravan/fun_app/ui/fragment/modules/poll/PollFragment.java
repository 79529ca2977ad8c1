/*
 * Shows one poll: the question text, its answers through PollAdapter, and a send button. The poll
 * arrives as a Parcelable in the fragment arguments via newInstance and is read back in onCreate.
 * populateViews builds the list once the view exists. Pressing send checks the adapter's chosen
 * id, asks for confirmation, then submits the poll id and answer id through client. On success, a
 * dialog sends the user back.
 */
package net.velravan.fun_app.ui.fragment.modules.poll;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.linearlistview.LinearListView;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.modules.PollModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;

public class PollFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance, onCreate and isContentEquals.
     */
    static final String KEY_POLL = "poll";

    @Bind(R.id.tvQuestion)
    TextView tvQuestion;
    @Bind(R.id.lvAnswers)
    LinearListView answersList;
    @Bind(R.id.btnSend)
    Button btnSend;

    private PollModule poll;
    private PollAdapter pollAdapter;

    public static PollFragment newInstance(PollModule poll) {
        PollFragment fragment = new PollFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_POLL, poll);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isContentEquals(BaseFragment f) {
        if (super.isContentEquals(f)) {
            // Reads both polls from the arguments set by newInstance rather than from the poll
            // field, so it does not depend on onCreate having run. Two poll screens count as equal
            // when the base check passes and the poll ids match.
            PollModule thisPoll = (PollModule) getArguments().get(KEY_POLL);
            PollModule thatPoll = (PollModule) f.getArguments().get(KEY_POLL);
            return thisPoll.getId().equals(thatPoll.getId());
        }
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poll = getArguments().getParcelable(KEY_POLL);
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
        tvQuestion.setText(poll.getInfo());

        // The send button goes to the adapter's answer holder. The adapter keeps the selection
        // that getAnswerId later reads.
        pollAdapter = new PollAdapter(getActivity(), poll.getAnswers(), btnSend);
        answersList.setAdapter(pollAdapter);
        answersList.invalidate();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null chosen id shows a toast and stops. Only a non-null id reaches the
                // confirmation dialog.
                if (getAnswerId() == null) {
                    Toast.makeText(getActivity(), R.string.must_select_answer, Toast.LENGTH_SHORT).show();
                } else {
                    showConfirmationDialog();
                }
            }
        });
    }

    /**
     * Only the positive button leads on to sendAnswer. The negative button has no listener, and
     * the dialog is cancelable.
     */
    private void showConfirmationDialog() {
        getMainActivity().loader.createAsking().setTitle(R.string.are_you_sure)
                .setMessage(R.string.ensure_send_answer)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAnswer();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true).create().show();
    }

    private void sendAnswer() {
        // Reads the id at send time, so it reflects the adapter's current selection.
        String answerId = getAnswerId();
        client.answerPoll(poll.getId(), answerId, new FacebookCallback<Void>() {
            @Override
            public void onStartSafe() {
                // The loading screen appears as the request starts. The success dialog comes
                // later, from onSuccessSafe.
                showLoadingScreen(R.string.loading_poll_answer_sending);
            }

            @Override
            public void onSuccessSafe(Void aVoid) {
                showSuccessDialog();
            }
        });
    }

    private String getAnswerId() {
        return pollAdapter.getChosenAnswerId();
    }

    /**
     * Not cancelable, so the user must press OK, which leaves the poll screen through the
     * activity's back handling.
     */
    public void showSuccessDialog() {
        getMainActivity().loader.createAsking().setTitle(getString(R.string.popup_poll_answer_title))
                .setMessage(getString(R.string.popup_poll_answer_message))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                })
                .setCancelable(false).create().show();
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.poll_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.poll_title, true);
    }
}
