/*
 * ViewPager adapter for onboarding: there is one page per string in TEXTS, each a freshly inflated
 * layout showing that text. Tapping anywhere on a page calls the listener given at construction,
 * which is not told which page was tapped.
 */
package net.velravan.fun_app.ui.activity.onboarding;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.velravan.fun_app.R;

public class OnboardingAdapter extends PagerAdapter {

    /**
     * Page count and order come from this array, so adding a string adds a page.
     */
    private static final int[] TEXTS = {R.string.onboarding_page_1, R.string.onboarding_page_2,
            R.string.onboarding_page_3, R.string.onboarding_page_4};

    private final OnPageClickListener listener;

    public OnboardingAdapter(OnPageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the adapter adds the view itself below; inflating attached
        // would return the container instead of the page.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.onboarding_page, container, false);
        ((TextView) page.findViewById(R.id.onboardingPageText)).setText(TEXTS[position]);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageClick();
            }
        });
        container.addView(page);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnPageClickListener {
        void onPageClick();
    }
}
