/*
 * Holds app-wide state that screens share through one lazily created instance. The setShare*
 * methods write the fields that describe a share: id, type, text lines and an image, list, bitmap
 * or map. The share activities then read those fields back in their getData. Most overloads also
 * reset the text fields they don't take to "", so lines from an earlier share are not shown again.
 * Map, track and image beans are kept in the same object for other screens. A cached thread pool
 * is created on first demand.
 */
package com.galvavan.androidApp.ui;

import android.graphics.Bitmap;

import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicBigBean;
import com.galvavan.androidApp.bean.ShareTrackLookBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalValue {

    /**
     * The single shared instance; it stays null until the first getInstance call creates it.
     */
    private static GlobalValue instance=null;

    //时间是否是实时的时间
    public boolean localDate;



    public String groupId;
    //地图上的相机动态地表示的数据bean类
    public SaveLocationBean saveLocationBean;
    /**
     * Static tuning values, shared across the process no matter which instance is used.
     */
    public static int showAltitude=1000;
    public static int showAltitudeHigh=500;
    public static int trackDistance1=1000000;
    public static int trackDistance2=3000000;
    public static  int accuracy=200;

    public static int imageRefresh1 = 1000;

    public static int imageRefresh2 = 1000;

    public String picPath;

    public Map<String,Object> saveMap;

    public int picNoLocNum;

    public boolean isUploadFile=false;

    /**
     * Read from TimeUtil once, when the single instance is constructed, and not refreshed
     * afterwards.
     */
    public String year= String.valueOf(TimeUtil.getCurrentYear());
    //最新的一个关于博文的bean类
    public NearbyImageBean saveNearbyImageBean;





    public int index;

    public static int butIsShow;

    /**
     * Static, so this list belongs to the class rather than to the instance returned by
     * getInstance.
     */
    public static List<NearbyImageBean> buyImageList=new ArrayList<>();


    public String openAlbumName;

    public boolean isLimit=false;


    public List<PicBigBean> picList;

    public List<MatchingImageBean> selectImage;

    public static float trackWidth;

    public String groupPicId;

    public String groupName;

    public  String content1;

    public  String content2;

    public  String message;

    public  String hint;

    public String shareId;

    public String name;

    public String picId;

    public String image;

    public Map<String,Object> shareMap;

    /**
     * Set to true only by the five-argument setShareImageMoreValue; the other image and bitmap
     * setters set it to false.
     */
    public boolean showSize;

    public int shareType ;

    public int download;

    /**
     * Written by setBitmap, the Bitmap overload of setShareImageMoreValue and
     * setShareMapScreenshotValue.
     */
    private Bitmap bitmap;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlobalValue getInstance(){
        if (instance==null){
            instance=new GlobalValue();
        }
        return instance;
    }

    private ExecutorService executorService;
//保存底图的数据来源
    private List<NearbyImageBean> saveImageList;
    //保存轨迹的数据来源
    private SaveLocationBean saveTrackBean;
    //保存轨迹的数据来源
    private SaveLocationBean saveTrackBean1;
    //分享看轨迹的数据bean类
    private ShareTrackLookBean shareTrackLookBean;

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Returns the executor passed to setExecutorService if there is one. Otherwise it creates a
     * cached thread pool once and stores it, so later calls reuse that pool.
     */
    public ExecutorService getExecutorService() {

        if (this.executorService != null) {
            return executorService;
        }
        this.executorService = Executors.newCachedThreadPool();
        return executorService;
    }

    public void setSelectImage( List<MatchingImageBean> selectImage) {
        this.selectImage = selectImage;
    }

    public List<MatchingImageBean> getSelectImage() {
        return selectImage;
    }

    /**
     * Clears all four text fields so that a share screen reading them does not show text left over
     * from an earlier share.
     */
    public void setShareValue(String shareId,int shareType){
        this.shareId=shareId;
        this.shareType=shareType;
        this.content1="";
        this.content2="";
        this.message="";
        this.hint="";
    }
    //缺少略缩图
    public void setShareValue(String shareId,int shareType,String content1,String content2){
        this.shareId=shareId;
        this.shareType=shareType;
        this.content1=content1;
        this.content2=content2;
        this.message="";
        this.hint="";
    }
    //缺少略缩图
    public void setShareValueMessage(String shareId,int shareType,String content1,String content2,String message){
        this.shareId=shareId;
        this.shareType=shareType;
        this.content1=content1;
        this.content2=content2;
        this.message=message;
        this.hint="";
    }

    /**
     * Also sets showSize to false, so a value left from a multi-image share is not carried over.
     */
    public void setShareValue(String shareId,int shareType,String image,String content1,String content2){
        this.shareId=shareId;
        this.shareType=shareType;
        this.image=image;
        showSize=false;
        this.content1=content1;
        this.content2=content2;
        this.message="";
        this.hint="";
    }

    public void setShareValue(String shareId,int shareType,String image,String content1,String content2,String message){
        this.shareId=shareId;
        this.shareType=shareType;
        this.image=image;
        showSize=false;
        this.content1=content1;
        this.content2=content2;
        this.message=message;
        this.hint="";
    }

    /**
     * Only overload that sets showSize to true; content2 and hint are cleared.
     */
    public void setShareImageMoreValue(String shareId,int shareType,  List<MatchingImageBean> selectImage,String content1,String message){
        this.shareId=shareId;
        this.shareType=shareType;
        this.selectImage=selectImage;
        this.content1=content1;
        this.content2="";
        this.message=message;
        showSize=true;
        this.hint="";
    }
    public void setShareImageMoreValue(String shareId,int shareType,   List<MatchingImageBean> selectImage,String content1,String content2,String message){
        this.shareId=shareId;
        this.shareType=shareType;
        this.selectImage=selectImage;
        this.content1=content1;
        this.content2=content2;
        this.message=message;
        showSize=false;
        this.hint="";
    }

    public void setShareImageMoreValue(String shareId,int shareType, List<MatchingImageBean> selectImage,String content1,String content2,String message,String hint){
        this.shareId=shareId;
        this.shareType=shareType;
        this.selectImage=selectImage;
        this.content1=content1;
        this.content2=content2;
        this.message=message;
        this.hint=hint;
        showSize=false;
    }
    /**
     * Stores a bitmap instead of a list; selectImage keeps whatever it held before.
     */
    public void setShareImageMoreValue(String shareId,int shareType,Bitmap bitmap,String content1,String content2,String message){
        this.shareId=shareId;
        this.shareType=shareType;
        this.bitmap=bitmap;
        this.content1=content1;
        this.content2=content2;
        this.message=message;
        showSize=false;
        this.hint="";
    }

    /**
     * shareId is set to "" and shareType is not touched, so the type from the previous share
     * remains.
     */
    public void setShareMapScreenshotValue(Map<String, Object> shareMap, Bitmap bitmap,String content1,String content2,String message){
        this.shareId="";
        this.shareMap=shareMap;
        this.bitmap=bitmap;
        this.content1=content1;
        this.content2=content2;
        this.message=message;
        this.showSize=false;
        this.hint="";
    }
    /**
     * Changes only the map and the text fields; shareId, shareType, image, bitmap and showSize
     * keep their earlier values.
     */
    public void setShareTrackLookValueMessage(Map<String, Object> shareMap,String content1,String message){
        this.shareMap=shareMap;
        this.content1=content1;
        this.content2="";
        this.message=message;
        this.hint="";
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The two track slots are independent; setting one leaves the other unchanged.
     */
    public void setSaveTrackBean(SaveLocationBean saveTrackBean) {
        this.saveTrackBean = saveTrackBean;
    }

    public void setSaveTrackBean1(SaveLocationBean saveTrackBean1) {
        this.saveTrackBean1 = saveTrackBean1;
    }

    public SaveLocationBean getSaveTrackBean1() {
        return saveTrackBean1;
    }

    public SaveLocationBean getSaveTrackBean() {
        return saveTrackBean;
    }

    public ShareTrackLookBean getShareTrackLookBean() {
        return shareTrackLookBean;
    }

    public void setShareTrackLookBean(ShareTrackLookBean shareTrackLookBean) {
        this.shareTrackLookBean = shareTrackLookBean;
    }

    public void setSaveImageList(List<NearbyImageBean> saveImageList) {
        this.saveImageList = saveImageList;
    }

    public List<NearbyImageBean> getSaveImageList() {
        return saveImageList;
    }
}
