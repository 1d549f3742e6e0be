/*
 * Immutable value holding advertising parameters, a user id and an app-rating flag, with equals,
 * hashCode and toString based on its values. The @JsonClass annotation makes Moshi find
 * UserDataJsonAdapter for it by name.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class UserData {

    public final AdvertParams advertParams;
    public final String userId;
    public final boolean showAppRating;

    public UserData(AdvertParams advertParams, String userId, boolean showAppRating) {
        this.advertParams = advertParams;
        this.userId = userId;
        this.showAppRating = showAppRating;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserData)) return false;

        UserData userData = (UserData) o;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, which matches
        // how hashCode handles null.
        return Intrinsics.areEqual(advertParams, userData.advertParams)
          && Intrinsics.areEqual(userId, userData.userId)
          && showAppRating == userData.showAppRating;
    }

    @Override
    public int hashCode() {
        // Hash with a multiplier of 31: a null field counts as 0 and the flag as 1 or 0, so equal
        // objects get equal hashes.
        int result = (advertParams != null ? advertParams.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (showAppRating ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserData(advertParams=" + advertParams + ", userId=" + userId + ", showAppRating=" + showAppRating + ")";
    }
}
