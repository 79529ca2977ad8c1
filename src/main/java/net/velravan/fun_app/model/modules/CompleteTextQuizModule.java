/*
 * Holds one complete-text quiz that Gson fills from JSON and Android passes between components as
 * a Parcelable. The Parcel code writes the base Module state first and then this class's four
 * fields, and the Parcel constructor reads them back in the same order. getCorrespondingFragment
 * gives the module itself to the screen that shows it.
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
import net.velravan.fun_app.ui.fragment.modules.quiz.CompleteTextQuizFragment;

/**
 * Lombok adds getters, setters, equals and hashCode, and the generated equals also calls Module's
 * equals; because toString and canEqual are written below, Lombok keeps those instead of
 * generating its own.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CompleteTextQuizModule extends Module {
    @SerializedName("info")
    protected String info;
    @SerializedName("prizeInfo")
    protected String prizeInfo;
    @SerializedName("imageUrl")
    protected String imageUrl;
    @SerializedName("answers")
    protected List<Answer> answers;

    /**
     * Must be written out because the Parcel constructor means Java adds no default no-argument
     * constructor.
     */
    public CompleteTextQuizModule() {}

    @Override
    public int getShortName() {
        return R.string.module_quiz;
    }

    @Override
    public BaseFragment getCorrespondingFragment() {
        return CompleteTextQuizFragment.newInstance(this);
    }

    @Override
    public String toString() {
        // Prints only the four fields of this class, not the state held in Module.
        return "net.velravan.fun_app.model.modules.CompleteTextQuizModule(info=" + info + ", prizeInfo=" + prizeInfo
                + ", imageUrl=" + imageUrl + ", answers=" + answers + ")";
    }

    public boolean canEqual(Object other) {
        return other instanceof CompleteTextQuizModule;
    }

    public static final Parcelable.Creator<CompleteTextQuizModule> CREATOR = new Parcelable.Creator<CompleteTextQuizModule>() {
        @Override
        public CompleteTextQuizModule createFromParcel(Parcel in) {
            return new CompleteTextQuizModule(in);
        }

        @Override
        public CompleteTextQuizModule[] newArray(int size) {
            return new CompleteTextQuizModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is a contract: the base state first, then each field exactly as the Parcel
        // constructor reads it; a null answers list is written as a marker and reads back as null.
        super.writeToParcel(dest, flags);
        dest.writeString(info);
        dest.writeString(prizeInfo);
        dest.writeString(imageUrl);
        dest.writeTypedList(answers);
    }

    protected CompleteTextQuizModule(Parcel in) {
        super(in);
        info = in.readString();
        prizeInfo = in.readString();
        imageUrl = in.readString();
        answers = in.createTypedArrayList(Answer.CREATOR);
    }
}
