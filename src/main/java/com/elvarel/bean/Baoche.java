/*
 * Carries ten string fields across Android component boundaries as a Parcelable. writeToParcel
 * flattens them in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence.
 */
package com.elvarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Baoche implements Parcelable {
    public String baoche_ewmbm; // 二维码
    public String baoche_qsz; // 起始站
    public String baoche_zdz; // 终点站
    public String baoche_bzpsxh; // 标准牌序号
    public String baoche_cph;  // 车牌号
    public String baoche_ysqy; // 运输企业
    public String baoche_jsyxm; // 驾驶员
    public String baoche_yyqfr; // 负责人
    public String baoche_zytjz; // 主要停靠站
    public String baoche_yxq; // 有效期


    public Baoche() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a field on one side only shifts every later value into the wrong field, with no
     * error raised.
     */
    public Baoche(Parcel in) {
        baoche_ewmbm = in.readString();
        baoche_qsz = in.readString();
        baoche_zdz = in.readString();
        baoche_bzpsxh = in.readString();
        baoche_cph = in.readString();
        baoche_ysqy = in.readString();
        baoche_jsyxm = in.readString();
        baoche_yyqfr = in.readString();
        baoche_zytjz = in.readString();
        baoche_yxq = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<Baoche> CREATOR = new Creator<Baoche>() {
        @Override
        public Baoche createFromParcel(Parcel in) {
            return new Baoche(in);
        }

        @Override
        public Baoche[] newArray(int size) {
            return new Baoche[size];
        }
    };

    public static Creator<Baoche> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baoche_ewmbm);
        dest.writeString(baoche_qsz);
        dest.writeString(baoche_zdz);
        dest.writeString(baoche_bzpsxh);
        dest.writeString(baoche_cph);
        dest.writeString(baoche_ysqy);
        dest.writeString(baoche_jsyxm);
        dest.writeString(baoche_yyqfr);
        dest.writeString(baoche_zytjz);
        dest.writeString(baoche_yxq);
    }


}
