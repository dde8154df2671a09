package com.solroro.kbdheart.bean;

import com.google.gson.annotations.SerializedName;
import com.ixrivio.base.bean.BaseBean;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * 人设 / 话题条目。Java, because callers read isVip and isExist both as fields and as calls, and
 * write isExist also as exist. isExist 0 = already on the keyboard; isVip 0 = members only.
 */
public class CategoryInfoBean extends BaseBean implements Serializable {
    @SerializedName("id")
    public int id;

    //话题 id，用于开场白
    @SerializedName("xid")
    public String xid;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("emoji")
    public String emoji;

    @SerializedName("prompt")
    public String prompt;

    @SerializedName("q")
    public String question;

    @SerializedName("a")
    public String answer;

    @SerializedName("is_vip")
    public int isVip;

    @SerializedName("is_exist")
    public int isExist;

    @SerializedName("use_num")
    public int useNum;

    public transient boolean isLoading;
    public transient boolean isSelect;

    public int isVip() {
        return isVip;
    }

    public int isExist() {
        return isExist;
    }

    public int getExist() {
        return isExist;
    }

    public void setExist(int exist) {
        isExist = exist;
    }

    /** 使用人数：10000 及以上以 "w" 为单位，最多一位小数，如 15000 为 "1.5w" */
    public String useCount() {
        if (useNum < 10000) return String.valueOf(useNum);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        return nf.format(useNum / 10000.0) + "w";
    }
}
