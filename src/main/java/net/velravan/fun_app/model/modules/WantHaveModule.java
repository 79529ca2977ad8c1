/*
 * Models a want-have entry that adds one optional chat flag to Module's state. The flag is
 * parcelled after the base state with a tagged value, so its null, true or false setting survives
 * the round trip.
 */
package net.velravan.fun_app.model.modules;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.modules.wantHave.WantHaveFragment;

@Getter
@Setter
public class WantHaveModule extends Module {
    /**
     * Public type string for this module; nothing in this class reads it.
     */
    public static final String TYPE = "chcesz-masz";

    /**
     * Boxed so it stays null when the JSON has no chat key; Gson matches the key by the field
     * name, since no SerializedName is given.
     */
    private Boolean chat;

    public WantHaveModule() {}

    @Override
    public int getShortName() {
        return R.string.module_want_have;
    }

    @Override
    public BaseFragment getCorrespondingFragment() {
        return WantHaveFragment.newInstance(this);
    }

    public static final Parcelable.Creator<WantHaveModule> CREATOR = new Parcelable.Creator<WantHaveModule>() {
        @Override
        public WantHaveModule createFromParcel(Parcel in) {
            return new WantHaveModule(in);
        }

        @Override
        public WantHaveModule[] newArray(int size) {
            return new WantHaveModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue stores a type tag with the value, which lets a null flag be written where
        // writeInt would fail.
        dest.writeValue(chat);
    }

    protected WantHaveModule(Parcel in) {
        super(in);
        // Reads back the tagged value written by writeToParcel; the cast holds because only a
        // Boolean or null was written at this position.
        chat = (Boolean)in.readValue(Boolean.class.getClassLoader());
    }
}
