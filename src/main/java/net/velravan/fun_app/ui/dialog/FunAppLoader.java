/*
 * Keeps at most one dialog open for an activity. Each show call builds a ProgressDialog and passes
 * it through replace, which dismisses the dialog held before and stores the new one. The loading
 * screen is a spinner with a message. The file transfer screen is a horizontal bar that
 * updateFileTransfer advances, and its Cancel button calls the handler's cancelCall. replace is
 * package-private, so other classes in this package, such as the FunAppDialog built by
 * createAsking, can route their dialogs through the same slot.
 */
package net.velravan.fun_app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import net.velravan.fun_app.R;
import net.velravan.fun_app.api.CallHandler;

public class FunAppLoader {

    private final Activity activity;
    /**
     * The dialog this loader currently owns, or null before the first show. It is replaced but
     * never cleared, so it can still point at a dialog that was already dismissed.
     */
    private Dialog dialog;

    public FunAppLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the same loader so calls read as createLoading().showLoadingScreen(...); nothing is
     * built here.
     */
    public FunAppLoader createLoading() {
        return this;
    }

    public FunAppDialog createAsking() {
        return new FunAppDialog(activity, this);
    }

    public void showLoadingScreen(@StringRes int title) {
        showLoadingScreen(activity.getString(title));
    }

    public void showLoadingScreen(String title) {
        ProgressDialog d = new ProgressDialog(activity);
        d.setMessage(title);
        // Only touches outside the dialog are blocked; the back key can still cancel this screen,
        // unlike the file transfer screen.
        d.setCanceledOnTouchOutside(false);
        replace(d).show();
    }

    public void createFileTransferScreen(final CallHandler handler) {
        ProgressDialog d = new ProgressDialog(activity);
        d.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        d.setMessage(activity.getString(R.string.dialog_file_transfer));
        // Neither back nor an outside touch closes it, so the Cancel button is the user's only way
        // to abort.
        d.setCancelable(false);
        d.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancelCall();
                    }
                });
        replace(d).show();
    }

    /**
     * percent goes straight to setProgress; with the bar's default maximum of 100, 50 shows a
     * half-full bar. When no ProgressDialog is held, the call does nothing.
     */
    public void updateFileTransfer(int percent) {
        if (dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setProgress(percent);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the loading or file transfer screen; an asking dialog stays until it is answered. */
    public void dismiss() {
        if (dialog instanceof ProgressDialog) {
            dialog.dismiss();
        }
    }

    /**
     * Dismissing the old dialog first keeps dialogs from this loader from stacking. The argument
     * is returned so callers can chain show().
     */
    Dialog replace(Dialog newDialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = newDialog;
        return newDialog;
    }
}
