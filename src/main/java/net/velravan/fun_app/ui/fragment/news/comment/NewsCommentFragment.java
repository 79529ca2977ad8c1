/*
 * Implements the comment screen's view for NewsCommentController. A static factory puts the News
 * into the fragment arguments, and onCreate reads it back and hands it to the controller. The
 * fragment then carries out the controller's display calls on the bound widgets, and it forwards
 * send clicks back to the controller. The controller in turn asks for the comment text and for
 * lock, loading and success feedback. The success dialog cannot be cancelled; its only action is
 * OK, which leaves the screen through goBack.
 */
package net.velravan.fun_app.ui.fragment.news.comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.base.BaseFragmentWithController;
import net.velravan.fun_app.utils.ViewUtils;

public class NewsCommentFragment extends BaseFragmentWithController<NewsCommentController> implements NewsCommentView {

    private static final String KEY_NEWS = "news";

    @Bind(R.id.fragmentNews_ivImage)
    ImageView ivImage;

    @Bind(R.id.fragmentNews_tvTitle)
    TextView tvTitle;

    @Bind(R.id.fragmentNewsComment_etMessage)
    EditText etMessage;

    @Bind(R.id.fragmentNewsComment_btnSend)
    Button btnSend;

    /**
     * The News goes into the arguments as a Parcelable under KEY_NEWS, which is where onCreate and
     * isContentEquals read it back.
     */
    public static NewsCommentFragment instanceOf(News news) {
        final NewsCommentFragment newsCommentFragment = new NewsCommentFragment();

        final Bundle args = new Bundle();
        args.putParcelable(KEY_NEWS, news);
        newsCommentFragment.setArguments(args);
        return newsCommentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hands the parceled News to the controller, which needs it both to fill the screen and to
        // build the send request.
        News news = getArguments().getParcelable(KEY_NEWS);

        controller.onArgsReady(news);
    }

    @Override
    public NewsCommentController provideController() {
        return new NewsCommentController(this);
    }

    @Override
    public boolean isContentEquals(BaseFragment fragment) {
        // Two fragments match only when the base check passes and their argument News objects are
        // equal; a failed base check leaves the result false.
        boolean result = false;
        if (super.isContentEquals(fragment)) {
            News thisNews = (News) getArguments().get(KEY_NEWS);
            News thatNews = (News) fragment.getArguments().get(KEY_NEWS);
            result = thisNews.equals(thatNews);
        }
        return result;
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_news_comment;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.comment_news_title));
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(R.string.comment_news_title, true);
    }

    @OnClick(R.id.fragmentNewsComment_btnSend)
    public void onSendCommentClicked() {
        controller.onSendCommentClicked();
    }

    @Override
    public void setNewsTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setNewsImage(String imageUrl) {
        Glide.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.clip_placeholder)
                .into(ivImage);
    }

    @Override
    public void prepareInput() {
        // ViewUtils configures the message box with 6 as its multiline value and 150 as its
        // maximum length, and links btnSend to etMessage.
        ViewUtils.setUnbreakableMultiline(etMessage, 6);
        ViewUtils.toggleButtonBasedOnInputs(btnSend, etMessage);
        ViewUtils.setInputMaxLength(etMessage, 150);
    }

    @Override
    public String getCommentText() {
        return etMessage.getText().toString();
    }

    @Override
    public void setInputLock(boolean lock) {
        // Locking only stops clicks on the send button; the message field stays editable.
        btnSend.setClickable(!lock);
    }

    @Override
    public void showLoadingScreen() {
        showLoadingScreen(R.string.loading_comment_sending);
    }

    @Override
    public void showSuccessPopup() {
        // The dialog is not cancelable, so back presses and outside touches do not close it. Only
        // OK dismisses it, and OK then calls goBack.
        createAsking().
                setTitle(R.string.success)
                .setMessage(R.string.successfully_posted_comment)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goBack();
                    }
                })
                .setCancelable(false).create().show();
    }
}
