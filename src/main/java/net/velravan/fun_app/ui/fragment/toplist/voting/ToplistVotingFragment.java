/*
 * Shows the screen where a user votes for a clip in a toplist, with a dedication and an optional
 * secret code. instanceOf packs the clip and list id into the arguments, and onCreate hands them
 * to the controller. The fragment implements ToplistVotingView: the controller reads the inputs
 * through it and asks it to load images and show loading and result dialogs. On each resume, the
 * sliding secret-code panel is shown and hidden behind MidgetScrollListener if the channel has a
 * secret code; otherwise the panel is removed from the layout.
 */
package net.velravan.fun_app.ui.fragment.toplist.voting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.toplist.ClipIndicator;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.base.BaseFragmentWithController;
import net.velravan.fun_app.utils.BitmapUtils;
import net.velravan.fun_app.utils.ViewUtils;

public class ToplistVotingFragment extends BaseFragmentWithController<ToplistVotingController> implements
        ToplistVotingView {

    /**
     * Argument keys shared by instanceOf, onCreate and isContentEquals.
     */
    private static final String KEY_CLIP = "key_clip";
    private static final String KEY_LIST_ID = "key_list_id";
    /**
     * These fields are filled by the ButterKnife view binder for this fragment.
     */
    @Bind(R.id.fragmentToplistVoting_tvTitle)
    TextView tvTitle;
    @Bind(R.id.fragmentToplistVoting_ivImage)
    ImageView ivImage;
    @Bind(R.id.fragmentToplistVoting_ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.etDedication)
    EditText etDedication;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.fragmentToplistVoting_vSecretContainer)
    View vSecretContainer;
    @Bind(R.id.fragmentToplistVoting_vSecretContainerHandle)
    View vSecretContainerHandle;

    @Bind(R.id.fragment_toplist_voting_vScrollView)
    ScrollView vScrollView;

    @Bind(R.id.btnVote)
    Button btnVote;
    @Bind(R.id.secret_code_container)
    View secretContainer;
    @Bind(R.id.text_prompt)
    TextView textPrompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by instanceOf. A fragment created any other way has no arguments,
        // and this line fails.
        Bundle arguments = getArguments();
        ClipIndicator clipIndicator = arguments.getParcelable(KEY_CLIP);
        String id = arguments.getString(KEY_LIST_ID);
        // The controller gets the clip and list id here, before its onStart reads them.
        controller.onArgsReady(clipIndicator, id);
    }

    public static ToplistVotingFragment instanceOf(ClipIndicator indicator, String listId) {
        ToplistVotingFragment toplistVotingFragment = new ToplistVotingFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CLIP, indicator);
        bundle.putString(KEY_LIST_ID, listId);

        toplistVotingFragment.setArguments(bundle);
        return toplistVotingFragment;
    }

    @Override
    public ToplistVotingController provideController() {
        return new ToplistVotingController(this);
    }

    @Override
    public boolean isContentEquals(BaseFragment that) {
        boolean result = false;
        if (super.isContentEquals(that)) {
            ClipIndicator thisClip = getArguments().getParcelable(KEY_CLIP);
            ClipIndicator thatClip = that.getArguments().getParcelable(KEY_CLIP);

            String thisCategory = getArguments().getString(KEY_LIST_ID);
            String thatCategory = that.getArguments().getString(KEY_LIST_ID);

            if (thisClip.equals(thatClip) && thisCategory.equals(thatCategory)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_toplist_voting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.setActionToDone(etDedication);
        // Caps the dedication at 150 characters.
        ViewUtils.setInputMaxLength(etDedication, 150);
        // Forces the code to upper case as it is typed.
        ViewUtils.allCapsInput(etCode);
        ViewUtils.setDisappearingHintOnFocus(etCode);
        ViewUtils.setDisappearingHintOnFocus(etDedication);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume, so the prompt shows the current channel's toplist title.
        textPrompt.setText(getString(R.string.toplist_voting_info, getString(prefs.getChannel().getTopListTitle())));
        // Runs on every resume, so each time a new listener is attached and the panel slides back
        // to hidden.
        prepareMidget();
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen("toplist_vote");
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(prefs.getChannel().getTopListTitle(), true);
    }

    /**
     * The ButterKnife binder routes vote button clicks here with debouncing, and this passes them
     * to the controller.
     */
    @OnClick(R.id.btnVote)
    public void onVoteClicked() {
        controller.onVoteClicked();
    }

    @Override
    public void setClipName(ClipIndicator indicator) {
        tvTitle.setText(indicator.toString());
    }

    @Override
    public String getDedicationText() {
        return etDedication.getText().toString();
    }

    @Override
    public String getCodeText() {
        return etCode.getText().toString();
    }

    @Override
    public void showLoadingScreen() {
        showLoadingScreen(R.string.toplist_sending_vote);
    }

    @Override
    public void showNoVotesLeftPopup() {
        // The dialog cannot be dismissed by cancelling, so OK is the only way out, and it leaves
        // the screen.
        createAsking()
                .setTitle(R.string.toplist_no_more_votes_title)
                .setMessage(R.string.toplist_no_more_votes_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void showListInactivePopup() {
        createAsking()
                .setTitle(R.string.toplist_old_list_title)
                .setMessage(R.string.toplist_old_list_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void showInvalidCodePopup() {
        // "Yes" votes again with no code. The retry button has no listener, so it only closes the
        // dialog and leaves the code field open for editing.
        createAsking()
                .setTitle(R.string.toplist_invalid_password_title)
                .setMessage(R.string.toplist_invalid_password_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller.voteWithoutCode();
                    }
                })
                .setNegativeButton(R.string.toplist_invalid_password_retry, null)
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void showSuccessPopup(int votesLeft) {
        // The message depends on the votes left and comes from the channel. OK leaves the screen.
        createAsking()
                .setTitle(R.string.toplist_vote_send)
                .setMessage(getSuccessMessageBasedOnCount(votesLeft))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                })
                .setCancelable(false)
                .create()
                .show();

    }

    @Override
    public void setAvatar(String userAvatarUrl) {
        // The avatar is drawn with a rounded transformation.
        Glide.with(getActivity())
                .load(userAvatarUrl)
                .fitCenter()
                .transform(BitmapUtils.getRoundedTransformation(getActivity(), true))
                .into(ivAvatar);
    }

    @Override
    public void setClipImage(String clipImageUrl) {

        Glide.with(getActivity())
                .load(clipImageUrl)
                .placeholder(R.drawable.clip_placeholder)
                .into(ivImage);
    }

    private String getSuccessMessageBasedOnCount(int votesLeft) {
        return prefs.getChannel().getVotedMessage(activity, votesLeft);
    }

    private void prepareMidget() {
        // secretContainer wraps the whole code area, while vSecretContainer is the part that
        // slides.
        if (prefs.getChannel().hasSecretCode()) {
            secretContainer.setVisibility(View.VISIBLE);
            final MidgetScrollListener midgetScrollListener = new MidgetScrollListener(vSecretContainer, vScrollView, vSecretContainerHandle);
            vSecretContainer.setOnTouchListener(midgetScrollListener);

            // The hide is posted so it runs after layout. Before layout the measured widths are 0,
            // and the left limit would also be 0.
            vSecretContainer.post(new Runnable() {
                @Override
                public void run() {
                    midgetScrollListener.hideView();
                }
            });
        } else {
            secretContainer.setVisibility(View.GONE);
        }
    }
}
