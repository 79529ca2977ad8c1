/*
 * Shows a title-less single-choice list of texts. addTexts fills the adapter and checks the first
 * row when nothing is checked yet. The listener passed to setOnOkClickListener runs only when
 * getActiveText finds a checked row, so callers can read the choice inside it. OK and Cancel both
 * dismiss the dialog. The empty view shows while no texts are loaded.
 */
package net.velravan.fun_app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.R;

public class SelfiePredefiniedTextDialog extends Dialog {

    private final ListView list;
    private final ArrayAdapter<String> adapter;

    public SelfiePredefiniedTextDialog(Context context, boolean cancelable) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selfie_predefined_text);
        setCancelable(cancelable);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        list = (ListView) findViewById(R.id.selfiePredefinedTextList);
        list.setEmptyView(findViewById(R.id.selfiePredefinedTextEmpty));
        list.setAdapter(adapter);
        findViewById(R.id.selfiePredefinedTextCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public SelfiePredefiniedTextDialog addTexts(List<String> texts) {
        if (texts != null) {
            adapter.addAll(texts);
        }
        // Keeps an existing choice across repeated calls. For a first batch of three texts, row 0
        // becomes checked, so OK works without a tap.
        if (getActiveText() == null && !adapter.isEmpty()) {
            list.setItemChecked(0, true);
        }
        return this;
    }

    public SelfiePredefiniedTextDialog setOnOkClickListener(final View.OnClickListener listener) {
        findViewById(R.id.selfiePredefinedTextOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no checked row the listener is skipped, but the dialog still closes.
                if (getActiveText() != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public String getActiveText() {
        // The list reports INVALID_POSITION when no row is checked, and that case maps to null.
        int position = list.getCheckedItemPosition();
        return position == ListView.INVALID_POSITION ? null : adapter.getItem(position);
    }
}
