/*
 * Parcelable pair of an agreement id and whether it is checked, with getters only.
 */
package net.velravan.fun_app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AgreementStatus implements Parcelable {
    private String id;
    private boolean checked;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The flag is stored as one byte, 1 for true and 0 for false; on read, any non-zero byte
        // counts as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Read order must match the write: id first, then the flag.
     */
    protected AgreementStatus(Parcel in) {
        this.id = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AgreementStatus> CREATOR = new Parcelable.Creator<AgreementStatus>() {
        @Override
        public AgreementStatus createFromParcel(Parcel source) {
            return new AgreementStatus(source);
        }

        @Override
        public AgreementStatus[] newArray(int size) {
            return new AgreementStatus[size];
        }
    };
}
