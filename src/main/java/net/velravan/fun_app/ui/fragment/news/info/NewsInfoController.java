/*
 * Fills the news detail screen and handles its buttons. The screen starts from either a full News
 * or only its id, both passed through onArgsReady. In onStart, a stored News is shown at once;
 * otherwise the news is fetched by id, with a loading indicator around the request. Showing the
 * news sets the title, image and summary, and toggles three features based on the channel in
 * prefs, the sign-in state and fields of the news. The click handlers read the stored news, so
 * they depend on it having been set by one of these paths.
 */
package net.velravan.fun_app.ui.fragment.news.info;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.model.ChannelFeature;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.ui.base.BaseController;
import net.velravan.fun_app.utils.DeviceInfo;

public class NewsInfoController extends BaseController<NewsInfoView> {

    private News news;
    private String newsId;

    public NewsInfoController(NewsInfoView view) {
        super(view);
    }

    public void onArgsReady(News news) {
        this.news = news;
    }

    public void onArgsReady(String newsId) {
        this.newsId = newsId;
    }

    @Override
    public void onStart() {
        super.onStart();

        // When both a News and an id are set, the News wins and no request is made; with neither
        // set, nothing is shown.
        if (null != news) {
            setNews();
        } else if (null != newsId) {
            getNews();
        }
    }

    private void getNews() {
        view.createLoading();
        api.getNews(newsId, new SafeApiCallback<News>() {
            @Override
            public void onSafeSuccess(News responseObject) {
                // The response replaces the field, so later click handlers work on the fetched
                // news.
                news = responseObject;
                setNews();
                view.dismissLoading();
            }

            @Override
            public void onSafeFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                super.onSafeFailure(errorType, errorCode, errorResponse);
                // On failure the news field is left unchanged, so the screen is not filled in.
                view.dismissLoading();
            }
        });
    }

    private void setNews() {
        setNewsTitle();
        setNewsImage();
        setNewsSummary();
        setTvCommentFeature();
        setVideoCommentFeature();
        setContactDataFeature();
    }

    private void setNewsTitle() {
        view.setNewsTitle(news.getTitle());
    }

    private void setNewsImage() {
        if (null != news.getImage() && null != news.getImage().getImageUrl()) {
            view.setNewsImage(news.getImage().getImageUrl());
        }
    }

    private void setNewsSummary() {
        view.setNewsSummary(news.getSummary());
    }

    private void setTvCommentFeature() {
        boolean isTvCommentEnabled = prefs.getChannel().hasFeature(ChannelFeature.TV_COMMENT);
        view.setTvCommentEnabled(isTvCommentEnabled);
    }

    private void setVideoCommentFeature() {
        // Video commenting needs both the channel feature and a related media topic; for example,
        // the feature turned on with a null topic gives false.
        boolean isVideoCommentEnabled = prefs.getChannel().hasFeature(ChannelFeature.VIDEO_COMMENT) &&
                news.getRelatedMediaTopic() != null;
        view.setVideoCommentEnabled(isVideoCommentEnabled);
    }

    private void setContactDataFeature() {
        // The contact-data entry appears only when the news asks for contact data and the user is
        // signed in.
        boolean isContactDataVisible = news.getRequiredContactData() != null && prefs.isSignedIn();
        view.setRequestContactDataVisible(isContactDataVisible);
    }

    public void onShareClicked() {
        // When the news has no image, a null URL is passed along with the title.
        view.shareNews(news.getTitle(), news.getImage() == null ? null : news.getImage().getImageUrl());
    }

    public void onImageSourceClicked() {
        if (news.getImage() == null) {
            return;
        }
        // A non-null, non-empty image source text is preferred over the image URL; when both are
        // missing nothing is shown.
        if (news.getImage().getImageSrc() != null && !news.getImage().getImageSrc().equals("")) {
            view.showImageSource(news.getImage().getImageSrc());
        } else if (news.getImage().getImageUrl() != null) {
            view.showImageSource(news.getImage().getImageUrl());
        }
    }

    public void onTvCommentClicked() {
        tracker.onCommentClicked();
        view.goToTvCommentFragment(news);
    }

    public void onVideoCommentClicked() {
        // Without a camera, an error is shown and no navigation happens.
        if (!DeviceInfo.isCameraSupported()) {
            view.showNoCameraSupportedError();
        } else {
            // Video topics are searched first, then photo topics, for the first topic whose id
            // equals the news's related topic id; a match opens its subtopic chooser. No match, or
            // no related topic id, falls through to the general topic chooser.
            if (topicRelatedToNewsExist()) {
                for (Topic thisTopic : allTopicsList()) {
                    String thisId = thisTopic.getId();
                    String thatId = news.getRelatedMediaTopic().getTopicId();
                    if (thisId.equals(thatId)) {
                        view.goToChooseSubtopicFragment(thisTopic);
                        return;
                    }
                }
            }
            view.goToChooseTopicFragment();
        }
    }

    private List<Topic> allTopicsList() {
        // Both lists are copied into a new list, so the lists from prefs are not changed. Video
        // topics come first, so on a shared id the video topic is found first.
        List<Topic> topics = new ArrayList<>();
        topics.addAll(prefs.getCommentTopicsVideo());
        topics.addAll(prefs.getCommentTopicsPhoto());
        return topics;
    }

    private boolean topicRelatedToNewsExist() {
        return news.getRelatedMediaTopic() != null && news.getRelatedMediaTopic().getTopicId() != null;
    }

    public void onContactDataClicked() {
        // Sends the news id together with its required contact data, which may be null here
        // because this handler has no visibility check of its own.
        view.goToContactDataActivity(news.getId(), news.getRequiredContactData());
    }

}
