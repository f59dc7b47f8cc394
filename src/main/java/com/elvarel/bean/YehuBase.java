/*
 * Transports fourteen string fields through Android's Parcel mechanism. writeToParcel writes them
 * in sequence, and the Parcel constructor, invoked by CREATOR, reads them back in that same
 * sequence. State and State_NA are stored and sent independently, so nothing here keeps the two
 * consistent.
 */
package com.elvarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YehuBase implements Parcelable {

    public String OwnerName;
    public String OwnerAddr;
    public String PTTel;
    public String ZipCode;
    public String MgrArea;
    public String EconType;
    public String McertWord;
    public String McertID;
    public String CheckGrantDate;
    public String FirstDate;
    public String ExpireDate;
    public String CheckGrantOrgan;
    public String State;
    public String State_NA;

    public YehuBase() {
    }


    /**
     * Field reads mirror writeToParcel one for one. Since readString just takes the next string,
     * an order mismatch corrupts data without any exception.
     */
    public YehuBase(Parcel in) {
        OwnerName = in.readString();
        OwnerAddr = in.readString();
        PTTel = in.readString();
        ZipCode = in.readString();
        MgrArea = in.readString();
        EconType = in.readString();
        McertWord = in.readString();
        McertID = in.readString();
        CheckGrantDate = in.readString();
        FirstDate = in.readString();
        ExpireDate = in.readString();
        CheckGrantOrgan = in.readString();
        State = in.readString();
        State_NA = in.readString();
    }

    public static final Creator<YehuBase> CREATOR = new Creator<YehuBase>() {

        @Override
        public YehuBase createFromParcel(Parcel in) {
            return new YehuBase(in);
        }

        @Override
        public YehuBase[] newArray(int size) {
            return new YehuBase[size];
        }

    };

    public static Creator<YehuBase> getCreator() {
        return CREATOR;
    }

    /**
     * Zero signals that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OwnerName);
        dest.writeString(OwnerAddr);
        dest.writeString(PTTel);
        dest.writeString(ZipCode);
        dest.writeString(MgrArea);
        dest.writeString(EconType);
        dest.writeString(McertWord);
        dest.writeString(McertID);
        dest.writeString(CheckGrantDate);
        dest.writeString(FirstDate);
        dest.writeString(ExpireDate);
        dest.writeString(CheckGrantOrgan);
        dest.writeString(State);
        dest.writeString(State_NA);
    }
}
