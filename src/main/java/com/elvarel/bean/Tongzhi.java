/*
 * Carries thirteen string fields as a Parcelable. writeToParcel flattens them and the Parcel
 * constructor that CREATOR calls restores them, so both methods must list the fields in one shared
 * order. The dates BeginDate, EndDate, OprDate and MdfDate travel as unparsed strings, so no range
 * check between BeginDate and EndDate happens here.
 */
package com.elvarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Tongzhi implements Parcelable {

    public String ID_Note;
    public String Title;
    public String BriefInfo;
    public String Content;
    public String BeginDate;
    public String EndDate;
    public String State;
    public String OprDate;
    public String OprOrgan;
    public String Operator;
    public String MdfDate;
    public String MdfOrgan;
    public String Modifier;

    public Tongzhi() {
    }

    /**
     * A missing or extra read silently offsets every later field. For example, if the Title read
     * were removed, BriefInfo would receive the value written for Title.
     */
    public Tongzhi(Parcel in) {
        ID_Note = in.readString();
        Title = in.readString();
        BriefInfo = in.readString();
        Content = in.readString();
        BeginDate = in.readString();
        EndDate = in.readString();
        State = in.readString();
        OprDate = in.readString();
        OprOrgan = in.readString();
        Operator = in.readString();
        MdfDate = in.readString();
        MdfOrgan = in.readString();
        Modifier = in.readString();
    }

    /**
     * Must remain a public static field named CREATOR so the platform can find it; newArray
     * returns an array of nulls.
     */
    public static final Creator<Tongzhi> CREATOR = new Creator<Tongzhi>() {

        @Override
        public Tongzhi createFromParcel(Parcel in) {
            return new Tongzhi(in);
        }

        @Override
        public Tongzhi[] newArray(int size) {
            return new Tongzhi[size];
        }

    };

    public static Creator<Tongzhi> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID_Note);
        dest.writeString(Title);
        dest.writeString(BriefInfo);
        dest.writeString(Content);
        dest.writeString(BeginDate);
        dest.writeString(EndDate);
        dest.writeString(State);
        dest.writeString(OprDate);
        dest.writeString(OprOrgan);
        dest.writeString(Operator);
        dest.writeString(MdfDate);
        dest.writeString(MdfOrgan);
        dest.writeString(Modifier);
    }
}
