/*
 * Groups eight lists and one single item from MainEntity into one row object for a multi-item
 * adapter. It extends MultiItemEntity, so the adapter asks getItemType to tell rows apart, and
 * setItemType changes the answer. Each list is stored and returned by reference, with no copying
 * or null checks. Fields that are never set stay null, and the adapter has to handle that.
 */
package com.taltarex.studentmanager.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.taltarex.studentmanager.Entity.MainEntity;

import java.util.List;

public class IndexBean extends MultiItemEntity {

    /**
     * Four lists share the element type MainEntity.Banner and three share
     * MainEntity.XianxiaEntity, so the compiler cannot catch a mix-up between their setters; only
     * the method name tells them apart.
     */
    private List<MainEntity.Banner> banner;
    private List<MainEntity.Banner> gonggao;
    private List<MainEntity.Banner> news;
    private List<MainEntity.Banner> edit;
    private List<MainEntity.laoshi> laoshi;
    private List<MainEntity.XianxiaEntity> xianxia;
    private List<MainEntity.XianxiaEntity> zaixian;
    private List<MainEntity.XianxiaEntity> jiazhang;
    private MainEntity.Banner jieshao;
    /**
     * Starts at 0, so a bean whose setItemType is never called reports type 0.
     */
    private int itemType = 0;

    public List<MainEntity.Banner> getEdit() {
        return edit;
    }

    public void setEdit(List<MainEntity.Banner> edit) {
        this.edit = edit;
    }

    public List<MainEntity.Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<MainEntity.Banner> banner) {
        this.banner = banner;
    }

    public List<MainEntity.Banner> getGonggao() {
        return gonggao;
    }

    public void setGonggao(List<MainEntity.Banner> gonggao) {
        this.gonggao = gonggao;
    }

    public List<MainEntity.Banner> getNews() {
        return news;
    }

    public void setNews(List<MainEntity.Banner> news) {
        this.news = news;
    }

    public List<MainEntity.laoshi> getLaoshi() {
        return laoshi;
    }

    public void setLaoshi(List<MainEntity.laoshi> laoshi) {
        this.laoshi = laoshi;
    }

    public List<MainEntity.XianxiaEntity> getXianxia() {
        return xianxia;
    }

    public void setXianxia(List<MainEntity.XianxiaEntity> xianxia) {
        this.xianxia = xianxia;
    }

    public List<MainEntity.XianxiaEntity> getZaixian() {
        return zaixian;
    }

    public void setZaixian(List<MainEntity.XianxiaEntity> zaixian) {
        this.zaixian = zaixian;
    }

    public List<MainEntity.XianxiaEntity> getJiazhang() {
        return jiazhang;
    }

    public void setJiazhang(List<MainEntity.XianxiaEntity> jiazhang) {
        this.jiazhang = jiazhang;
    }

    public MainEntity.Banner getJieshao() {
        return jieshao;
    }

    public void setJieshao(MainEntity.Banner jieshao) {
        this.jieshao = jieshao;
    }

    /**
     * Reads the local field, so the value last passed to setItemType is what the adapter sees on
     * its next lookup.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


}
