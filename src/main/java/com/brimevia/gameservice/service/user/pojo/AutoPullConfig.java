/*
 * Holds the auto-pull section of a JSON config: one enable flag plus a list of entries, each
 * carrying an int index, a name string and a picture string.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoPullConfig {
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("auto_pull_list")
    public List<AutoPullConfigBean> autoPullBeanList;
    public class AutoPullConfigBean {
        @SerializedName("index")
        public int autoBeanIndex;

        @SerializedName("auto_bean_name")
        public String autoBeanName;

        @SerializedName("auto_bean_pic")
        public String autoBeanPic;
    }
}
