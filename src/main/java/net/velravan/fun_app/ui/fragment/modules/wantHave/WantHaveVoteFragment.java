/*
 * Lets the user vote for one song of a WantHave module, either through the server or, when no free
 * votes are left, by composing an SMS. The song, free votes, password, module and chat flag arrive
 * through the arguments bundle written by newInstance and are read back in onCreate. Pressing send
 * first checks the typed code against the password. It then opens the SMS dialog when freeVotes is
 * 0, or else a confirmation dialog that calls client.voteForSong. A successful vote shows a
 * success dialog whose close button goes back, and lowers the local free vote count along with the
 * indicator.
 */
package net.velravan.fun_app.ui.fragment.modules.wantHave;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import net.velravan.fun_app.FunData;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Song;
import net.velravan.fun_app.model.modules.WantHaveModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.views.VotesIndicator;
import net.velravan.fun_app.utils.ViewUtils;
import net.velravan.fun_app.utils.intents.SmsIntent;

public class WantHaveVoteFragment extends BaseFragment {

    private static final String KEY_SONG = "song";
    private static final String KEY_FREE_VOTES = "freeVotes";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_MODULE = "module";
    private static final String KEY_IS_CHAT = "isChatVisible";

    /**
     * Local copies of the argument values; freeVotes is decremented after each successful vote and
     * is not written back to the arguments.
     */
    private Song song;
    private int freeVotes;
    private String password;
    private WantHaveModule wantHaveModule;
    private boolean isChatVisible;

    @Bind(R.id.fragmentNewsComment_etMessage) EditText etMessage;
    @Bind(R.id.etCode) EditText etCode;
    @Bind(R.id.btnSend) Button btnSend;
    @Bind(R.id.tvInfo) TextView tvInfo;
    @Bind(R.id.votesContainer) VotesIndicator votesIndicator;

    public static WantHaveVoteFragment newInstance(Song song, int freeVotes, String password,
                                                   WantHaveModule wantHaveModule, boolean isChatVisible) {
        WantHaveVoteFragment fragment = new WantHaveVoteFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SONG, song);
        args.putInt(KEY_FREE_VOTES, freeVotes);
        args.putString(KEY_PASSWORD, password);
        args.putParcelable(KEY_MODULE, wantHaveModule);
        args.putBoolean(KEY_IS_CHAT, isChatVisible);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only module ids are compared, so vote screens for different songs of the same module count
     * as equal once the base check passes.
     */
    @Override
    public boolean isContentEquals(BaseFragment b) {
        if (!super.isContentEquals(b)) return false;
        WantHaveModule a = getArguments().getParcelable(KEY_MODULE);
        WantHaveModule other = b.getArguments().getParcelable(KEY_MODULE);
        return a.getId().equals(other.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        song = getArguments().getParcelable(KEY_SONG);
        freeVotes = getArguments().getInt(KEY_FREE_VOTES);
        password = getArguments().getString(KEY_PASSWORD);
        wantHaveModule = getArguments().getParcelable(KEY_MODULE);
        isChatVisible = getArguments().getBoolean(KEY_IS_CHAT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    void setupViews() {
        ViewUtils.allCapsInput(etCode);
        // When chat is hidden, the message field is also hidden below, so it is left out of the
        // inputs passed for btnSend.
        if (!isChatVisible) {
            ViewUtils.toggleButtonBasedOnInputs(btnSend, etCode);
        } else {
            ViewUtils.toggleButtonBasedOnInputs(btnSend, etMessage, etCode);
        }
        votesIndicator.setVotes(freeVotes);
        if (!isChatVisible) etMessage.setVisibility(View.GONE);
        // Six lines with horizontal scrolling turned off make the message wrap inside a
        // fixed-height box, and the keyboard action is set to Done.
        etMessage.setLines(6);
        etMessage.setHorizontallyScrolling(false);
        etMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null password skips the check entirely; otherwise the typed code must match
                // through String.equals, so case and spaces count.
                if (password != null && !password.equals(etCode.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.error_invalid_funapp_code, Toast.LENGTH_SHORT).show();
                } else {
                    // With no free votes the vote is sent as an SMS whose text FunData builds from
                    // the channel, the song's SMS id and the typed message; this path makes no
                    // server call.
                    if (freeVotes == 0) {
                        String phoneNumber = "7138";
                        String message = FunData.createWantHaveSmsMessage(prefs.getChannel(), song.getSmsId(), etMessage.getText().toString());
                        createSmsDialog(phoneNumber, message);
                    } else {
                        createAssuranceDialog();
                    }
                }
            }
        });
    }
    private void createAssuranceDialog() {
        this.getMainActivity().loader.createAsking()
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.ensure_send_answer)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed code and message are sent along with the song and module ids;
                        // the callback shows a loading screen when the request starts.
                        client.voteForSong(etCode.getText().toString(), etMessage.getText().toString(), song
                                .getId(), wantHaveModule.getId(), new FacebookCallback<Void>() {
                            @Override
                            public void onStartSafe() {
                                showLoadingScreen(R.string.loading_tv_chat_sending);
                            }

                            @Override
                            public void onSuccessSafe(Void aVoid) {
                                createSuccessDialog();
                                tracker.onWantHaveVoted(prefs.getChannel());
                                etMessage.getText().clear();
                                // The guard keeps the count from going negative. After the last
                                // free vote, freeVotes reaches 0, so the next send from this
                                // screen takes the SMS path.
                                if (freeVotes > 0) {
                                    freeVotes--;
                                    votesIndicator.deleteVote();
                                }
                            }
                        });
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    public void createSuccessDialog() {
        this.getMainActivity().loader.createAsking()
                .setTitle(R.string.success)
                .setMessage(R.string.successfully_posted_want_have)
                .setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closing the success dialog leaves the vote screen for the previous entry
                        // in the activity's back navigation.
                        getActivity().onBackPressed();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    public void createSmsDialog(final String number, final String message) {
        this.getMainActivity().loader.createAsking()
                .setTitle(R.string.sms_want_have)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The SMS intent fires only when the user confirms; choosing No or
                        // dismissing the dialog sends nothing.
                        SmsIntent.with(getActivity()).message(message).to(number).send();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_clip_vote;
    }


    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.want_have_vote_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.want_have_title, true);
        // The info text is chosen from the current freeVotes each time the screen becomes visible,
        // so using up the last free vote changes it on the next showing.
        if (freeVotes == 0) {
            tvInfo.setText(R.string.want_have_info_no_votes);
        } else {
            tvInfo.setText(R.string.want_have_info_free_votes);
        }
    }
}
