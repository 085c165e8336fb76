// Stand-in for OpenIM's com.alibaba.mobileim.gingko.model.base.PicViewObject: a picture shown in the kit's image viewer.
package com.alibaba.mobileim.gingko.model.base;

import java.io.Serializable;

public class PicViewObject implements Serializable {
    private String picPreViewUrl;
    private String picUrl;
    private long picId;
    private int picType;

    public void setPicPreViewUrl(String picPreViewUrl) {
        this.picPreViewUrl = picPreViewUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }
}
