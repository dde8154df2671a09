package com.solroro.kbdheart.bean;

import com.google.gson.annotations.SerializedName;
import com.ixrivio.base.bean.BaseBean;

import java.io.Serializable;

/**
 * 用户键盘上的人设。Java, because callers write the loading flag both as isLoading and as loading.
 * id -1 is the local "+" entry.
 */
public class KeyboardInfoBean extends BaseBean implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("emoji")
    public String emoji;

    public transient boolean isSelected;
    public transient boolean isLoading;

    public boolean getLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
