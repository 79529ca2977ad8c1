/*
 * Stands for a TV chat entry that carries no data beyond Module's. It gives the chat title
 * resource and fragment, and its Parcel code only passes the base state through super.
 */
package net.velravan.fun_app.model.modules;

import android.os.Parcel;
import android.os.Parcelable;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.modules.tvChat.TvChatFragment;

public class TvChatModule extends Module {

    public TvChatModule() {}

    @Override
    public int getShortName() {
        return R.string.module_tv_chat;
    }

    @Override
    public BaseFragment getCorrespondingFragment() {
        return TvChatFragment.newInstance(this);
    }

    /**
     * Android looks up this public static field by name to rebuild a TvChatModule from a Parcel;
     * newArray serves typed arrays.
     */
    public static final Parcelable.Creator<TvChatModule> CREATOR = new Parcelable.Creator<TvChatModule>() {
        @Override
        public TvChatModule createFromParcel(Parcel in) {
            return new TvChatModule(in);
        }

        @Override
        public TvChatModule[] newArray(int size) {
            return new TvChatModule[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected TvChatModule(Parcel in) {
        super(in);
    }
}
