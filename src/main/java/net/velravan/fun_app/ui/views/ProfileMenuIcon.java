/*
 * Profile menu button: every constructor inflates menu_item_profile into this frame and lets
 * ButterKnife fill the icon and badge fields. setIndicator turns a count into badge text and
 * visibility, setLoggedInIcon picks the icon drawable, and clicks are handled on the frame itself.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class ProfileMenuIcon extends FrameLayout{

    /**
     * These fields are package-private so that the generated binder in this package can assign
     * them.
     */
    @Bind(R.id.menuIcon)
    ImageView menuIcon;
    @Bind(R.id.menuIndicator)
    TextView menuIndicator;

    public ProfileMenuIcon(Context context) {
        super(context);
        init();
    }

    public ProfileMenuIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileMenuIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation must come before bind, because binding looks up these ids among the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.menu_item_profile, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A count of 0 or below clears and hides the badge, 1 to 9 shows the digit, and larger counts
     * are capped, so 12 shows "9+".
     */
    public void setIndicator(int number){
        if(number <= 0){
            menuIndicator.setText("");
            menuIndicator.setVisibility(View.GONE);
        }else {
            if(number > 9){
                menuIndicator.setText("9+");
                menuIndicator.setVisibility(View.VISIBLE);
            }else {
                menuIndicator.setText(Integer.toString(number));
                menuIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setLoggedInIcon(boolean isLoggedIn){
        if(isLoggedIn){
            menuIcon.setImageResource(R.drawable.ic_profile);
        }else{
            menuIcon.setImageResource(R.drawable.ic_profil_not_logged);
        }
    }

    public void setCustomListener(OnClickListener listener){
        setOnClickListener(listener);
    }
}
