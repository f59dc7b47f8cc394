/*
 * Moves twenty-one string fields between Android components as a Parcelable. writeToParcel emits
 * them one after another, and the Parcel constructor, invoked by CREATOR.createFromParcel,
 * consumes them in the identical sequence. Paired fields such as VclIDColor and VclIDColor_NA, or
 * CcertState and CcertState_NA, are each stored and transported independently, with no link
 * enforced between them.
 */
package com.elvarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClBase implements Parcelable {

    public String VehicleID;
    public String id_owner;
    public String OwnerName;
    public String OwnerAddr;
    public String OwnerCert;
    public String VclIDColor;
    public String VclIDColor_NA;
    public String VclType;
    public String CcertWord;
    public String CcertID;
    public String FirstDate;
    public String ExpireDate;
    public String GrantOrgan;
    public String MgrArea;
    public String CcertState;
    public String CcertState_NA;
    public String Ton;
    public String VCLLength;
    public String VCLWidth;
    public String VCLHeight;
    public String Seat;

    public ClBase() {
    }

    /**
     * The read order must mirror writeToParcel field for field. Because every value is a string, a
     * mismatch raises no error and only shifts data: swapping VCLLength and VCLWidth on one side
     * makes the length arrive as the width.
     */
    public ClBase(Parcel in) {
        VehicleID = in.readString();
        id_owner = in.readString();
        OwnerName = in.readString();
        OwnerAddr = in.readString();
        OwnerCert = in.readString();
        VclIDColor = in.readString();
        VclIDColor_NA = in.readString();
        VclType = in.readString();
        CcertWord = in.readString();
        CcertID = in.readString();
        FirstDate = in.readString();
        ExpireDate = in.readString();
        GrantOrgan = in.readString();
        MgrArea = in.readString();
        CcertState = in.readString();
        CcertState_NA = in.readString();
        Ton = in.readString();
        VCLLength = in.readString();
        VCLWidth = in.readString();
        VCLHeight = in.readString();
        Seat = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for the Android runtime to find it when
     * unmarshalling.
     */
    public static final Creator<ClBase> CREATOR = new Creator<ClBase>() {

        @Override
        public ClBase createFromParcel(Parcel in) {
            return new ClBase(in);
        }

        @Override
        public ClBase[] newArray(int size) {
            return new ClBase[size];
        }

    };

    public static Creator<ClBase> getCreator() {
        return CREATOR;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VehicleID);
        dest.writeString(id_owner);
        dest.writeString(OwnerName);
        dest.writeString(OwnerAddr);
        dest.writeString(OwnerCert);
        dest.writeString(VclIDColor);
        dest.writeString(VclIDColor_NA);
        dest.writeString(VclType);
        dest.writeString(CcertWord);
        dest.writeString(CcertID);
        dest.writeString(FirstDate);
        dest.writeString(ExpireDate);
        dest.writeString(GrantOrgan);
        dest.writeString(MgrArea);
        dest.writeString(CcertState);
        dest.writeString(CcertState_NA);
        dest.writeString(Ton);
        dest.writeString(VCLLength);
        dest.writeString(VCLWidth);
        dest.writeString(VCLHeight);
        dest.writeString(Seat);
    }
}
