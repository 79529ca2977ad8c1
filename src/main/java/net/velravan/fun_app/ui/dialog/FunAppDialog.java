/*
 * AlertDialog builder whose setters return FunAppDialog, so a chained call keeps the subclass type
 * and can still reach setImage. create() builds the dialog and passes it to the loader's replace
 * before returning it, which ties each dialog built here to the FunAppLoader given at
 * construction.
 */
package net.velravan.fun_app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class FunAppDialog extends AlertDialog.Builder {

    private final FunAppLoader loader;

    public FunAppDialog(Context context, FunAppLoader loader) {
        super(context);
        this.loader = loader;
    }

    /**
     * Each override only narrows the return type for chaining; the behavior is the base builder's.
     */
    @Override
    public FunAppDialog setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public FunAppDialog setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public FunAppDialog setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public FunAppDialog setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public FunAppDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public FunAppDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public FunAppDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public FunAppDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public FunAppDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Wraps the drawable in a fresh ImageView used as the custom view; a later setImage or setView
     * call replaces it.
     */
    public FunAppDialog setImage(Drawable image) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(image);
        setView(view);
        return this;
    }

    @Override
    public AlertDialog create() {
        // The loader is handed each dialog as soon as it is built, before the caller shows it.
        AlertDialog dialog = super.create();
        loader.replace(dialog);
        return dialog;
    }
}
