/*
 * Serializable holder of twenty-one String fields, two int flags and five nested objects (Banji,
 * CidinfoEntity, PicinfoEntity, MediainfoEntity, XuexiaoEntity). Every setter just stores its
 * argument and every getter returns the stored value, so nothing here is derived, parsed or
 * validated. The two int flags read 0 when never set, while every String and object field stays
 * null.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

//keshi信息
public class ClassesEntity implements Serializable{

    /**
     * price, oldprice, kprice and buyprice are all text, so comparing or summing them needs
     * parsing by the caller, and this class enforces no relation between them.
     */
    private String media,name,type,cid,content,keshi,shiyong,ksurl,price,nums,kid,oldprice,
            kprice,pingfen,addtime,points,pic,status,statusname,buyprice,xid;
    /**
     * Banji is a non-static inner class, so a new one has to be made through an existing instance,
     * for example entity.new Banji().
     */
    private Banji banji;
    private CidinfoEntity cidinfo;
    /**
     * picinfo and mediainfo are separate from the plain pic and media strings; nothing here keeps
     * the object and the string in step.
     */
    private PicinfoEntity picinfo;
    private MediainfoEntity mediainfo;
    /**
     * These are primitive ints rather than Integer, so a value that was never set reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int isnew,autoplay;
    private XuexiaoEntity xuexiao;

    public String getKsurl() {
        return ksurl;
    }

    public void setKsurl(String ksurl) {
        this.ksurl = ksurl;
    }

    public int getAutoplay() {
        return autoplay;
    }

    public void setAutoplay(int autoplay) {
        this.autoplay = autoplay;
    }

    public Banji getBanji() {
        return banji;
    }

    public void setBanji(Banji banji) {
        this.banji = banji;
    }

    public XuexiaoEntity getXuexiao() {
        return xuexiao;
    }

    public void setXuexiao(XuexiaoEntity xuexiao) {
        this.xuexiao = xuexiao;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * status and statusname are set separately, and nothing here keeps the name matching the
     * status value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getShiyong() {
        return shiyong;
    }

    public void setShiyong(String shiyong) {
        this.shiyong = shiyong;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKprice() {
        return kprice;
    }

    public void setKprice(String kprice) {
        this.kprice = kprice;
    }

    public String getPingfen() {
        return pingfen;
    }

    public void setPingfen(String pingfen) {
        this.pingfen = pingfen;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public PicinfoEntity getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(PicinfoEntity picinfo) {
        this.picinfo = picinfo;
    }

    public MediainfoEntity getMediainfo() {
        return mediainfo;
    }

    public void setMediainfo(MediainfoEntity mediainfo) {
        this.mediainfo = mediainfo;
    }

    public CidinfoEntity getCidinfo() {
        return cidinfo;
    }

    public void setCidinfo(CidinfoEntity cidinfo) {
        this.cidinfo = cidinfo;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    /**
     * buyprice is stored independently of price and kprice; the caller decides which of them
     * applies.
     */
    public String getBuyprice() {
        return buyprice;
    }

    public void setBuyprice(String buyprice) {
        this.buyprice = buyprice;
    }

    /**
     * The fields of this group are public and also have accessors, so code can write them directly
     * without going through the setters. laoshiinfo holds a nested LaoshiEntity.
     */
    public class Banji{
        public String banjiname,laoshiname,touxiang,luid,jiaoshi;
        public LaoshiEntity laoshiinfo;

        public LaoshiEntity getLaoshiinfo() {
            return laoshiinfo;
        }

        public void setLaoshiinfo(LaoshiEntity laoshiinfo) {
            this.laoshiinfo = laoshiinfo;
        }

        public String getLaoshiname() {
            return laoshiname;
        }

        public void setLaoshiname(String laoshiname) {
            this.laoshiname = laoshiname;
        }

        public String getLuid() {
            return luid;
        }

        public void setLuid(String luid) {
            this.luid = luid;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public String getBanjiname() {
            return banjiname;
        }

        public void setBanjiname(String banjiname) {
            this.banjiname = banjiname;
        }

        public String getJiaoshi() {
            return jiaoshi;
        }

        public void setJiaoshi(String jiaoshi) {
            this.jiaoshi = jiaoshi;
        }
    }
}
