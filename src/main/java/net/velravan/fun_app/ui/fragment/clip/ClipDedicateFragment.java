/*
 * Shows a clip's image, title and artist above two text inputs and sends a dedication for that
 * clip. The clip arrives through newInstance's argument bundle, is read back in onCreate, and is
 * then used by onViewCreated to fill the header and wire the send button. Sending builds a
 * Dedication from both inputs, the stored channel and the clip id, shows a loading screen, and on
 * success records a tracking event and opens a dialog that can only be closed with OK, which goes
 * back.
 */
package net.velravan.fun_app.ui.fragment.clip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.Dedication;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.utils.ViewUtils;

public class ClipDedicateFragment extends BaseFragment {
    /**
     * One key is shared by the put in newInstance and the get in onCreate, so both must keep using
     * this constant.
     */
    private static final String KEY_CLIP = "clip";

    @Bind(R.id.headerClipImage)
    ImageView ivClipImage;
    @Bind(R.id.headerClipTitle)
    TextView tvTitle;
    @Bind(R.id.headerClipArtist)
    TextView tvArtist;
    @Bind(R.id.etDedicateTo)
    EditText etDedicateTo;
    @Bind(R.id.fragmentNewsComment_etMessage)
    EditText etMessage;
    @Bind(R.id.btnSend)
    Button btnSend;

    /**
     * Read from the fragment arguments in every onCreate, so it is set again when the fragment is
     * recreated.
     */
    private Clip clip;

    public static ClipDedicateFragment newInstance(Clip clip) {
        ClipDedicateFragment fragment = new ClipDedicateFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_CLIP, clip);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The clips are compared only when the base check passes, and the other fragment is then cast
     * to this class; otherwise the base result is returned as is.
     */
    @Override
    public boolean isContentEquals(BaseFragment fragment) {
        boolean result = super.isContentEquals(fragment);
        if (result) {
            ClipDedicateFragment that = (ClipDedicateFragment) fragment;
            return this.clip.equals(that.clip);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clip = getArguments().getParcelable(KEY_CLIP);
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_dedicate_clip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setContent(clip);

        // Six lines with wrapping turned on let a long message wrap downward instead of scrolling
        // sideways.
        etMessage.setLines(6);
        etMessage.setHorizontallyScrolling(false);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Both inputs and the channel are read when the button is pressed, so the values
                // sent are the ones shown at that moment.
                final String name = etDedicateTo.getText().toString();
                final String message = etMessage.getText().toString();
                final Channel channel = prefs.getChannel();
                final String clipId = clip.getId();
                client.dedicateClip(new Dedication(name, message, channel, clipId), new FacebookCallback<Void>() {
                    @Override
                    public void onStartSafe() {
                        // The loading screen is shown as the request starts.
                        showLoadingScreen(R.string.loading_dedication_sending);
                    }

                    @Override
                    public void onSuccessSafe(Void aVoid) {
                        // The send is tracked only after success, and only then is the success
                        // dialog shown.
                        tracker.onDedicateClipSend();
                        showSuccessDialog();
                    }
                });
            }
        });
    }

    private void setContent(Clip clip) {
        Glide.with(getActivity())
                .load(clip.getImage().getImageUrl())
                .placeholder(R.drawable.clip_placeholder)
                .into(ivClipImage);
        tvTitle.setText(clip.getTitle());
        tvArtist.setText(clip.getArtist());

        ViewUtils.toggleButtonBasedOnInputs(btnSend, etDedicateTo, etMessage);
    }

    /**
     * Because the dialog can't be canceled, OK is the only way out, and pressing it triggers the
     * activity's back handling to leave this screen.
     */
    public void showSuccessDialog() {
        getMainActivity().loader.createAsking()
                .setTitle(R.string.success)
                .setMessage(R.string.successfully_dedicated_clip)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
        // The screen is reported under the same localized title that is shown in the action bar.
        tracker.onNewScreen(getString(R.string.dedicate_title));
    }

    @Override
    public void onFragmentVisible() {
        // The title is set again each time the fragment becomes visible.
        setActionBar(R.string.dedicate_title, true);
    }
}
