/*
 * Lets the user type a caption of up to two lines over the saved selfie, draws it into the photo
 * and uploads the result. setContent loads the photo and configures the text field, and the text
 * watcher and key listener keep the caption within two lines and switch the done button on or off.
 * Tapping done may first detour through UserDataActivity when the selfie topic needs contact data
 * the user lacks, and the flow resumes in onActivityResult. sendPhoto then composes the image with
 * createMeme and loadBitmapFromView, uploads it, and reports progress, success or failure through
 * dialogs from the loader.
 */
package net.velravan.fun_app.ui.activity.selfie;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.ApiProgressCallback;
import net.velravan.fun_app.api.CallHandler;
import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.Subtopic;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.dialog.FunAppLoader;
import net.velravan.fun_app.ui.dialog.SelfiePredefiniedTextDialog;
import net.velravan.fun_app.ui.fragment.profile.data.UserDataActivity;
import net.velravan.fun_app.utils.BitmapUtils;
import net.velravan.fun_app.utils.ViewUtils;

public class SelfieTextAddActivity extends SelfieBaseActivity {

    static String TAG = SelfieTextAddActivity.class.getName();

    /**
     * Passed to setLineSpacing as the multiplier, so lines keep their natural spacing.
     */
    private static final float LINE_SPACING = 1.0f;

    private Bitmap selfiePhoto;
    private View sampleTextsButton;
    private TextView sampleTextsButtonText;
    private EditText textInput;
    private ImageButton retryButton;
    private ImageView selfieTextAddImage;
    private Button doneButton;
    /**
     * Caption size in pixels for non-empty text; getPxTextSize replaces this default once the
     * window gains focus.
     */
    private float textSize = 20;

    /**
     * Request code for UserDataActivity, matched in onActivityResult.
     */
    private static final int USER_DATA_REQUEST = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViews();
        setListeners();
        setContent();

        // Sample captions are stored in prefs, where the sample-texts dialog reads them later;
        // only a successful fetch writes to prefs.
        client.getSelfieText(new BaseActivity.SafeCallback<List<String>>() {
            @Override
            public void onSuccessSafe(List<String> texts) {
                prefs.setSelfieTexts(texts);
            }
        });
    }

    private void setViews() {
        setContentView(R.layout.activity_selfie_text_add);
        doneButton = (Button) findViewById(R.id.selfieTextApplyButton);
        selfieTextAddImage = (ImageView) findViewById(R.id.selfieTextAddImage);
        textInput = (EditText) findViewById(R.id.selfieTextInput);
        retryButton = (ImageButton) findViewById(R.id.selfieTextChooseAnotherPhotoButton);
        sampleTextsButton = findViewById(R.id.selfieTextSample);
        sampleTextsButtonText = (TextView) findViewById(R.id.selfieTextSampleText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the contact-data screen means the requirement is now met, so
        // the upload goes ahead. Any other result is passed to the base class.
        if(requestCode == USER_DATA_REQUEST &&  resultCode == RESULT_OK) {
            sendPhoto();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setListeners() {

        doneButton.setOnClickListener(new OnSignInRequiredClickListener(getString(R.string.log_in_to_send_selfie)) {
            @Override
            public void onSignedInClick() {
                if (selfiePhoto != null) {

                    Topic topic = prefs.getSelfieTopic();
                    Subtopic subtopic = prefs.getSelfieSubtopic();
                    User user = prefs.getUser();

                    // The photo uploads directly when the topic has no required contact data or
                    // the user already meets it. Otherwise the user is sent to fill it in, with a
                    // reference to the subtopic if one is chosen and to the topic if not, and the
                    // upload resumes in onActivityResult.
                    if (topic.getRequiredContactData() != null && !topic.getRequiredContactData().isMetBy(user)) {
                        Reference reference;
                        if (subtopic != null) {
                            reference = new Reference(Reference.Type.SUBTOPIC, subtopic.getId());
                        } else {
                            reference = new Reference(Reference.Type.TOPIC, topic.getId());
                        }

                        Intent intent = new Intent(SelfieTextAddActivity.this, UserDataActivity.class);
                        intent.putExtra("reference", reference);
                        intent.putExtra("requiredContactData", topic.getRequiredContactData());
                        intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        startActivityForResult(intent, USER_DATA_REQUEST);
                    } else {
                        sendPhoto();
                    }
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullFlipAnimation(v, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Going back after the flip reuses onBackPressed, so this returns to crop
                        // or camera depending on how the screen was opened.
                        onBackPressed();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });

        selfieTextAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInput.requestFocus();
                textInput.setHint("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(null != inputMethodManager) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        textInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInput.setHint("");
                setCursorToEnd();
            }
        });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) { }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

            @Override
            public void afterTextChanged(Editable text) {

                // The caret is kept at the end so typing continues after text that was trimmed or
                // inserted.
                setCursorToEnd();

                // keep the caption at no more than two lines
                if(textInput.getLineCount() > 2) {
                    // Dropping the last character calls setText, which runs this watcher again on
                    // the shorter text.
                    textInput.setText(text.subSequence(0, text.length()-1));
                }

                // Empty text returns to the 30sp size set in setContent and disables done, so a
                // photo cannot be sent without a caption. Any text switches to the pixel size that
                // is scaled to the frame.
                if(text.toString().equals("")) {
                    textInput.setTextSize(30);
                    doneButton.setEnabled(false);
                } else {
                    textInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    doneButton.setEnabled(true);
                }
            }
        });

        textInput.setOnKeyListener(new View.OnKeyListener() {
            private InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean res = false;

                // Enter on key down always hides the keyboard. The key is consumed only when the
                // field already has two or more lines, which blocks a third line; otherwise it
                // passes through and can start the second line. Key-up events are never consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                        res = ((EditText)v).getLineCount() >= 2;
                    }
                }

                return res;
            }
        });

        sampleTextsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SelfiePredefiniedTextDialog dialog = new SelfiePredefiniedTextDialog(SelfieTextAddActivity.this, true);

                dialog.addTexts(prefs.getSelfieTexts())
                      .setOnOkClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              // The chosen sample replaces the whole caption and passes through
                              // the text watcher like typed text.
                              String newText = dialog.getActiveText();
                              textInput.setText(newText);
                          }
                      })
                      .show();
            }
        });

        ViewUtils.allCapsInput(textInput);
    }

    /**
     * True disables the buttons that could start another send, change the caption or leave the
     * screen while an upload runs; false enables them again.
     */
    private void disableUI(boolean state) {
        sampleTextsButton.setEnabled(!state);
        doneButton.setEnabled(!state);
        retryButton.setEnabled(!state);
    }

    public void onSelfieSendSuccess() {
        // The dialog cannot be cancelled, so continuing to the main screen is the only way out
        // after a successful upload.
        loader.createAsking()
              .setTitle(R.string.selfie_upload_title)
              .setMessage(R.string.selfie_upload_message)
              .setPositiveButton(R.string.continue_, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                      goToMainScreen();
                  }
              })
              .setCancelable(false)
              .create()
              .show();
    }

    private void onSelfieSendError() {
        // Buttons are enabled again so the user can tap done once more after closing the error.
        disableUI(false);

        loader.createAsking()
              .setTitle(R.string.popup_selfie_upload_error_title)
              .setMessage(R.string.popup_selfie_upload_error_message)
              .setPositiveButton(R.string.ok, null)
              .setCancelable(false)
              .create()
              .show();
    }

    private void sendPhoto() {
        String topicId = null;
        String subtopicId = null;

        // Either id stays null when prefs holds no topic or subtopic, and is passed to uploadPhoto
        // as null.
        if (prefs.getSelfieTopic() != null) {
            topicId = prefs.getSelfieTopic().getId();
        }

        if (prefs.getSelfieSubtopic() != null) {
            subtopicId = prefs.getSelfieSubtopic().getId();
        }

        disableUI(true);

        InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

        // The uploaded image is the composed one with the caption drawn in; selfiePhoto itself
        // stays unchanged because createMeme works on a copy.
        Bitmap bmp = createMeme(selfiePhoto);
        File file = BitmapUtils.bitmapToFile(this, bmp);

        final FunAppLoader dialog = loader.createLoading();
        CallHandler callHandler = client.uploadPhoto(file, topicId, subtopicId, new ApiProgressCallback<Void>() {
            @Override
            public void onProgressUpdated(final int progressPercent) {
                // Progress may be reported off the main thread, so the dialog is updated on the UI
                // thread, and only while it is still showing.
                SelfieTextAddActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.updateFileTransfer(progressPercent);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Void responseObject) {
                tracker.onSelfieSend();
                onSelfieSendSuccess();
            }

            @Override
            public void onFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                // An ABORT only dismisses the loader and enables the buttons again, with no error
                // popup; any other failure shows the error dialog.
                if (!errorType.equals(ApiErrorType.ABORT)) {
                    onSelfieSendError();
                } else {
                    disableUI(false);
                    dialog.dismiss();
                }
            }
        });

        // Built after uploadPhoto returns because it needs the CallHandler of this upload.
        dialog.createFileTransferScreen(callHandler);
    }

    private void setContent() {
        doneButton.setEnabled(false);
        textInput.setLineSpacing(0, LINE_SPACING);
        textInput.setTextIsSelectable(false);
        textInput.setTextSize(30);
        textInput.setHorizontallyScrolling(false);
        // Two fixed lines with no horizontal scrolling make long text wrap, which lets the line
        // count in the watcher and key listener limit the caption.
        textInput.setLines(2);
        textInput.setMovementMethod(null);
        textInput.setImeOptions(EditorInfo.IME_ACTION_GO);

        selfiePhoto = loadPhoto();
        selfieTextAddImage.setImageBitmap(selfiePhoto);
    }

    @Override
    public void onBackPressed() {
        // SOURCE defaults to 0. Any code other than the two handled makes back presses do nothing,
        // since the base class is not called.
        int code = getIntent().getIntExtra(SOURCE, 0);
        switch(code) {
            case REQUEST_FROM_CROP: { goToCrop(); break; }
            case REQUEST_FROM_CAMERA: { goToCamera(); break; }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
    }

    private Bitmap createMeme(Bitmap bitmap) {

        // Drawing on a mutable ARGB_8888 copy leaves selfiePhoto untouched, so a failed upload can
        // compose again from the clean photo.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // draw the rendered caption along the bottom edge of the photo
        Bitmap text = loadBitmapFromView(textInput);
        // The strip's top sits its own height above the bottom edge. For an 800-pixel-high photo
        // and a 160-pixel strip it is drawn at y = 640, starting at x = 0.
        canvas.drawBitmap(text, 0f, newBitmap.getHeight() - text.getHeight(), paint);

        return BitmapUtils.cropPhotoToMinSize(newBitmap);
    }

    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);

        // The rendering is stretched to the photo's width, and its height is the view's
        // height-to-width ratio times the photo's height. A 1000x200 view over a 640x800 photo
        // gives a ratio of 0.2 and a 640x160 strip.
        int w = selfiePhoto.getWidth();

        float ratio = (float)v.getMeasuredHeight() / v.getMeasuredWidth();
        int h = (int)(ratio * selfiePhoto.getHeight());

        return Bitmap.createScaledBitmap(b, w, h, true);
    }

    private float getPxTextSize() {
        View container = findViewById(R.id.selfieTextAddFrame);
        int size = container.getMeasuredHeight();
        // Scales the font to the frame: a frame whose measured height is twice SELFIE_UPLOAD_SIZE
        // gives twice SELFIE_FONT_SIZE pixels, so the caption keeps its share of the image.
        return size / (float) SELFIE_UPLOAD_SIZE * SELFIE_FONT_SIZE;
    }

    private void setCursorToEnd() {
        int textLength = textInput.getText().length();
        textInput.setSelection(textLength, textLength);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Recomputed on each focus change rather than in onCreate because getPxTextSize reads a
        // measured height, which is zero until layout has run.
        textSize = getPxTextSize();
    }

    @Override
    public void insertTrackingHere(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.selfie_text_add_title));
    }
}
