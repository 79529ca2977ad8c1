/*
 * Parcelable, Gson-mapped user profile: identity fields, user type, observed items, liked and
 * recently liked clips, achievements, contact data and agreement statuses. The isObserving and
 * hasRecentlyLiked queries scan the stored lists and return false when a list is null. Equality
 * and hash code depend only on userId. writeToParcel and the Parcel constructor must read and
 * write the fields in the same order. CREATOR rebuilds instances through that constructor.
 */
package net.velravan.fun_app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.velravan.fun_app.model.Achievement;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.ObservableContainer;
import net.velravan.fun_app.model.TvBlock;

public class User implements Parcelable {

	@SerializedName("userId")
	private String userId;

	@SerializedName("name")
	private String name;

	@SerializedName("surname")
	private String surname;

	@SerializedName("userType")
	private UserType userType;

	@SerializedName("imageUrl")
	private String imageUrl;

	@SerializedName("observed")
	private List<ObservableContainer> observed;

	@SerializedName("likedClips")
	private List<Clip> likedClips;

	@SerializedName("lastLikedClips")
	private List<Clip> lastLikedClips;

	@SerializedName("achievements")
	private List<Achievement> achievements;

	@SerializedName("contactData")
	private ContactData contactData;

	@SerializedName("agreements")
	private List<AgreementStatus> agreementStatusList;

	/**
	 * Calls equals on the argument against each container's TvBlock, so block must not be null;
	 * containers holding a clip return a TvBlock that simply fails to match.
	 */
	public boolean isObserving(TvBlock block) {
		if (observed != null) {
			for (ObservableContainer observedItem : observed) {
				if (block.equals(observedItem.getTvBlock()))
					return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Same scan as the TvBlock overload, but it compares clip against each container's clip; clip
	 * must not be null.
	 */
	public boolean isObserving(Clip clip) {
		if (observed != null) {
			for (ObservableContainer observedItem : observed) {
				if (clip.equals(observedItem.getClip()))
					return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Calls equals on each list element, so a null entry in lastLikedClips throws; a null clip
	 * argument only yields false for non-null entries.
	 */
	public boolean hasRecentlyLiked(Clip clip) {
		if (lastLikedClips != null) {
			for (Clip likedClip : lastLikedClips) {
				if (likedClip.equals(clip))
					return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getSurname() {
		return surname;
	}

	public UserType getUserType() {
		return userType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<ObservableContainer> getObserved() {
		return observed;
	}

	public List<Clip> getLikedClips() {
		return likedClips;
	}

	public List<Clip> getLastLikedClips() {
		return lastLikedClips;
	}

	public List<Achievement> getAchievements() {
		return achievements;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setObserved(List<ObservableContainer> observed) {
		this.observed = observed;
	}

	public void setLikedClips(List<Clip> likedClips) {
		this.likedClips = likedClips;
	}

	public void setLastLikedClips(List<Clip> lastLikedClips) {
		this.lastLikedClips = lastLikedClips;
	}

	public ContactData getContactData() {
		return contactData;
	}

	public void setContactData(ContactData contactData) {
		this.contactData = contactData;
	}

	public void setAchievements(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	/**
	 * When the field is null it returns Collections.emptyList(), which is immutable, so callers
	 * must not add to the result.
	 */
	public List<AgreementStatus> getAgreementStatusList() {
		return agreementStatusList != null ? agreementStatusList : Collections.emptyList();
	}

	public void setAgreementStatusList(List<AgreementStatus> agreementStatusList) {
		this.agreementStatusList = agreementStatusList;
	}

	/**
	 * Only userId counts: two users with the same id but different names are equal, and two users
	 * both lacking an id are equal too.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof User)) return false;
		final User other = (User) o;
		// canEqual lets a subclass that overrides it refuse equality, which keeps equals
		// symmetric.
		if (!other.canEqual(this)) return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		return true;
	}

	/**
	 * With PRIME 59 and result starting at 1, a null userId hashes to 59 and any other id to 59
	 * plus the id's hash, which stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $userId = this.getUserId();
		result = result * PRIME + ($userId == null ? 0 : $userId.hashCode());
		return result;
	}

	public boolean canEqual(final Object other) {
		return other instanceof User;
	}

	@Override
	public String toString() {
		// contactData and the agreement list are left out of the text.
		return "net.velravan.fun_app.model.user.User(userId=" + this.getUserId() + ", name=" + this.getName() + ", surname=" + this.getSurname() + ", userType=" + this.getUserType() + ", imageUrl=" + this.getImageUrl() + ", observed=" + this.getObserved() + ", likedClips=" + this.getLikedClips() + ", lastLikedClips=" + this.getLastLikedClips() + ", achievements=" + this.getAchievements() + ")";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in User(Parcel); moving one line here without the
	 * other shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.userId);
		dest.writeString(this.name);
		dest.writeString(this.surname);
		// The enum is stored by ordinal, with -1 meaning null; reordering the UserType constants
		// changes which value a stored number reads back as.
		dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
		dest.writeString(this.imageUrl);
		dest.writeTypedList(this.observed);
		dest.writeTypedList(this.likedClips);
		dest.writeTypedList(this.lastLikedClips);
		dest.writeTypedList(this.achievements);
		dest.writeParcelable(this.contactData, flags);
		dest.writeTypedList(this.agreementStatusList);
	}

	public User() {
	}

	/**
	 * Mirrors writeToParcel step by step; createTypedArrayList gives each list field its matching
	 * CREATOR.
	 */
	protected User(Parcel in) {
		this.userId = in.readString();
		this.name = in.readString();
		this.surname = in.readString();
		int tmpUserType = in.readInt();
		// The -1 sentinel written for a null type turns back into null; any other value indexes
		// UserType.values().
		this.userType = tmpUserType == -1 ? null : UserType.values()[tmpUserType];
		this.imageUrl = in.readString();
		this.observed = in.createTypedArrayList(ObservableContainer.CREATOR);
		this.likedClips = in.createTypedArrayList(Clip.CREATOR);
		this.lastLikedClips = in.createTypedArrayList(Clip.CREATOR);
		this.achievements = in.createTypedArrayList(Achievement.CREATOR);
		this.contactData = in.readParcelable(ContactData.class.getClassLoader());
		this.agreementStatusList = in.createTypedArrayList(AgreementStatus.CREATOR);
	}

	/**
	 * Android's hook for rebuilding a User from a Parcel; newArray only allocates an empty array.
	 */
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		@Override
		public User createFromParcel(Parcel source) {
			return new User(source);
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
