/*
 * Holds one versus contest that Gson reads from the info, prizeInfo, imageUrl and answers keys and
 * Android passes as a Parcelable. The base Module state is written first, then the four fields,
 * and the Parcel constructor reads them in that same order. getCorrespondingFragment hands the
 * module to VersusFragment.
 */
package net.velravan.fun_app.model.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Answer;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.modules.versus.VersusFragment;

/**
 * Only accessors are generated here; this class defines no equals, hashCode or toString itself.
 */
@Getter
@Setter
public class VersusModule extends Module {
    @SerializedName("info")
    protected String info;
    @SerializedName("prizeInfo")
    protected String prizeInfo;
    @SerializedName("imageUrl")
    protected String imageUrl;
    @SerializedName("answers")
    protected List<Answer> answers;

    public VersusModule() {}

    @Override
    public int getShortName() {
        return R.string.module_versus;
    }

    @Override
    public BaseFragment getCorrespondingFragment() {
        return VersusFragment.newInstance(this);
    }

    public static final Parcelable.Creator<VersusModule> CREATOR = new Parcelable.Creator<VersusModule>() {
        @Override
        public VersusModule createFromParcel(Parcel in) {
            return new VersusModule(in);
        }

        @Override
        public VersusModule[] newArray(int size) {
            return new VersusModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order after super must match the reads in the Parcel constructor exactly.
        super.writeToParcel(dest, flags);
        dest.writeString(info);
        dest.writeString(prizeInfo);
        dest.writeString(imageUrl);
        dest.writeTypedList(answers);
    }

    protected VersusModule(Parcel in) {
        super(in);
        info = in.readString();
        prizeInfo = in.readString();
        imageUrl = in.readString();
        // Each answer is rebuilt with Answer.CREATOR; a list written as null comes back as null.
        answers = in.createTypedArrayList(Answer.CREATOR);
    }
}
