/*
 * ListView subclass that adds a private header field and otherwise passes each of the three
 * standard view constructors straight to ListView, unchanged.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewWithHeader extends ListView{

    private View header;

    public ListViewWithHeader(Context context) {
        super(context);
    }


    public ListViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewWithHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
