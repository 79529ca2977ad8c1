/*
 * Holds one image quiz that Gson fills from JSON and Android passes as a Parcelable. Its fields
 * and Parcel layout match the complete-text quiz: base Module state first, then info, prizeInfo,
 * imageUrl and answers. Only the fragment it opens differs, and it shares the same quiz title
 * resource.
 */
package net.velravan.fun_app.model.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Answer;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.modules.quiz.ImageQuizFragment;

@EqualsAndHashCode(callSuper = true)
@Data
public class ImageQuizModule extends Module {
    @SerializedName("info")
    protected String info;
    @SerializedName("prizeInfo")
    protected String prizeInfo;
    @SerializedName("imageUrl")
    protected String imageUrl;
    @SerializedName("answers")
    protected List<Answer> answers;

    public ImageQuizModule() {}

    @Override
    public int getShortName() {
        return R.string.module_quiz;
    }

    @Override
    public BaseFragment getCorrespondingFragment() {
        return ImageQuizFragment.newInstance(this);
    }

    @Override
    public String toString() {
        return "net.velravan.fun_app.model.modules.ImageQuizModule(info=" + info + ", prizeInfo=" + prizeInfo
                + ", imageUrl=" + imageUrl + ", answers=" + answers + ")";
    }

    /**
     * The Lombok equals calls this on the other object, so two modules compare equal only when the
     * other is also an ImageQuizModule or a subclass of it.
     */
    public boolean canEqual(Object other) {
        return other instanceof ImageQuizModule;
    }

    public static final Parcelable.Creator<ImageQuizModule> CREATOR = new Parcelable.Creator<ImageQuizModule>() {
        @Override
        public ImageQuizModule createFromParcel(Parcel in) {
            return new ImageQuizModule(in);
        }

        @Override
        public ImageQuizModule[] newArray(int size) {
            return new ImageQuizModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state must go first because the Parcel constructor calls super(in) before
        // reading the fields here.
        super.writeToParcel(dest, flags);
        dest.writeString(info);
        dest.writeString(prizeInfo);
        dest.writeString(imageUrl);
        dest.writeTypedList(answers);
    }

    protected ImageQuizModule(Parcel in) {
        super(in);
        info = in.readString();
        prizeInfo = in.readString();
        imageUrl = in.readString();
        // Rebuilds each Answer through Answer.CREATOR; this yields null when a null list was
        // written.
        answers = in.createTypedArrayList(Answer.CREATOR);
    }
}
