/*
 * Displays one inbox message passed in through the arguments. onViewCreated reads the message and
 * fills the sender, date, title and HTML body. Three setup steps then each either hide their
 * button or attach its click action, and the icon bar is hidden when none of those buttons is
 * left. When the fragment becomes visible, an unread message is marked read locally and on the
 * server, the stored unread count drops by one, and a MessageReadEvent is posted on the bus.
 */
package net.velravan.fun_app.ui.fragment.profile.subfragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.event.contentService.MessageReadEvent;
import net.velravan.fun_app.model.Message;
import net.velravan.fun_app.model.ShareProperties;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.utils.BitmapUtils;
import net.velravan.fun_app.utils.facebook.FacebookShare;
import net.velravan.fun_app.utils.intents.DownloadFileIntent;
import net.velravan.fun_app.utils.intents.MailIntent;

import org.joda.time.DateTime;

public class ProfileInboxMessageBody extends BaseFragment {

    /**
     * This argument key is shared by newInstance and onViewCreated.
     */
    public static final String KEY_MESSAGE = "msg";

    @Bind(R.id.layoutContainer)
    View layoutContainer;

    @Bind(R.id.avatar)
    ImageView avatar;

    @Bind(R.id.sender)
    TextView sender;

    @Bind(R.id.date)
    TextView date;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.body)
    TextView body;

    @Bind(R.id.image)
    ImageView image;

    @Bind(R.id.iconbar)
    View iconbar;

    @Bind(R.id.btnShare)
    View buttonShare;

    @Bind(R.id.icon_share_separator)
    View separatorShare;

    @Bind(R.id.buttonReply)
    View buttonReply;

    @Bind(R.id.icon_save_separator)
    View separatorSave;

    @Bind(R.id.buttonSave)
    View buttonSave;

    Message message;

    public static ProfileInboxMessageBody newInstance(Message msg) {
        ProfileInboxMessageBody fragment = new ProfileInboxMessageBody();
        Bundle b = new Bundle();
        b.putParcelable(KEY_MESSAGE, msg);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onFragmentVisible also uses message, so it relies on this step having already run.
        message = getArguments().getParcelable(KEY_MESSAGE);

        Glide
            .with(getActivity())
            .load(message.getSender().getImageUrl())
            .fitCenter()
            .transform(BitmapUtils.getRoundedTransformation(getActivity(), false))
            .into(avatar);

        String senderName = message.getSender().getName() + " " + message.getSender().getSurname();
        // trim removes the extra space when either part of the name is blank.
        sender.setText(senderName.trim());
        // The timestamp is shown as hours:minutes, then day.month.year.
        date.setText(new DateTime(message.getTimestamp()).toString("HH:mm, dd.MM.yyyy"));
        title.setText(message.getTitle());
        // The body is HTML, and LinkMovementMethod on the next line is what makes its links
        // clickable.
        body.setText(Html.fromHtml(message.getBody()));
        body.setMovementMethod(LinkMovementMethod.getInstance());

        // All three setup steps must run before the check below, because they are what set the
        // buttons to GONE.
        setSharing();
        setAnswering();
        setDownloadImage();

        // Only share, reply and save are checked; when all three are hidden, the whole icon bar is
        // hidden too.
        if (buttonSave.getVisibility() == View.GONE
            && buttonReply.getVisibility() == View.GONE
            && buttonShare.getVisibility() == View.GONE
            ) {

            iconbar.setVisibility(View.GONE);
        }
    }

    private void setDownloadImage() {
        // With no image or no URL, the save button, its separator and the image view are hidden
        // together, and no listener is set.
        if (message.getImage() == null || message.getImage().getImageUrl() == null) {
            buttonSave.setVisibility(View.GONE);
            separatorSave.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            return;
        }

        Glide.with(getActivity()).load(message.getImage().getImageUrl()).into(image);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The URL is read again from the message when the button is clicked.
                DownloadFileIntent.with(getActivity()).from(message.getImage().getImageUrl()).start();
            }
        });
    }

    private void setAnswering() {
        // Without an answer address the reply button is hidden and gets no listener.
        if (message.getAnswerEmail() == null) {
            buttonReply.setVisibility(View.GONE);
            return;
        }

        buttonReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject holds the current user's ID, the message ID and the title, each in
                // brackets: user 42, message 7 and title Hi give [42]:[7]:[Hi].
                MailIntent.with(getActivity())
                    .to(message.getAnswerEmail())
                    .subject("["+prefs.getUser().getUserId()+"]:["
                        +message.getId()+"]:["+message.getTitle()+"]")
                    .send();
            }
        });
    }

    /**
     * Without share properties the share button and its separator are hidden; otherwise the share
     * type is only checked when the button is clicked.
     */
    public void setSharing() {
        if (message.getShareProperties() == null) {
            buttonShare.setVisibility(View.GONE);
            separatorShare.setVisibility(View.GONE);
            return;
        }

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ShareProperties share = message.getShareProperties();

                // A switch on a null String throws NullPointerException, so with no type the click
                // does nothing.
                if (share.getType() == null) {
                    return;
                }

                // Any type other than the three cases below also does nothing.
                switch (share.getType()) {
                    case "notification_selfie":
                        String url = null;
                        // The selfie share gets the message's image URL when there is one, and
                        // null otherwise.
                        if (message.getImage() != null && message.getImage().getImageUrl() != null) {
                            url = message.getImage().getImageUrl();
                        }

                        FacebookShare.shareSelfie(activity, share.getDate(), share.getChannel(), url);
                        break;

                    case "notification_video_comment":
                        FacebookShare.shareVideo(activity, share.getDate(), share.getChannel());
                        break;

                    case "notification_dedication":
                        FacebookShare.shareDedication(activity, share.getDate(), share.getChannel());
                        break;
                }
            }
        });

    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_inbox_message_body;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
    }

    @Override
    public void onFragmentVisible() {
        setActionBar(message.getTitle(), true);

        // Because of the isRead guard this runs only once per message object, so showing the
        // screen again does not lower the count a second time.
        if (!message.isRead()) {
            message.setRead(true);
            client.markMessageAsRead(message.getId());
            // The stored unread count is lowered locally by one, next to the server call above.
            prefs.setUnreadMessagesCount(prefs.getUnreadMessagesCount() - 1);
            bus.post(new MessageReadEvent(message.getId()));
        }
    }
}
