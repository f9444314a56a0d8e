/*
 * Serializable holder of several sections: a Version, a Config, three lists of Banner, three lists
 * of XianxiaEntity, one Banner for jieshao and a list of laoshi entries. Each section is only
 * stored and returned by its accessors. The only logic is XianxiaEntity.getStatusname, which turns
 * a null or empty value into an empty string. All five nested types are non-static inner classes,
 * so code that builds them by hand needs an existing MainEntity, for example main.new Banner().
 */
package com.taltarex.studentmanager.Entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

//首页
public class MainEntity implements Serializable{

    /**
     * version and config are single objects, and either stays null until set.
     */
    private Version version;
    private Config config;
    /**
     * gonggao and news reuse the Banner type, so items in all three lists share the fields id,
     * picinfo, addtime, minicontent, url and title.
     */
    private List<Banner> banner,gonggao,news;
    /**
     * xianxia, zaixian and jiazhang all use XianxiaEntity, so their items carry the same fields.
     */
    private List<XianxiaEntity> xianxia,zaixian,jiazhang;
    /**
     * Unlike the other Banner sections, jieshao is a single object, not a list, and it is null
     * when not set.
     */
    private Banner jieshao;
    /**
     * This is a list of the inner class laoshi. The field and the class share one name, which Java
     * allows because type names and variable names live in separate namespaces.
     */
    private List<laoshi> laoshi;

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public List<MainEntity.laoshi> getLaoshi() {
        return laoshi;
    }

    public void setLaoshi(List<MainEntity.laoshi> laoshi) {
        this.laoshi = laoshi;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Banner> getGonggao() {
        return gonggao;
    }

    public void setGonggao(List<Banner> gonggao) {
        this.gonggao = gonggao;
    }

    public List<Banner> getNews() {
        return news;
    }

    public void setNews(List<Banner> news) {
        this.news = news;
    }

    public Banner getJieshao() {
        return jieshao;
    }

    public void setJieshao(Banner jieshao) {
        this.jieshao = jieshao;
    }

    public List<XianxiaEntity> getXianxia() {
        return xianxia;
    }

    public void setXianxia(List<XianxiaEntity> xianxia) {
        this.xianxia = xianxia;
    }

    public List<XianxiaEntity> getZaixian() {
        return zaixian;
    }

    public void setZaixian(List<XianxiaEntity> zaixian) {
        this.zaixian = zaixian;
    }

    public List<XianxiaEntity> getJiazhang() {
        return jiazhang;
    }

    public void setJiazhang(List<XianxiaEntity> jiazhang) {
        this.jiazhang = jiazhang;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Item type for the three XianxiaEntity lists; it has the same fields as JiazhangEntity plus
     * keshi, statusname and type.
     */
    public class XianxiaEntity implements Serializable{

        private String name;
        private String shiyong;
        private String nums;
        private String kprice;
        private String kid;
        private String keshi;
        private String statusname,type;
        private PicinfoEntity picinfo;

        /**
         * TextUtils.isEmpty covers both null and length zero, so either gives "" and a missing
         * status never reaches callers as null. Any other stored value, including a blank "  ", is
         * returned unchanged.
         */
        public String getStatusname() {
            if(TextUtils.isEmpty(statusname)){
                return "";
            }else{
                return statusname;
            }

        }

        /**
         * The setter stores null as is; the empty-string fallback happens only when the value is
         * read.
         */
        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public PicinfoEntity getPicinfo() {
            return picinfo;
        }

        public void setPicinfo(PicinfoEntity picinfo){
            this.picinfo = picinfo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShiyong() {
            return shiyong;
        }

        public void setShiyong(String shiyong) {
            this.shiyong = shiyong;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getKprice() {
            return kprice;
        }

        public void setKprice(String kprice) {
            this.kprice = kprice;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }
    }

    /**
     * Shared item type for the banner, gonggao, news and jieshao sections.
     */
    public class Banner implements Serializable{

        private String id;
        private PicinfoEntity picinfo;
        private String addtime;
        private String minicontent;
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The accessor pair is named Titlel but reads and writes the field title. Tools that map
         * by field name see title, while tools that map by accessor names see a property called
         * titlel.
         */
        public String getTitlel() {
            return title;
        }

        public void setTitlel(String title) {
            this.title = title;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getMinicontent() {
            return minicontent;
        }

        public void setMinicontent(String minicontent) {
            this.minicontent = minicontent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public PicinfoEntity getPicinfo() {
            return picinfo;
        }

        public void setPicinfo(PicinfoEntity picinfo){
            this.picinfo = picinfo;
        }
    }

    /**
     * Lower-case inner class holding five String fields; haopinglv is text, so any numeric use
     * needs parsing.
     */
    public class laoshi implements Serializable{

        private String laoshiname,jiaoxue,touxiang,haopinglv,url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLaoshiname() {
            return laoshiname;
        }

        public void setLaoshiname(String laoshiname) {
            this.laoshiname = laoshiname;
        }

        public String getJiaoxue() {
            return jiaoxue;
        }

        public void setJiaoxue(String jiaoxue) {
            this.jiaoxue = jiaoxue;
        }

        public String getHaopinglv() {
            return haopinglv;
        }

        public void setHaopinglv(String haopinglv) {
            this.haopinglv = haopinglv;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }
    }

    /**
     * Its fields are public and also have accessors. version, url, force and content are all text,
     * so force is not a boolean and callers must interpret the string.
     */
    public class Version implements Serializable{
        public String version,url,force,content;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getForce() {
            return force;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Holds the same eight String keys as ConfigEntity plus regurl, kefuurl and tixianurl, and
     * four int flags.
     */
    public class Config implements Serializable{

        private String banner,gonggao,news,laoshi,jieshao,xianxia,zaixian,jiazhang,regurl,kefuurl,tixianurl;
        /**
         * These are primitive ints, so any flag that was never set reads as 0.
         */
        private int isedit,isshenhe,version,islogin;

        public String getKefuurl() {
            return kefuurl;
        }

        public void setKefuurl(String kefuurl) {
            this.kefuurl = kefuurl;
        }

        public String getTixianurl() {
            return tixianurl;
        }

        public void setTixianurl(String tixianurl) {
            this.tixianurl = tixianurl;
        }

        public int getIslogin() {
            return islogin;
        }

        public void setIslogin(int islogin) {
            this.islogin = islogin;
        }

        public String getRegurl() {
            return regurl;
        }

        public void setRegurl(String regurl) {
            this.regurl = regurl;
        }

        /**
         * Returns the int version from Config, not the String version in MainEntity.Version, so
         * comparing the two needs a conversion.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getIsshenhe() {
            return isshenhe;
        }

        public void setIsshenhe(int isshenhe) {
            this.isshenhe = isshenhe;
        }

        public int getIsedit() {
            return isedit;
        }

        public void setIsedit(int isedit) {
            this.isedit = isedit;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getGonggao() {
            return gonggao;
        }

        public void setGonggao(String gonggao) {
            this.gonggao = gonggao;
        }

        public String getNews() {
            return news;
        }

        public void setNews(String news) {
            this.news = news;
        }

        public String getLaoshi() {
            return laoshi;
        }

        /**
         * The parameter is named laoshiName, but it sets the laoshi field like any other setter.
         */
        public void setLaoshi(String laoshiName) {
            this.laoshi = laoshiName;
        }

        public String getJieshao() {
            return jieshao;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public String getXianxia() {
            return xianxia;
        }

        public void setXianxia(String xianxia) {
            this.xianxia = xianxia;
        }

        public String getZaixian() {
            return zaixian;
        }

        public void setZaixian(String zaixian) {
            this.zaixian = zaixian;
        }

        public String getJiazhang() {
            return jiazhang;
        }

        public void setJiazhang(String jiazhang) {
            this.jiazhang = jiazhang;
        }
    }
}
