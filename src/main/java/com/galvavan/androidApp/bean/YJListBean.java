package com.galvavan.androidApp.bean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * One shape is reused for notes, tracks, pictures and locations, and type and addType decide which
 * fields carry data. Being Serializable, every nested field type must also be serializable.
 */
public class YJListBean implements Serializable {
    public String travelNotesId;//旅行笔记id
    public String title;//标题
    public String userName;//作者名称
    public int sort;//序号
    public int orderBy;//排序
    public String picPath;//封面图片 单张
    public String createTime;//创建时间
    public String locId;//当地推荐商家id
    public String locName;//名称
    /**
     * 营业标签
     * -3、景点
     * -2、手机号码
     * -1、餐饮
     * 0、商家活动
     * 1、住家
     */
    public int picType;
    public String picTypeName;//商家标签名称
    public String trajectoryId;//自动轨迹id
    public String chapterId;
    public int isChapter;//是否是章节(0:不是章节，1:是章节)
    public int thumbsUpCount;//点赞数
    public int collectionCount;//收藏数
    public int listType;//列表类型(1:供收藏或点赞列表使用)
    public int isFixed;//是否是固定在列表顶部的(0:不是，1:是)
    public int type;// 0(旅行笔记)、1(自动轨迹)、3(美食攻略)、4(住宿攻略)、5(摄影作品)、6(位置收藏)、7(章节图片)',
    public boolean select;
    public String chapterExplain;//文件说明
    public int explainStyle;//样式(0:中间,1:左侧)
    public List<YJListBean> picList;//图片列表
    public int isOpen;//是否公开(0不公开，1公开)
    public int addType;// (1:旅行喜欢列表 2:位置收藏列表 3:旅行评论列表 4:旅行笔记列表  5:我的同编列表  9:编辑页使用)
    public List<YJListBean> trajectoryList;//户外轨迹

    /**
     * Nesting through this field and the list fields of the same type lets one entry hold others.
     */
    public YJListBean baseBean;//列表条目指向同数据源的 轨迹、足迹、多组图

    public int isFocus;//是否是关注的笔记(0:未关注，1:关注)

    /**
     * The noted default is 1 (shown), but an int field starts at 0, so whoever fills the object
     * must set 1 explicitly.
     */
    public int isShowNavigation;//是否显示导航(0:不显示，1:显示，默认显示)
    public double latitude;//纬度
    public double longitude;//经度

    public int isShowTrajectory;//是否显示户外轨迹(0:不显示，1:显示，默认不显示)

    public String navigationBookType;//发行商账号 所对应的指南

    public String countryName;//国家名(地图笔记中使用)
    public String provinceName;//省份名(地图笔记中使用)
    public String cityName;//城市名(地图笔记中使用)

    /**
     * Same as isShowNavigation: the noted default of 1 is not what an unset int gives.
     */
    public int isShowAll;//是否显示全部(0:不显示，1:显示，默认显示)(旅迹地图页面使用)

    public List<YJListBean> navigationList;//指南包

    public List<LatLng> lineList;//折线坐标集合(旅迹地图页面使用)

    public int isThumbsUp;//是否点赞点赞(0:未点赞，1:点赞)(地图笔记中使用)

    /**
     * Read latitude, longitude and lineList together with this value, since Baidu and AMap use
     * different coordinate systems.
     */
    public int mapType;// 地图类型(1:百度地图 2:高德地图)(展示在地图上的轨迹，直接存)

    public YJListBean() {
    }

    public String explainText;//变表 展示用文字
    public int isCollection;//收藏了此位置 供地图笔记使用

    public String shopName;//商家名字 用于表示 景点对应的商家
    public String shopId;//商家id 或景点对应的商家
    public String id;//首条线条的id

    public TrackingDetailsBean traceDetails;

    public String uploadYear;//上传年份
    public String photographerId;//摄影师id


    public int qg_type;//备注（0：地图点上的图片，1：头像）

    public String picId;
    public String picId1;
    public String picId2;
    public String picId3;
}
