/*
 * Static helpers that attach behaviour to existing views: listeners, input filters and layout
 * tweaks. setStickyHeader coordinates a ListView with two overlay views: it posts its setup so
 * that measured heights exist, then repositions the overlays on every scroll. px and dp convert
 * units with the current display metrics.
 */
package net.velravan.fun_app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.velravan.fun_app.R;

public final class ViewUtils {

    private ViewUtils() {
        // Utils class
    }

    /**
     * Clears every input, then re-evaluates the button after each edit of any input. Because the
     * inputs start empty, the final call leaves the button disabled, unless no inputs were passed.
     */
    public static void toggleButtonBasedOnInputs(final Button button, final EditText... inputs) {
        for (final EditText input : inputs) {
            input.getText().clear();
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    button.setEnabled(checkInputs(inputs));
                }
            });
        }
        button.setEnabled(checkInputs(inputs));
    }

    private static boolean checkInputs(EditText... inputs) {
        for (EditText editText : inputs) {
            // Whitespace counts as empty: "  " fails and " a " passes. With no inputs the loop
            // never runs, so the result is true.
            if (editText.getText().toString().trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    public static int px(Context c, int dp) {
        Resources r = c.getResources();
        // Scales by display density and truncates the result: 10dp at density 1.5 gives 15, and
        // 3dp at 1.5 gives 4 (from 4.5).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static float dp(Context c, int px) {
        Resources r = c.getResources();
        return px / r.getDisplayMetrics().density;
    }

    public static void allCapsInput(EditText editText) {
        // Appends to the current filters instead of replacing them, so filters already set keep
        // working.
        InputFilter[] filters = addFilter(editText.getFilters(), new InputFilter.AllCaps());
        editText.setFilters(filters);
    }

    public static void setInputMaxLength(final EditText editText, final int limit) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncating re-enters this watcher through setText, but the new length equals the
                // limit, so it stops there. The cursor is then moved to the end. For example,
                // limit 5 with pasted "abcdefg" leaves "abcde".
                if (s.length() > limit) {
                    editText.setText(s.subSequence(0, limit));
                    editText.setSelection(limit);
                }
            }
        });
    }

    public static void addRadioButtonBehaviour(final View thisView, final List<? extends View> otherViews) {
        thisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the clicked view and deselects every other view. otherViews may contain
                // this view, and the identity check keeps it selected. Each view in a group needs
                // its own call.
                v.setSelected(true);
                for (View otherView : otherViews) {
                    if (v != otherView) {
                        otherView.setSelected(false);
                    }
                }
            }
        });
    }

    private static InputFilter[] addFilter(InputFilter[] filters, InputFilter newFilter) {
        List<InputFilter> filtersList = new ArrayList<>();
        Collections.addAll(filtersList, filters);
        filtersList.add(newFilter);
        return filtersList.toArray(new InputFilter[filtersList.size()]);
    }

    public static void setStickyHeader(final ListView listView, final View stickyPart, final View unstickyPart) {
        // Deferred with post so the overlay views are measured before their heights are read.
        listView.post(new Runnable() {
            @Override
            public void run() {
                View listHeader = LayoutInflater.from(listView.getContext())
                        .inflate(R.layout.view_sticky_header_template, null);

                final View stickyViewSpacer = ButterKnife.findById(listHeader, R.id.stickyViewPlaceholder);
                final View unstickyViewSpacer = ButterKnife.findById(listHeader, R.id.unstickyViewPlaceholder);

                ViewGroup.LayoutParams layoutParams = stickyViewSpacer.getLayoutParams();
                layoutParams.height = stickyPart.getMeasuredHeight();
                stickyViewSpacer.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = unstickyViewSpacer.getLayoutParams();
                // The unsticky spacer covers only the part of the unsticky view not already
                // spanned by the sticky spacer: heights 300 and 100 give 200.
                layoutParams2.height = unstickyPart.getMeasuredHeight() - layoutParams.height;
                unstickyViewSpacer.setLayoutParams(layoutParams2);

                // The list is padded at the top by the sticky height, and the spacer header is
                // added as not selectable.
                listView.setPadding(0, layoutParams.height, 0, 0);
                listView.addHeaderView(listHeader, null, false);
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // While the header row is visible, the sticky view follows the sticky
                        // spacer (header top plus spacer offset), clamped at 0. For example,
                        // spacer offset 200 and header top -50 give 150; past -200 the view stays
                        // at 0. The unsticky view sits directly above it.
                        if (listView.getFirstVisiblePosition() == 0) {
                            View firstChild = listView.getChildAt(0);
                            int topY = 0;
                            if (firstChild != null) {
                                topY = firstChild.getTop();
                            }

                            int heroTopY = stickyViewSpacer.getTop();
                            stickyPart.setY(Math.max(0, heroTopY + topY));
                            unstickyPart.setY(stickyPart.getY() - unstickyPart.getHeight());
                        } else {
                            stickyPart.setY(0);
                            unstickyPart.setY(-unstickyPart.getHeight());
                        }
                    }
                });
            }
        });
    }

    public static void setUnbreakableMultiline(EditText editText, int linesCount) {
        // setLines sets both the minimum and the maximum to linesCount. Raising the maximum
        // afterwards keeps linesCount as the starting height but lets the field grow, and turning
        // off horizontal scrolling makes the text wrap.
        editText.setHorizontallyScrolling(false);
        editText.setLines(linesCount);
        editText.setMaxLines(Integer.MAX_VALUE);
    }

    public static void setDisappearingHintOnFocus(final EditText editText) {
        // Chains any listener already set and captures the hint once. If the hint is changed
        // later, the next focus loss overwrites it with this captured text.
        final View.OnFocusChangeListener oldListener = editText.getOnFocusChangeListener();
        final CharSequence hintText = editText.getHint();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (oldListener != null) {
                    oldListener.onFocusChange(v, hasFocus);
                }
                editText.setHint(hasFocus ? "" : hintText);
            }
        });
    }

    public static void setActionToDone(EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}
