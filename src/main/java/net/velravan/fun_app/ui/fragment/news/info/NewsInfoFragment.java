/*
 * Shows one news item: title, image, HTML summary, image credit, and buttons to share, send a TV
 * or video comment, or give contact data. The fragment is a passive view: on create it hands its
 * argument, either a whole parcelled News or just its id, to a NewsInfoController. The controller
 * then fills the screen and navigates through the NewsInfoView methods below. Button taps go
 * straight to the controller, and the share, TV-comment and video-comment taps are first wrapped
 * in a SignInRequiredAction. Two instances count as the same content when their news ids match.
 */
package net.velravan.fun_app.ui.fragment.news.info;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.listeners.SignInRequiredAction;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.RequiredContactData;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.base.BaseFragmentWithController;
import net.velravan.fun_app.ui.fragment.news.comment.NewsCommentFragment;
import net.velravan.fun_app.ui.fragment.profile.data.UserDataActivity;
import net.velravan.fun_app.ui.fragment.sendtotv.ChooseSubtopicFragment;
import net.velravan.fun_app.ui.fragment.sendtotv.ChooseTopicFragment;
import net.velravan.fun_app.utils.facebook.FacebookShare;

public class NewsInfoFragment extends BaseFragmentWithController<NewsInfoController> implements NewsInfoView {

    /**
     * Argument keys; each factory sets exactly one of them.
     */
    private static final String KEY_NEWS = "news";
    private static final String KEY_NEWS_ID = "news_id";

    @Bind(R.id.fragmentNews_ivImage) ImageView ivImage;
    @Bind(R.id.fragmentNews_tvTitle) TextView tvTitle;
    @Bind(R.id.fragmentNewsInfo_tvSummary) TextView tvSummary;
    @Bind(R.id.fragmentNewsInfo_tvImageSource) TextView tvImageSource;
    @Bind(R.id.fragmentNewsInfo_btnShare) LinearLayout btnShare;
    @Bind(R.id.fragmentNewsInfo_btnTvComment) LinearLayout btnTvComment;
    @Bind(R.id.fragmentNewsInfo_btnVideoComment) LinearLayout btnVideoComment;
    @Bind(R.id.fragmentNewsInfo_separator1) View separator1;
    @Bind(R.id.fragmentNewsInfo_separator2) View separator2;
    @Bind(R.id.btnContactData) Button btnContactData;

    /**
     * Carries the full News, so getNewsId can read the id from it without the id key.
     */
    public static NewsInfoFragment instanceOf(News news) {
        final NewsInfoFragment result = new NewsInfoFragment();
        final Bundle args = new Bundle();
        args.putParcelable(KEY_NEWS, news);
        result.setArguments(args);
        return result;
    }

    /**
     * Carries only the id; the controller gets the string overload of onArgsReady.
     */
    public static NewsInfoFragment instanceOf(String newsId) {
        final NewsInfoFragment result = new NewsInfoFragment();
        final Bundle args = new Bundle();
        args.putString(KEY_NEWS_ID, newsId);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be built through an
        // instanceOf factory.
        final Bundle args = getArguments();
        final News news = args.getParcelable(KEY_NEWS);
        final String newsId = args.getString(KEY_NEWS_ID);

        // The parcelled News takes precedence over the id; if neither key is present, the
        // controller is never given arguments.
        if (news != null) {
            controller.onArgsReady(news);
        } else if (newsId != null) {
            controller.onArgsReady(newsId);
        }
    }

    @Override
    public NewsInfoController provideController() {
        return new NewsInfoController(this);
    }

    /**
     * TextUtils.equals also treats two null ids as equal, so two fragments with no id at all
     * compare as the same content.
     */
    @Override
    public boolean isContentEquals(BaseFragment fragment) {
        return super.isContentEquals(fragment)
                && TextUtils.equals(getNewsId(), ((NewsInfoFragment) fragment).getNewsId());
    }

    /**
     * Looks up the id the same way onCreate picks its argument: the News id if one was parcelled,
     * otherwise the stored id string.
     */
    private String getNewsId() {
        final News news = getArguments().getParcelable(KEY_NEWS);
        return news != null ? news.getId() : getArguments().getString(KEY_NEWS_ID);
    }

    @Override protected int provideLayout() {
        return R.layout.fragment_news_info;
    }
    @Override public void onFragmentVisible() {
        setActionBar(R.string.news_title, true);
    }
    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.news_title));
    }

    /**
     * The controller call lives inside signInRequiredAction; the string resource passed in is the
     * message used to ask the user to log in before sharing.
     */
    @OnClick(R.id.fragmentNewsInfo_btnShare)
    public void onShareClicked() {
        new SignInRequiredAction(getString(R.string.log_in_to_share)) {
            @Override public void signInRequiredAction() {
                controller.onShareClicked();
            }
        };
    }

    @OnClick(R.id.fragmentNewsInfo_btnVideoComment)
    public void onVideoCommentClicked() {
        new SignInRequiredAction(getString(R.string.log_in_to_send_video)) {
            @Override public void signInRequiredAction() {
                controller.onVideoCommentClicked();
            }
        };
    }

    @OnClick(R.id.fragmentNewsInfo_btnTvComment)
    public void onTvCommentClicked() {
        new SignInRequiredAction(getString(R.string.log_in_to_comment_news)) {
            @Override public void signInRequiredAction() {
                controller.onTvCommentClicked();
            }
        };
    }

    /**
     * Unlike share and the comment buttons, the image-credit and contact-data taps skip the
     * sign-in wrapper.
     */
    @OnClick(R.id.fragmentNewsInfo_tvImageSource)
    public void onImageSourceClicked() {
        controller.onImageSourceClicked();
    }

    @OnClick(R.id.btnContactData)
    public void onContactDataClicked() {
        controller.onContactDataClicked();
    }

    /** Inherited from NewsInfoView **/

    @Override
    public void setNewsTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setNewsImage(String imageUrl) {
        // Glide loads the URL asynchronously, showing the placeholder drawable in the image view
        // until the load finishes.
        Glide.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.clip_placeholder)
                .into(ivImage);
    }

    @Override
    public void setNewsSummary(String summary) {
        // The summary is rendered as HTML, and LinkMovementMethod is what makes links inside it
        // respond to taps.
        tvSummary.setText(Html.fromHtml(summary));
        tvSummary.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setTvCommentEnabled(boolean isTvCommentEnabled) {
        // The separator follows its button, so passing false sets both to GONE and no divider is
        // left next to a missing button.
        btnTvComment.setVisibility(isTvCommentEnabled ? View.VISIBLE : View.GONE);
        separator1.setVisibility(isTvCommentEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoCommentEnabled(boolean isVideoCommentEnabled) {
        btnVideoComment.setVisibility(isVideoCommentEnabled ? View.VISIBLE : View.GONE);
        separator2.setVisibility(isVideoCommentEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void shareNews(String title, String imageUrl) {
        // Shares the news as a link via FacebookShare, passing null for the third argument.
        FacebookShare.shareLink(getActivity(), title, null, imageUrl);
    }

    @Override
    public void showImageSource(String text) {
        tvImageSource.setText(text);
    }

    @Override public void goToTvCommentFragment(News news) {
        goTo(NewsCommentFragment.instanceOf(news));
    }
    @Override public void goToChooseTopicFragment() {
        goTo(ChooseTopicFragment.newInstance());
    }
    @Override public void goToChooseSubtopicFragment(Topic subTopic) {
        goTo(ChooseSubtopicFragment.newInstance(subTopic));
    }
    @Override public void showNoCameraSupportedError() {
        Toast.makeText(getActivity(), R.string.error_no_camera_in_device, Toast.LENGTH_SHORT).show();
    }
    @Override public void createLoading() {
        // Uses the loader held by the host activity, with a news-specific loading message;
        // dismissLoading closes that same loader.
        activity.loader.createLoading().showLoadingScreen(R.string.loading_news_info);
    }
    @Override public void dismissLoading() {
        activity.loader.dismiss();
    }

    @Override
    public void setRequestContactDataVisible(boolean visible) {
        btnContactData.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goToContactDataActivity(String id, RequiredContactData requiredContactData) {
        final Intent intent = new Intent(getActivity(), UserDataActivity.class);
        // The reference marks the id as a NEWS item for UserDataActivity, and the extra keys must
        // match what that activity reads.
        intent.putExtra("reference", new Reference(Reference.Type.NEWS, id));
        intent.putExtra("requiredContactData", requiredContactData);
        // Passes the portrait constant so the started activity can lock its orientation.
        intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startActivity(intent);
    }
}
