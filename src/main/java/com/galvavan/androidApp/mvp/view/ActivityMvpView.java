/*
 * Declares the view-side result callbacks. Each method receives one BaseModel whose type argument
 * gives the payload shape: a single bean, a List, or a BasePageModel page. The raw BaseModel form
 * declares no payload at all. Through BaseMvpView it also inherits the shared error, progress and
 * status callbacks, so an implementing screen handles both the typed results and the common
 * states.
 */
package com.galvavan.androidApp.mvp.view;

import com.galvavan.androidApp.bean.AwarenessAndGeologyTypeBean;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.BasePageModel;
import com.galvavan.androidApp.bean.CommentBean;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.ExplainListBean;
import com.galvavan.androidApp.bean.FootPrintSearchBean;
import com.galvavan.androidApp.bean.FootprintYearBean;
import com.galvavan.androidApp.bean.GroupDetailsBean;
import com.galvavan.androidApp.bean.HometownBean;
import com.galvavan.androidApp.bean.IDBean;
import com.galvavan.androidApp.bean.InstallationCodeBean;
import com.galvavan.androidApp.bean.LoginBean;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.MyUplaodNavigationBean;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PhotographerCardBean;
import com.galvavan.androidApp.bean.PicDetailsBean;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.bean.SearchShareBean;
import com.galvavan.androidApp.bean.SearchUserBean;
import com.galvavan.androidApp.bean.ShareTrajectoryBean;
import com.galvavan.androidApp.bean.TrackingDetailsBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.bean.VersionBean;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.ui.activity.IdBean;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.upload.UploadInfo;

import java.util.List;

/**
 * An implementing class must supply every method here plus the five from BaseMvpView, since none
 * has a default body.
 */
public interface ActivityMvpView extends BaseMvpView {

    /**
     * Receives a List of NearbyImageBean, the same payload shape used by focusMyUserList,
     * collectPicList, nearPicLoc and many others below.
     */
    void atlasList(BaseModel<List<NearbyImageBean>> datas);
    /**
     * appPicShare and appletPic both receive a PicPathBean.
     */
    void appPicShare(BaseModel<PicPathBean> datas);
    //三方注册
    void appThreeRegister(BaseModel<LoginBean> datas);
    //添加评论
    void addPicComment(BaseModel datas);
    //分享轨迹到微信生成二维码
    void appletPic(BaseModel<PicPathBean> datas);
    //关注我的用户
    void focusMyUserList(BaseModel<List<NearbyImageBean>> datas);
    void addShootingLoc(BaseModel datas);
    void myHometown(BaseModel<HometownBean> datas);
    void nearPicLoc(BaseModel<List<NearbyImageBean>> datas);
    //获取照片和视频记录数据
    void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> datas);
    void updatePicInfoThree(BaseModel datas);
    //获取登录验证码
    void sendSmsCode(BaseModel datas);
    /**
     * Receives a single NearbyImageBean, not a list; getNearPicNewThree, getPhotographerCardIntro,
     * picLabelCount, getShare and getPicInfoDetailThree2 use the same shape.
     */
    void getPhotographerSumInfo(BaseModel<NearbyImageBean> datas);
    //获取我搜索的用户卡片
    void getUserInfoByPhoneOrName(BaseModel<SearchUserBean> datas);
    //点击定位到附近打卡的地方（带用户id）
    void getNearPicNewThree(BaseModel<NearbyImageBean> datas);
    //收藏集合
    void collectPicList(BaseModel<List<NearbyImageBean>> datas);
    void getPhotographerCardIntro(BaseModel<NearbyImageBean> datas);
    //搜索分享内容
    void searchShareList(BaseModel<SearchShareBean> datas);
    //旧收藏
    void myFocusUserByPicCountList(BaseModel<List<NearbyImageBean>> datas);
    /**
     * CommentBean appears only in this callback.
     */
    void listPicComment(BaseModel<List<CommentBean>> datas);
    //版本
    void appEdition(BaseModel<VersionBean> datas);
    //年份搜索
    void searchYearList(BaseModel<List<CommonType>> datas);
    //取消摄影师入驻
    void cancelUserThree(BaseModel datas);
    //入驻区域搜索
    void listLocPubs(BaseModel<List<RegionBean>> datas);
    //添加评论点赞
    void addPicCommentThumbsUp(BaseModel datas);
    void sharePicList(BaseModel<List<MatchingImageBean>> datas);
    //摄影师卡片
    void getPhotographerCard(BaseModel<PhotographerCardBean> datas);
    //更新头像
    void updateAvatarApp(BaseModel datas);
    /**
     * Shares the List<RegionBean> payload with listLocPubs and picLabelListByLabelId.
     */
    void signPhotographerList(BaseModel<List<RegionBean>> datas);
    //分享轨迹
    void shareTrajectory(BaseModel<ShareTrajectoryBean> datas);
    /**
     * The upload outcome is typed as UploadInfo, imported from the ui.upload package rather than
     * from bean.
     */
    void upLoadFiles(BaseModel<UploadInfo> datas);
    void retrievePwd(BaseModel datas);
    //活动版本详细轨迹信息
    void listTeamInfoActiveDetails(BaseModel<GroupDetailsBean> datas);
    //活动版本轨迹信息
    void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> datas);
    //三方登录第四步
    void appRegisterThree(BaseModel<LoginBean> datas);
    /**
     * Takes a List of FootprintYearBean; searchYearList, by contrast, gets List<CommonType>.
     */
    void myselfPicSearch(BaseModel<List<FootprintYearBean>> datas);
    void picLabelCount(BaseModel<NearbyImageBean> datas);
    /**
     * Takes a raw BaseModel, while appEdition receives a typed VersionBean.
     */
    void versionNum(BaseModel datas);
    //获取我关注的用户列表
    void myFocusUserList(BaseModel<List<NearbyImageBean>> datas);
    //更新密码
    void updatePassword(BaseModel datas);
    void nearPicNavigation(BaseModel<List<NearbyImageBean>> datas);
    /**
     * Receives paged NearbyImageBean results, unlike nearPicNavigation just above, which gets the
     * whole List at once.
     */
    void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> datas);
    //获取用户分享的摄影师内容
    void getShare(BaseModel<NearbyImageBean> datas);

    /**
     * Through addSharePic below, every share callback takes a raw BaseModel except addShare, which
     * gets an IDBean. IDBean, from the bean package, and the IdBean used by focus, from the
     * ui.activity package, are distinct types.
     */
    void updateSharePic(BaseModel datas);
    //分享轨迹
    void updateShareTrace(BaseModel datas);
    //更改分享轨迹标题
    void updateShareTitle(BaseModel datas);
    //更改分享轨迹介绍
    void updateShareIntroduce(BaseModel datas);
    //是否公开
    void updateShareIsOpen(BaseModel datas);
    //更改分享轨迹的隐藏和展示
    void updateShareShowTime(BaseModel datas);
    void updateShareLoc(BaseModel datas);
    //删除分享的某一项
    void deleteShareTraceId(BaseModel datas);
    //删除分享的内容
    void deleteShare(BaseModel datas);
    //分享的添加
    void addShare(BaseModel<IDBean> datas);
    //分享的图片添加
    void addSharePic(BaseModel datas);
    //更新标签
    void updatePicLabel(BaseModel datas);
    //更新地点
    void updatePicLocNew(BaseModel<List<NearbyImageBean>> datas);
    //取消关注
    void focus(BaseModel<IdBean> datas);
    //获取标签
    void picTypeList(BaseModel<List<PicTypesBean>> datas);
    //获取地点
    void listLoc(BaseModel<List<CommonType>> datas);
    void websiteBriefIntrodution(BaseModel datas);


    //修改用户信息
    void updateUserInfoApp(BaseModel datas);

    //获取验证码
    void getAuthenticationCode(BaseModel datas);

    //验证验证码
    void checkSmsCode(BaseModel datas);
    //画路线轨迹
    void addNavigationBookLineTrace(BaseModel datas);
    //首页类型分类
    void picInfoLocDate(BaseModel<List<NearbyImageBean>> datas);
    /**
     * Entries arrive as a List of ExplainListBean.
     */
    void useExplainList(BaseModel<List<ExplainListBean>> datas);
    /**
     * Uses TrackingDetailsNewBean, a separate type from the TrackingDetailsBean given to
     * getLatitudeAndLongitudeTrace.
     */
    void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> datas);
    //隐私政策
    void privacyPolicyNew(BaseModel datas);
    //三方注册预注册(新版改成判断注册还是登录)
    void register(BaseModel<LoginBean> datas);
    //第三方注册时候登录信息
    void userSmsRegisterCheck(BaseModel<LoginBean> datas);

    /**
     * sign_in, register, userSmsRegisterCheck, appThreeRegister and appRegisterThree all receive a
     * LoginBean, so one routine can consume any of them.
     */
    void sign_in(BaseModel<LoginBean> datas);

    /**
     * Through helpByAPP, each callback takes a raw BaseModel except photographerNavigation, which
     * gets a page of MyUplaodNavigationBean.
     */
    void updateMobile(BaseModel datas);

    void updateUserThree(BaseModel datas);

    void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> datas);

    void addPicCommentInfo(BaseModel datas);

    void updatePhotographerCardIntro(BaseModel datas);

    void addPicLabel(BaseModel datas);

    void deletePicLabel(BaseModel datas);

    void deletePicComment(BaseModel datas);

    void addPicCommentReport(BaseModel datas);

    void deletePic(BaseModel datas);

    void addPulledBlack(BaseModel datas);

    void helpByAPP(BaseModel datas);

    //修改位置顺序
    void updateOrderBy(BaseModel datas);

    /**
     * Typed reply carrying an InstallationCodeBean.
     */
    void installationCode(BaseModel<InstallationCodeBean> datas);

    //取消登记
    void cancellationUser(BaseModel datas);

    //游记三版本
    void getPicInfoDetailThree(BaseModel<PicDetailsBean> datas);
    //游记详情(老版本)
    void getPicInfoDetailThree2(BaseModel<NearbyImageBean> datas);
    //游记列表
    void getPicInfoList(BaseModel<List<NearbyImageBean>> datas);
    //游记列表(带时间)
    void getPicInfoList2(BaseModel<List<MatchingImageBean>> datas);


    /**
     * Each of the four callbacks from here to awarenessAndGeologyType receives its own single bean
     * type.
     */
    void footprintSearch(BaseModel<FootPrintSearchBean> datas);

    void getLatitudeAndLongitudeTrace(BaseModel<TrackingDetailsBean> datas);

    void getUserInfo(BaseModel<UserInfoBean> datas);

    void awarenessAndGeologyType(BaseModel<AwarenessAndGeologyTypeBean> datas);

    void deletePhotographerSharePic(BaseModel datas);

    /**
     * Receives MatchingImageBean items, whereas sharePicLists just below delivers NearbyImageBean
     * items.
     */
    void selectSharePicList(BaseModel<List<MatchingImageBean>> datas);

    //分享照片集合
    void sharePicLists(BaseModel<List<NearbyImageBean>> datas);

    void picLabelListByLabelId(BaseModel<List<RegionBean>> datas);

    /**
     * Receives a single SearchShareBean, the same type that searchShareList receives.
     */
    void removePhotographerList(BaseModel<SearchShareBean> datas);

    void deleteSharePic(BaseModel datas);

    void picSumInfoList(BaseModel<List<NearbyImageBean>> datas);

    void picAttributeList(BaseModel<List<NearbyImageBean>> datas);

    /**
     * Receives List<CommonType>, matching searchYearList and listLoc.
     */
    void reportMessage(BaseModel<List<CommonType>> datas);

    /**
     * Receives List<PicTypesBean>, the same shape as picTypeList.
     */
    void listPicLabel(BaseModel<List<PicTypesBean>> datas);
    //新游记电波地
    void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> datas);
    //电波地点击进接口切年份
    void picCountSum(BaseModel<List<NearbyImageBean>> datas);
    //摄影师线路点赞列表
    void picCommentThumbsUpList(BaseModel<List<NavigationBookDetails>> datas);
    //获取摄影师动态
    void photographerRealTrajectoryList(BaseModel<List<GroupListBean>> datas);

    /**
     * Takes a raw BaseModel with no declared payload, like many callbacks here.
     */
    void addApplySpecialInvitation(BaseModel datas);


}
