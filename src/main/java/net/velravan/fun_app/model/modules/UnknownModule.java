/*
 * Stands in for a module with no dedicated type, and carries only Module's state. It supplies a
 * generic title resource and UnknownModuleFragment, and its Parcel code only passes the base state
 * through super.
 */
package net.velravan.fun_app.model.modules;

import android.os.Parcel;
import android.os.Parcelable;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.test.UnknownModuleFragment;

public class UnknownModule extends Module {

    public UnknownModule() {}

    @Override
    public int getShortName() {
        return R.string.module_unknown;
    }

    @Override
    public BaseFragment getCorrespondingFragment() {
        return UnknownModuleFragment.newInstance(this);
    }

    /**
     * Android finds this field by the name CREATOR to unparcel an UnknownModule; without it,
     * reading one from a Parcel fails.
     */
    public static final Parcelable.Creator<UnknownModule> CREATOR = new Parcelable.Creator<UnknownModule>() {
        @Override
        public UnknownModule createFromParcel(Parcel in) {
            return new UnknownModule(in);
        }

        @Override
        public UnknownModule[] newArray(int size) {
            return new UnknownModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads only what Module wrote, matching writeToParcel, which adds nothing after super.
     */
    protected UnknownModule(Parcel in) {
        super(in);
    }
}
