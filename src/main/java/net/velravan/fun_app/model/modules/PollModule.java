/*
 * Holds one poll that Gson reads from the info, prizeInfo, imageUrl and answers keys and Android
 * passes as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order
 * after the base Module state. The poll title resource and PollFragment are tied to the module
 * through its two overrides.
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
import net.velravan.fun_app.ui.fragment.modules.poll.PollFragment;

/**
 * Only accessors are generated, so this class adds no equals, hashCode or toString of its own.
 */
@Getter
@Setter
public class PollModule extends Module {
    @SerializedName("info")
    protected String info;
    @SerializedName("prizeInfo")
    protected String prizeInfo;
    @SerializedName("imageUrl")
    protected String imageUrl;
    @SerializedName("answers")
    protected List<Answer> answers;

    public PollModule() {}

    @Override
    public int getShortName() {
        return R.string.module_poll;
    }

    @Override
    public BaseFragment getCorrespondingFragment() {
        return PollFragment.newInstance(this);
    }

    public static final Parcelable.Creator<PollModule> CREATOR = new Parcelable.Creator<PollModule>() {
        @Override
        public PollModule createFromParcel(Parcel in) {
            return new PollModule(in);
        }

        @Override
        public PollModule[] newArray(int size) {
            return new PollModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a field is added, it must be written and read at the same position in both methods,
        // or later reads shift onto the wrong values.
        super.writeToParcel(dest, flags);
        dest.writeString(info);
        dest.writeString(prizeInfo);
        dest.writeString(imageUrl);
        dest.writeTypedList(answers);
    }

    protected PollModule(Parcel in) {
        super(in);
        info = in.readString();
        prizeInfo = in.readString();
        imageUrl = in.readString();
        // Returns null when a null answers list was parcelled, so readers must allow for a missing
        // list.
        answers = in.createTypedArrayList(Answer.CREATOR);
    }
}
