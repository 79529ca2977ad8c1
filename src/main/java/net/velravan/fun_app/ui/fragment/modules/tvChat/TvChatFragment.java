/*
 * Lets the user send a text message to a TV chat, either through the server with a code or, when
 * no free votes remain, as an SMS. The module arrives in the arguments, and each onResume fetches
 * its info, which sets the expected password and the free-vote count. setupViews then redraws the
 * vote counter, the prompt and the send handler from those fields. A send checks the code first,
 * then picks SMS or server by freeVotes, and a server success clears the message and uses up one
 * free vote.
 */
package net.velravan.fun_app.ui.fragment.modules.tvChat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import net.velravan.fun_app.FunData;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.TvChatInfo;
import net.velravan.fun_app.model.modules.TvChatModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.views.VotesIndicator;
import net.velravan.fun_app.utils.ViewUtils;
import net.velravan.fun_app.utils.intents.SmsIntent;

public class TvChatFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the module and onCreate and isContentEquals read
     * it back.
     */
    private static final String KEY_TV_CHAT = "tvChat";

    @Bind(R.id.fragmentNewsComment_etMessage)
    EditText etMessage;
    @Bind(R.id.tvInfo)
    TextView tvInfo;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.btnSend)
    Button btnSend;
    @Bind(R.id.votesContainer)
    VotesIndicator votesContainer;

    private TvChatModule tvChat;
    /**
     * Free votes left, which is 0 until the info download succeeds; while it is 0 a send goes out
     * as SMS instead of to the server.
     */
    private int freeVotes;
    /**
     * Code the user must type into etCode; it stays null until the info arrives, and while it is
     * null any typed code passes the check.
     */
    private String password;

    public static TvChatFragment newInstance(TvChatModule tvChat) {
        TvChatFragment fragment = new TvChatFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_TV_CHAT, tvChat);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Two tv chat fragments show the same content only when the base check passes and both
     * argument modules have the same id, so both fragments must have been made through
     * newInstance.
     */
    @Override
    public boolean isContentEquals(BaseFragment fragment) {
        boolean equals = false;
        if(super.isContentEquals(fragment)) {
            TvChatModule modThis = (TvChatModule) getArguments().get(KEY_TV_CHAT);
            TvChatModule modThat = (TvChatModule) fragment.getArguments().get(KEY_TV_CHAT);

            equals = modThis.getId().equals(modThat.getId());

        }

        return equals;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvChat = getArguments().getParcelable(KEY_TV_CHAT);
        // Tracked once per fragment creation, not on every resume.
        tracker.onTvChatClicked();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Makes the message box wrap across six lines instead of scrolling sideways on a single
        // line.
        etMessage.setHorizontallyScrolling(false);
        etMessage.setLines(6);
        etMessage.setMaxEms(150);

        setupViews();
    }

    /**
     * Runs once when the view is made, with freeVotes at 0 and password null, and again after each
     * info download, so the counter, prompt and click listener show the latest values; each call
     * sets a new listener that replaces the previous one.
     */
    private void setupViews() {
        ViewUtils.allCapsInput(etCode);
        ViewUtils.toggleButtonBasedOnInputs(btnSend, etMessage, etCode);

        votesContainer.setVotes(freeVotes);

        setInfoText();

        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The code check comes first, so a wrong code blocks both the SMS path and the
                // server path; for example, with password "X7" and "X8" typed, only the error
                // toast appears.
                if (password != null && !password.equals(etCode.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.error_invalid_funapp_code, Toast.LENGTH_SHORT).show();
                } else if (freeVotes == 0) {
                    String number = "7138";
                    String message = FunData.createTvChatSmsMessage(etMessage.getText().toString());
                    createSmsDialog(number, message);
                } else {
                    createAssuranceDialog();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading screen stays up until the info call succeeds, because it is dismissed only
        // in onSuccessSafe.
        getMainActivity().loader.createLoading().showLoadingScreen(getActivity().getString(R.string.loading_tv_chat_info_download));
        // Runs on every resume, so coming back to the screen refetches the password and vote count
        // and overwrites any local decrement made by onMessageSent.
        client.getTvChatInfo(tvChat.getId(), new FacebookCallback<TvChatInfo>() {
            @Override
            public void onSuccessSafe(TvChatInfo tvChatInfo) {
                getMainActivity().loader.dismiss();
                password = tvChatInfo.getPassword();
                freeVotes = tvChatInfo.getFreeVotes();
                setupViews();
            }
        });
    }

    private void setInfoText() {
        String votesInfoPattern = getActivity().getString(R.string.tv_chat_prompt);
        // The prompt string is a format pattern that takes the free-vote count as its only
        // argument.
        String votesInfo = String.format(votesInfoPattern, freeVotes);
        tvInfo.setText(votesInfo);
    }

    private void createAssuranceDialog() {
        getMainActivity().loader.createAsking()
            .setTitle(R.string.are_you_sure)
            .setMessage(R.string.ensure_send_answer)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    sendMessage();
                }
            }).setCancelable(true)
            .create().show();
    }

    /**
     * Sends the current message and typed code with the module id. The loading screen appears when
     * the call starts, and on success onMessageSent updates the screen before the send is tracked.
     */
    private void sendMessage() {
        String tvChatId = tvChat.getId();
        String message = etMessage.getText().toString();
        String code = etCode.getText().toString();

        client.sendMessageToTvChat(tvChatId, message, code, new FacebookCallback<Void>() {
            @Override
            public void onStartSafe() {
                showLoadingScreen(R.string.loading_tv_chat_sending);
            }

            @Override
            public void onSuccessSafe(Void aVoid) {
                onMessageSent();
                tracker.onTvChatSend();
            }

        });
    }

    /**
     * Clears only the message and keeps the typed code for the next send. The count drops only
     * when it is above 0, so 2 becomes 1 and one vote is removed from the indicator, while 0 stays
     * 0.
     */
    public void onMessageSent() {
        createSuccessDialog();
        etMessage.getText().clear();
        if (freeVotes > 0) {
            freeVotes--;
            setInfoText();
            votesContainer.deleteVote();
        }
    }

    public void createSuccessDialog() {
        getMainActivity().loader.createAsking().setTitle(R.string.success)
            .setMessage(R.string.successfully_posted_tv_chat)
            .setNegativeButton(R.string.close, null)
            .setCancelable(true)
            .create().show();
    }

    /**
     * The SMS is built and sent only if the user answers yes; answering no does nothing.
     */
    public void createSmsDialog(final String number, final String message) {
        getMainActivity().loader.createAsking()
            .setTitle(R.string.ensure_sms)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SmsIntent.with(getActivity())
                        .message(message)
                        .to(number)
                        .send();
                }
            }).setNegativeButton(R.string.no, null)
            .setCancelable(true)
            .create().show();
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_tv_chat;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.tv_chat_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.tv_chat_title, true);
    }
}
