/*
 * Android screen for one TV block, acting as the view for TvBlockInfoController. The block travels
 * in the fragment arguments set by instanceOf and is read back in onCreate for the controller. The
 * controller then drives the screen through the view methods here: the Glide image, the HTML
 * summary, the observed icon, confirmation dialogs and loaders. Button clicks go through
 * SignInRequiredAction first, and dialog confirmations call back into the controller. Login and
 * logout events are forwarded, so the icon follows the session.
 */
package net.velravan.fun_app.ui.fragment.tvBlock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.event.LogoutEvent;
import net.velravan.fun_app.listeners.SignInRequiredAction;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.base.BaseFragmentWithController;
import net.velravan.fun_app.utils.facebook.FacebookShare;

public class TvBlockInfoFragment extends BaseFragmentWithController<TvBlockInfoController>
        implements TvBlockInfoView {
    /**
     * Bundle key shared by instanceOf, onCreate and isContentEquals.
     */
    private static final String KEY_BLOCK = "block";
    @Bind(R.id.fragmentBlockInfo_ivImage) ImageView ivBlockImage;
    @Bind(R.id.fragmentBlockInfo_btnShare) View btnShare;
    @Bind(R.id.fragmentBlockInfo_btnObserve) View btnObserve;
    @Bind(R.id.ivObserveIcon) ImageView ivObserveIcon;
    @Bind(R.id.fragmentBlockInfo_tvSummary) TextView tvSummary;

    /**
     * Keeping the block in the arguments bundle lets it come back when the system recreates the
     * fragment, which a plain field would not.
     */
    public static TvBlockInfoFragment instanceOf(TvBlock tvBlock) {
        TvBlockInfoFragment fragment = new TvBlockInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_BLOCK, tvBlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvBlock tvBlock = getArguments().getParcelable(KEY_BLOCK);
        // Handing the block over here, before onStart, gives the controller its data before it
        // first renders.
        controller.onArgsReady(tvBlock);
    }

    @Override
    public TvBlockInfoController provideController() {
        return new TvBlockInfoController(this);
    }

    @Override
    public boolean isContentEquals(BaseFragment fragment) {
        boolean equals = false;
        // The base check must pass first; the two fragments then match only when their stored
        // blocks are equal by TvBlock.equals.
        if (super.isContentEquals(fragment)) {
            TvBlock thisBlock = (TvBlock) getArguments().get(KEY_BLOCK);
            TvBlock thatBlock = (TvBlock) fragment.getArguments().get(KEY_BLOCK);
            equals = thisBlock.equals(thatBlock);
        }
        return equals;
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_block_info;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.block_info_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.block_info_title, true);
    }

    @OnClick(R.id.fragmentBlockInfo_btnObserve)
    public void onObserveClicked() {
        // The anonymous action gets the prompt text. Only its signInRequiredAction body reaches
        // the controller, so whether that body runs is decided by SignInRequiredAction.
        new SignInRequiredAction(getString(R.string.log_in_to_observe)) {
            @Override
            public void signInRequiredAction() {
                controller.onObserveClicked();
            }
        };
    }

    @OnClick(R.id.fragmentBlockInfo_btnShare)
    public void onShareClicked() {
        new SignInRequiredAction(getString(R.string.log_in_to_share)) {
            @Override
            public void signInRequiredAction() {
                controller.onShareClicked();
            }
        };
    }

    @Override
    public void setTvBlockImage(String imageUrl) {
        // Glide shows the placeholder drawable until the image at this URL has loaded into the
        // view.
        Glide.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.clip_placeholder)
                .into(ivBlockImage);
    }

    @Override
    public void setTvBlockDescription(String description) {
        // The summary is parsed as HTML, and LinkMovementMethod makes any links in it tappable.
        tvSummary.setText(Html.fromHtml(description));
        tvSummary.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void shareTvBlockOnFb(String title, String url, String imageUrl) {
        FacebookShare.shareLink(getActivity(), title, url, imageUrl);
    }

    @Override
    public void showRemoveFromObservedPopup() {
        // Yes calls removeTvBlockFromObserved; No or a cancel closes the dialog without calling
        // the controller.
        createAsking()
                .setTitle(R.string.icon_observe)
                .setMessage(getString(R.string.unobserve_block_dialog_message))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller.removeTvBlockFromObserved();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void showAddToObservedPopup(String tvBlockTitle) {
        createAsking()
                .setTitle(R.string.icon_observe)
                .setMessage(String.format(getString(R.string.observe_dialog_message_block),
                        tvBlockTitle))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller.addTvBlockToObserved();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void showAddingToObservedLoader() {
        showLoadingScreen(R.string.observed_add);
    }

    @Override
    public void showRemovingFromObservedLoader() {
        showLoadingScreen(R.string.deleting);
    }

    @Override
    public void setObservedStatus(boolean isObserved) {
        // Observed blocks show the delete-style icon, and all others the plain observe icon.
        int iconRes = isObserved ? R.drawable.btn_observe_delete_violet : R.drawable.btn_observe_violet;
        ivObserveIcon.setImageResource(iconRes);
    }

    @SuppressWarnings("unused")
    public void onEvent(LogInEvent event) {
        controller.onLoggedIn();
    }

    @SuppressWarnings("unused")
    public void onEvent(LogoutEvent event) {
        controller.onLoggedOut();
    }
}
