/*
 * Reply carrying a list of NewsEntity as data, alongside errcode, errmsg and content from
 * BaseBean.
 */
package com.taltarex.studentmanager.Bean;

import com.taltarex.studentmanager.Entity.NewsEntity;

import java.util.List;

public class NewsNoticeListBean extends BaseBean {

    private List<NewsEntity> data;

    public List<NewsEntity> getData() {
        return data;
    }

    public void setData(List<NewsEntity> data) {
        this.data = data;
    }
}
