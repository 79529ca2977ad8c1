/*
 * Restyles a TabHost's tab strip: removes dividers, greys the widget background, and gives every
 * tab the shared background drawable, 15px padding and a height that wraps its content.
 */
package net.velravan.fun_app.utils;

import android.view.ViewGroup;
import android.widget.TabHost;

import net.velravan.fun_app.R;

public class TabHostDecorator {

    public static void decorate(TabHost tabHost) {
        tabHost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            // This runs inside the loop, so with zero tabs the widget background is left
            // unchanged.
            tabHost.getTabWidget().setBackgroundResource(R.color.greyBackground);
            ViewGroup tab = (ViewGroup) tabHost.getTabWidget().getChildAt(i);
            tab.setBackgroundResource(R.drawable.tab_background_channels_choose);
            tab.setPadding(15, 15, 15, 15);
            tab.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
