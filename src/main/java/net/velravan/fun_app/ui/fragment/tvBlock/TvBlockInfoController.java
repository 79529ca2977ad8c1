/*
 * Presents one TV block. The fragment hands the block over through onArgsReady, then onStart
 * pushes its image, summary and observed state to the view. An observe click picks an add or a
 * remove confirmation from the signed-in user's state. The confirmed action calls the api and,
 * once that call succeeds, re-reads the state; login and logout re-read it too.
 */
package net.velravan.fun_app.ui.fragment.tvBlock;

import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.base.BaseController;

public class TvBlockInfoController extends BaseController<TvBlockInfoView> {
    /**
     * Set only by onArgsReady, and read by every other method, so that call must come before
     * onStart or any click.
     */
    private TvBlock tvBlock;

    public TvBlockInfoController(TvBlockInfoView view) {
        super(view);
    }

    public void onArgsReady(TvBlock tvBlock) {
        // A block with no channel gets the one stored in prefs, written into the passed object
        // itself before it is kept.
        if (tvBlock.getChannel() == null) tvBlock.setChannel(prefs.getChannel());
        this.tvBlock = tvBlock;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTvBlockContent();
        refreshObservedIcon();
    }

    private void setTvBlockContent() {
        setTvBlockImage();
        setTvBlockDescription();
    }

    private void setTvBlockImage() {
        view.setTvBlockImage(tvBlock.getImage().getImageUrl());
    }

    private void setTvBlockDescription() {
        // A null summary becomes an empty string, so the view is never handed null.
        String description = tvBlock.getSummary() != null ? tvBlock.getSummary() : "";
        view.setTvBlockDescription(description);
    }

    public void onShareClicked() {
        tracker.onTvBlockShared();
        view.shareTvBlockOnFb(tvBlock.getTitle(),
                tvBlock.getUrl(),
                tvBlock.getImage().getImageUrl());
    }

    public void onObserveClicked() {
        if (isTvBlockObservedByUser())
            view.showRemoveFromObservedPopup();
        else
            view.showAddToObservedPopup(tvBlock.getTitle());
    }

    public void removeTvBlockFromObserved() {
        view.showRemovingFromObservedLoader();
        api.removeObserved(tvBlock, new SafeApiCallback<Void>() {
            @Override
            public void onSafeSuccess(Void responseObject) {
                // The icon state is re-read from the stored user, not flipped, so it shows
                // whatever prefs.getUser() reports after the call.
                refreshObservedIcon();
                view.hideLoadingScreen();
            }
        });
    }

    public void addTvBlockToObserved() {
        view.showAddingToObservedLoader();
        api.addObserved(tvBlock, new SafeApiCallback<Void>() {
            @Override
            public void onSafeSuccess(Void responseObject) {
                refreshObservedIcon();
                view.hideLoadingScreen();
            }
        });
    }

    private boolean isTvBlockObservedByUser() {
        boolean observing = false;
        // Signed-out users count as not observing, and the stored user is not read.
        if (prefs.isSignedIn()) {
            User me = prefs.getUser();
            observing = me.isObserving(tvBlock);
        }
        return observing;
    }

    public void onLoggedIn() {
        refreshObservedIcon();
    }

    public void onLoggedOut() {
        refreshObservedIcon();
    }

    private void refreshObservedIcon() {
        view.setObservedStatus(isTvBlockObservedByUser());
    }
}
