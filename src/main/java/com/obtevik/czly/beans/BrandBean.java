package com.obtevik.czly.beans;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A car brand or model (getbrandlist items). The A-Z index bar groups them by the pinyin of name.
 */
public class BrandBean extends BaseIndexPinyinBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The index bar converts this text to pinyin; a null name becomes "" so the conversion never
     * receives null.
     */
    @Override
    public String getTarget() {
        return name == null ? "" : name;
    }
}
