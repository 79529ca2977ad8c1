/*
 * Restyles every tab indicator in a TabHost with a background drawable, zero padding, and a
 * centred Roboto Medium title. The title gets a color state list and keeps its own casing. It
 * finds the title through android.R.id.title, so the tabs must already be added and use the
 * platform's standard indicator layout.
 */
package net.velravan.fun_app.ui.fragment.clip;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import net.velravan.fun_app.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ClipInfoTabDecorator {
	public static void decorate(TabHost tabHost) {
		Context context = tabHost.getContext();
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			ViewGroup tabContainer = (ViewGroup) tabHost.getTabWidget().getChildAt(i);
			tabContainer.setBackgroundResource(R.drawable.tab_background);
			tabContainer.setPadding(0, 0, 0, 0);
			TextView tab = (TextView) tabContainer.findViewById(android.R.id.title);
			tab.setGravity(Gravity.CENTER);
			tab.setTypeface(TypefaceUtils.load(context.getAssets(),"fonts/Roboto-Medium.ttf"));
			// A color state list lets the text color follow the tab's selected state.
			tab.setTextColor(context.getResources().getColorStateList(R.color.tab_text_color));
			tab.setAllCaps(false);
		}
	}
}
