/*
 * Transfers eighteen string fields as a Parcelable. The write and read methods form a symmetric
 * pair whose only contract is identical field order, and CREATOR is the entry point the platform
 * uses to rebuild an instance. Values such as BIRTHDAY, PTSEX and the date fields are carried as
 * opaque strings that are never parsed or checked.
 */
package com.elvarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CongyeBase implements Parcelable {

    public String id_owner;
    public String OwnerName;
    public String OwnerAddr;
    public String PTTel;
    public String Name;
    public String PTADDR;
    public String PTSEX;
    public String BIRTHDAY;
    public String PTIDCard;
    public String EcertType;
    public String EcertType_NA;
    public String ID_Ecert;
    public String FirstDatee;
    public String ECERTGRANTDATE;
    public String CertEndate;
    public String GrantOrgan;
    public String DrlienceStat;
    public String DrlienceStat_NA;

    public CongyeBase() {
    }

    /**
     * Each readString consumes the next value in the stream, so this list must stay in step with
     * writeToParcel. A new field has to go in at the same position in both methods.
     */
    public CongyeBase(Parcel in) {
        id_owner = in.readString();
        OwnerName = in.readString();
        OwnerAddr = in.readString();
        PTTel = in.readString();
        Name = in.readString();
        PTADDR = in.readString();
        PTSEX = in.readString();
        BIRTHDAY = in.readString();
        PTIDCard = in.readString();
        EcertType = in.readString();
        EcertType_NA = in.readString();
        ID_Ecert = in.readString();
        FirstDatee = in.readString();
        ECERTGRANTDATE = in.readString();
        CertEndate = in.readString();
        GrantOrgan = in.readString();
        DrlienceStat = in.readString();
        DrlienceStat_NA = in.readString();
    }

    public static final Creator<CongyeBase> CREATOR = new Creator<CongyeBase>() {

        @Override
        public CongyeBase createFromParcel(Parcel in) {
            return new CongyeBase(in);
        }

        @Override
        public CongyeBase[] newArray(int size) {
            return new CongyeBase[size];
        }

    };

    /**
     * Returns the same static CREATOR instance, giving callers a method-based way to reach it.
     */
    public static Creator<CongyeBase> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_owner);
        dest.writeString(OwnerName);
        dest.writeString(OwnerAddr);
        dest.writeString(PTTel);
        dest.writeString(Name);
        dest.writeString(PTADDR);
        dest.writeString(PTSEX);
        dest.writeString(BIRTHDAY);
        dest.writeString(PTIDCard);
        dest.writeString(EcertType);
        dest.writeString(EcertType_NA);
        dest.writeString(ID_Ecert);
        dest.writeString(FirstDatee);
        dest.writeString(ECERTGRANTDATE);
        dest.writeString(CertEndate);
        dest.writeString(GrantOrgan);
        dest.writeString(DrlienceStat);
        dest.writeString(DrlienceStat_NA);
    }
}
