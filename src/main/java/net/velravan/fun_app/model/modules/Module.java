/*
 * Abstract parcelable base for modules with an id and start and end times; subclasses add an int
 * short name and a fragment. Parceling writes the concrete class name first. The shared CREATOR
 * reads that name, rewinds past it, and hands the parcel to that class's own CREATOR.
 */
package net.velravan.fun_app.model.modules;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import net.velravan.fun_app.ui.base.BaseFragment;

@Getter
@Setter
@EqualsAndHashCode
public abstract class Module implements Parcelable {
    private String id;
    private DateTime start;
    private DateTime end;

    protected Module() {}

    public abstract int getShortName();

    public abstract BaseFragment getCorrespondingFragment();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type tag: lets Module.CREATOR rebuild the subclass (writeTypedList writes no class name)
        dest.writeString(getClass().getName());
        dest.writeString(id);
        dest.writeSerializable(start);
        dest.writeSerializable(end);
    }

    protected Module(Parcel in) {
        // Discards the class-name tag that CREATOR left unread, so the id is read from the right
        // slot.
        in.readString();
        id = in.readString();
        start = (DateTime) in.readSerializable();
        end = (DateTime) in.readSerializable();
    }

    public static final Parcelable.Creator<Module> CREATOR = new Parcelable.Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel in) {
            // Rewinding after the peek leaves the tag for Module(Parcel) to skip; without the
            // rewind, that constructor would discard the id instead.
            int position = in.dataPosition();
            String type = in.readString();
            in.setDataPosition(position);
            try {
                // Any failure becomes IllegalStateException, whether the name is unknown or null
                // or the class has no public static CREATOR.
                Parcelable.Creator<?> creator = (Parcelable.Creator<?>) Class.forName(type).getField("CREATOR").get(null);
                return (Module) creator.createFromParcel(in);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };
}
