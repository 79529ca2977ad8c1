/*
 * Drives the comment-posting screen for one news item. The fragment passes the News in through
 * onArgsReady, and onStart then fills the title, image and input field from it. A send click locks
 * the button, shows a loading screen and posts the typed text with the api. Both request outcomes
 * unlock the button; a success also notifies the tracker and shows a success popup. Every step
 * reads the stored news, so onArgsReady has to run before onStart and before any click.
 */
package net.velravan.fun_app.ui.fragment.news.comment;

import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.model.Comment;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.ui.base.BaseController;

public class NewsCommentController extends BaseController<NewsCommentView> {

    private News news;

    public NewsCommentController(NewsCommentView view) {
        super(view);
    }

    public void onArgsReady(News news) {
        this.news = news;
    }

    @Override
    public void onStart() {
        super.onStart();
        setNews();
    }

    private void setNews() {
        setNewsTitle();
        setNewsImage();
        prepareInput();
    }

    private void setNewsTitle() {
        view.setNewsTitle(news.getTitle());
    }

    private void setNewsImage() {
        // The image is optional: when it or its URL is null, setNewsImage is not called and no
        // image load starts.
        if (null != news.getImage() && null != news.getImage().getImageUrl()) {
            view.setNewsImage(news.getImage().getImageUrl());
        }
    }

    private void prepareInput() {
        view.prepareInput();
    }

    public void onSendCommentClicked() {
        final String commentText = view.getCommentText();
        // Locking and showing the loading screen come before the request, so the send button stops
        // responding while the post is in flight.
        beforeSendCommentRequest();
        sendCommentRequest(new Comment(commentText));
    }

    private void beforeSendCommentRequest() {
        view.setInputLock(true);
        view.showLoadingScreen();
    }

    private void sendCommentRequest(Comment comment) {
        api.commentNews(news, comment, new SafeApiCallback<Void>() {
            @Override
            public void onSafeSuccess(Void responseObject) {
                onSendCommentRequestSuccess();
            }

            @Override
            public void onSafeFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                // The base callback's failure handling runs first, then the button is made
                // clickable again so the user can retry.
                super.onSafeFailure(errorType, errorCode, errorResponse);

                onSendCommentFail();
            }
        });
    }

    private void onSendCommentRequestSuccess() {
        tracker.onCommentSend();
        view.setInputLock(false);
        view.showSuccessPopup();
    }

    private void onSendCommentFail() {
        view.setInputLock(false);
    }

}
