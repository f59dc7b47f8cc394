/*
 * Packs five string fields into a Parcelable, writing and reading them in the same fixed order, so
 * an instance can be passed through an Intent or Bundle and rebuilt by CREATOR on the other side.
 */
package com.elvarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUser implements Parcelable {

    public String organ;
    public String username;
    public String email;
    public String phoneno;
    public String userdesc;

    public LoginUser() {
    }

    /**
     * The order here must match writeToParcel exactly: organ, username, email, phoneno, then
     * userdesc.
     */
    public LoginUser(Parcel in) {
        organ = in.readString();
        username = in.readString();
        email = in.readString();
        phoneno = in.readString();
        userdesc = in.readString();
    }

    public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {

        @Override
        public LoginUser createFromParcel(Parcel in) {
            return new LoginUser(in);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }

    };

    public static Creator<LoginUser> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organ);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(phoneno);
        dest.writeString(userdesc);
    }
}
