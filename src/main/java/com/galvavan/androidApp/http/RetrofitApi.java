/*
 * Declares the app's HTTP endpoints as Retrofit methods. Retrofit generates the implementation,
 * and leavingOutNulls wraps it so form and part maps may contain null values. Each method only
 * describes a request: nothing is sent until the returned Call is executed or enqueued, and a Call
 * runs only once. Most methods pair the session header with a field map and parse a BaseModel
 * envelope, typed where a bean is given and raw otherwise. The account and static-page calls near
 * the top send no session id.
 */
package com.galvavan.androidApp.http;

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
import com.galvavan.androidApp.bean.NavigationBean;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PhotographerCardBean;
import com.galvavan.androidApp.bean.PicBean;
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

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit service for every request, relative to "api.base.url". Every request is a form POST
 * (null entries left out, see {@link #leavingOutNulls}) with the session id in the header
 * {@link #SESSION_ID}; uploads are multipart with the file as part "file".
 */
public interface RetrofitApi {

    /** Request header that carries the session id. */
    String SESSION_ID = "sessionId";

    /**
     * Like the other account calls up to retrievePwd, except the three that take sessionId, this
     * sends only the form map and no session header.
     */
    @FormUrlEncoded
    @POST("sign_in")
    Call<BaseModel<LoginBean>> sign_in(@FieldMap Map<String, Object> map);

    /**
     * sign_in_out posts to its own path but parses the same LoginBean envelope as sign_in.
     */
    @FormUrlEncoded
    @POST("sign_in_out")
    Call<BaseModel<LoginBean>> sign_in_out(@FieldMap Map<String, Object> map);

    /**
     * userSmsCheckLogin also sends no session and returns LoginBean.
     */
    @FormUrlEncoded
    @POST("userSmsCheckLogin")
    Call<BaseModel<LoginBean>> userSmsCheckLogin(@FieldMap Map<String, Object> map);

    /**
     * Method names and paths differ here: appRegisterThree posts to users/userThreeCheckLogin and
     * appThreeRegister to users/userThreeRegister, so match by path when tracing requests.
     */
    @FormUrlEncoded
    @POST("users/userThreeCheckLogin")
    Call<BaseModel<LoginBean>> appRegisterThree(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/userThreeRegister")
    Call<BaseModel<LoginBean>> appThreeRegister(@FieldMap Map<String, Object> map);

    /**
     * A null sessionId is accepted: Retrofit leaves out a header whose value is null, and the
     * server then sees no session.
     */
    @FormUrlEncoded
    @POST("EditInformation/updateUserThreeApp")
    Call<BaseModel> updateUserThree(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("EditInformation/cancelUserThree")
    Call<BaseModel> cancelUserThree(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @POST("dic/threeInstructionsList")
    Call<BaseModel<List<ExplainListBean>>> useExplainList(@Header(SESSION_ID) String sessionId);

    @FormUrlEncoded
    @POST("users/userSmsRegister")
    Call<BaseModel<LoginBean>> register(@FieldMap Map<String, Object> map);

    /**
     * userSmsRegisterCheck parses the same LoginBean payload type as register.
     */
    @FormUrlEncoded
    @POST("users/userSmsRegisterCheck")
    Call<BaseModel<LoginBean>> userSmsRegisterCheck(@FieldMap Map<String, Object> map);

    /**
     * register_out posts to users/appRegister, while register posts to users/userSmsRegister.
     */
    @FormUrlEncoded
    @POST("users/appRegister")
    Call<BaseModel<LoginBean>> register_out(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("users/userRetrievePwd")
    Call<BaseModel> retrievePwd(@FieldMap Map<String, Object> map);

    /**
     * The payload is parsed into UserInfoBean by whatever converter the Retrofit instance was
     * built with.
     */
    @POST("EditInformation/photographerInfo")
    Call<BaseModel<UserInfoBean>> getUserInfo(@Header(SESSION_ID) String sessionId);

    @FormUrlEncoded
    @POST("users/updateUserInfoApp")
    Call<BaseModel> updateUserInfoApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Form-encoded like the other EditInformation writes, so any avatar value in the map is sent
     * as a text field, not as a file part.
     */
    @FormUrlEncoded
    @POST("EditInformation/updateAvatarApp")
    Call<BaseModel> updateAvatarApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("near/collectPicList")
    Call<BaseModel<List<NearbyImageBean>>> collectPicList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * BasePageModel wraps the MyUplaodNavigationBean items; footprintAllPic and
     * getPhotographerTraceNews use the same wrapper.
     */
    @FormUrlEncoded
    @POST("navigation/photographerNavigation")
    Call<BaseModel<BasePageModel<MyUplaodNavigationBean>>> photographerNavigation(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * getLatitudeAndLongitudeTrace posts to navigation/getServiceTrackListApp, and
     * getTraceDetailApp posts to footprint/getTraceDetailApp; the two return different bean types.
     */
    @FormUrlEncoded
    @POST("navigation/getServiceTrackListApp")
    Call<BaseModel<TrackingDetailsBean>> getLatitudeAndLongitudeTrace(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("footprint/getTraceDetailApp")
    Call<BaseModel<TrackingDetailsNewBean>> getTraceDetailApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Raw BaseModel: with no type argument, any generic payload inside it has no element type
     * after parsing.
     */
    @FormUrlEncoded
    @POST("users/getAuthenticationCode")
    Call<BaseModel> getAuthenticationCode(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("recommendedGold/sendSmsCode")
    Call<BaseModel> sendSmsCode(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("recommendedGold/checkSmsCode")
    Call<BaseModel> checkSmsCode(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * updatePassword and updateMobile return only the raw envelope, so success has to be read from
     * it, not from a typed payload.
     */
    @FormUrlEncoded
    @POST("EditInformation/updatePassword")
    Call<BaseModel> updatePassword(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("EditInformation/updateMobile")
    Call<BaseModel> updateMobile(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * footprintSearch posts an empty body, so its result depends only on the session.
     */
    @POST("footprint/search")
    Call<BaseModel<FootPrintSearchBean>> footprintSearch(@Header(SESSION_ID) String sessionId);

    /**
     * footprintAllPic returns a paged list of MatchingImageBean.
     */
    @FormUrlEncoded
    @POST("footprint/allPic")
    Call<BaseModel<BasePageModel<MatchingImageBean>>> footprintAllPic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * getListShootingLocnavigation maps to the path ending in New; the method name keeps the
     * lowercase n.
     */
    @FormUrlEncoded
    @POST("near/listShootingLocNavigationNew")
    Call<BaseModel> getListShootingLocnavigation(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * The four static-content calls carry neither a header nor a body and need no session id;
     * their paths have no directory prefix.
     */
    @POST("helpByAPP")
    Call<BaseModel> helpByAPP();

    @POST("privacyPolicyNew")
    Call<BaseModel> privacyPolicyNew();

    /**
     * versionNum is separate from appEdition below, which sends a map and returns a typed
     * VersionBean.
     */
    @POST("versionNum")
    Call<BaseModel> versionNum();

    @POST("websiteBriefIntrodution")
    Call<BaseModel> websiteBriefIntrodution();

    /**
     * The groupApp and groupFeeApp calls share one shape: session header plus form map, parsed as
     * raw BaseModel unless a bean type is given.
     */
    @FormUrlEncoded
    @POST("groupApp/getTeamInfo")
    Call<BaseModel> getTeamInfo(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * The response list is parsed straight into GroupListBean, the same class stored as a greenDAO
     * entity, so its field names follow the server's.
     */
    @POST("groupApp/listTeamInfoActiveApp")
    Call<BaseModel<List<GroupListBean>>> listTeamInfoActiveApp(@Header(SESSION_ID) String sessionId);

    /**
     * Parses a single GroupDetailsBean rather than a list.
     */
    @FormUrlEncoded
    @POST("groupApp/listTeamInfoActiveDetails")
    Call<BaseModel<GroupDetailsBean>> listTeamInfoActiveDetails(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * The five fee calls return raw BaseModel; nothing here fixes the shape of their payload.
     */
    @FormUrlEncoded
    @POST("groupFeeApp/listTeamCostEarningApp")
    Call<BaseModel> listTeamCostEarningApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("groupFeeApp/auditTeamCostExpenseApp")
    Call<BaseModel> auditTeamCostExpenseApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("groupFeeApp/auditTeamCostEarningApp")
    Call<BaseModel> auditTeamCostEarningApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("groupFeeApp/listTeamCostExpenseAllowanceApp")
    Call<BaseModel> listTeamCostExpenseAllowanceApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("groupFeeApp/listTeamCostExpenseApp")
    Call<BaseModel> listTeamCostExpenseApp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Sends only the session header, so the user is identified by that session alone.
     */
    @POST("EditInformation/cancellationUser")
    Call<BaseModel> cancellationUser(@Header(SESSION_ID) String sessionId);

    /**
     * installationCode sends an empty body and parses InstallationCodeBean.
     */
    @POST("dic/installationCode")
    Call<BaseModel<InstallationCodeBean>> installationCode(@Header(SESSION_ID) String sessionId);

    /**
     * Unlike versionNum, this call is form-encoded and parsed into VersionBean.
     */
    @FormUrlEncoded
    @POST("dic/appEdition")
    Call<BaseModel<VersionBean>> appEdition(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @Multipart
    @POST("footprintNote/addFootprintNotePic")
    Call<BaseModel<UploadInfo>> uploadFiles(@Header(SESSION_ID) String sessionId, @PartMap Map<String, Object> map,
            @Part List<MultipartBody.Part> parts);

    /**
     * The type string goes through the Retrofit converter as a part named type. The
     * List<MultipartBody.Part> needs no name because each part carries its own headers.
     */
    @Multipart
    @POST("test")
    Call<BaseModel> test(@Header(SESSION_ID) String sessionId, @Part("type") String type,
            @Part List<MultipartBody.Part> parts);

    /**
     * listLocPub and listLocPubs differ by one letter but post to different paths
     * (communityPicMatch/getContributionAddress versus dic/listLocPub) and return different types.
     */
    @FormUrlEncoded
    @POST("communityPicMatch/getContributionAddress")
    Call<BaseModel> listLocPub(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @POST("dic/listLocPub")
    Call<BaseModel<List<RegionBean>>> listLocPubs(@Header(SESSION_ID) String sessionId);

    /**
     * listTeamInfoPeopleHome and updateTeamInfoHotelName return raw BaseModel under groupApp/.
     */
    @FormUrlEncoded
    @POST("groupApp/listTeamInfoPeopleHome")
    Call<BaseModel> listTeamInfoPeopleHome(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("groupApp/updateTeamInfoHotelName")
    Call<BaseModel> updateTeamInfoHotelName(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * focus and existFocus return IdBean from the ui.activity package, while addShare returns
     * IDBean from the bean package; the two names differ only by case.
     */
    @FormUrlEncoded
    @POST("home/focus")
    Call<BaseModel<IdBean>> focus(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * picAttributeList posts to near/groupPicList, not to a path named after the method.
     */
    @FormUrlEncoded
    @POST("near/groupPicList")
    Call<BaseModel<List<NearbyImageBean>>> picAttributeList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * getNearPicNewThree parses a single NearbyImageBean, not a list like most other near/ calls.
     */
    @FormUrlEncoded
    @POST("near/getNearPicNewThree")
    Call<BaseModel<NearbyImageBean>> getNearPicNewThree(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * getPicInfoDetailThree and getPicInfoDetailThree2 post to neighbouring paths but parse into
     * different beans, PicDetailsBean and NearbyImageBean.
     */
    @FormUrlEncoded
    @POST("picEdit/getPicInfoDetailThree")
    Call<BaseModel<PicDetailsBean>> getPicInfoDetailThree(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picEdit/getPicInfoDetailThree2")
    Call<BaseModel<NearbyImageBean>> getPicInfoDetailThree2(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picEdit/deletePic")
    Call<BaseModel> deletePic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * picTypeList and listPicLabel both return List<PicTypesBean> from different paths, each with
     * an empty body.
     */
    @POST("dic/picTypeList")
    Call<BaseModel<List<PicTypesBean>>> picTypeList(@Header(SESSION_ID) String sessionId);

    @POST("picInfo/listPicLabel")
    Call<BaseModel<List<PicTypesBean>>> listPicLabel(@Header(SESSION_ID) String sessionId);

    @FormUrlEncoded
    @POST("picEdit/updatePicInfoThree")
    Call<BaseModel> updatePicInfoThree(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * This empty-body dic/ call parses a typed AwarenessAndGeologyTypeBean.
     */
    @POST("dic/awarenessAndGeologyType")
    Call<BaseModel<AwarenessAndGeologyTypeBean>> awarenessAndGeologyType(@Header(SESSION_ID) String sessionId);

    @FormUrlEncoded
    @POST("pictureText/addShootingLoc")
    Call<BaseModel> addShootingLoc(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * listLoc sends an empty body and parses List<CommonType>.
     */
    @POST("dic/listLoc")
    Call<BaseModel<List<CommonType>>> listLoc(@Header(SESSION_ID) String sessionId);

    /**
     * shareTrajectory and the two picture-share calls after it parse typed beans:
     * ShareTrajectoryBean here, and PicPathBean for appletPic and appPicShare.
     */
    @FormUrlEncoded
    @POST("footprintNote/shareTrajectory")
    Call<BaseModel<ShareTrajectoryBean>> shareTrajectory(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("dic/appletPic")
    Call<BaseModel<PicPathBean>> appletPic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("dic/appPicShare")
    Call<BaseModel<PicPathBean>> appPicShare(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Of the picComment calls, only listPicComment and picCommentThumbsUpList parse a typed list;
     * the rest return raw BaseModel.
     */
    @FormUrlEncoded
    @POST("picComment/addPicComment")
    Call<BaseModel> addPicComment(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picComment/deletePicComment")
    Call<BaseModel> deletePicComment(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picComment/listPicComment")
    Call<BaseModel<List<CommentBean>>> listPicComment(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picComment/addPicCommentThumbsUp")
    Call<BaseModel> addPicCommentThumbsUp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picComment/picCommentThumbsUpList")
    Call<BaseModel<List<NavigationBookDetails>>> picCommentThumbsUpList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * reportMessage posts under communicationNotice and parses List<CommonType>, the same type
     * that listLoc and searchYearList return.
     */
    @FormUrlEncoded
    @POST("communicationNotice/reportMessage")
    Call<BaseModel<List<CommonType>>> reportMessage(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picComment/addPicCommentReport")
    Call<BaseModel> addPicCommentReport(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * addPulledBlack posts under communicationNotice like reportMessage, but returns raw
     * BaseModel.
     */
    @FormUrlEncoded
    @POST("communicationNotice/addPulledBlack")
    Call<BaseModel> addPulledBlack(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picComment/addPicCommentInfo")
    Call<BaseModel> addPicCommentInfo(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * The goldExclusive calls differ in result type: two lists of NearbyImageBean and one of
     * FootprintYearBean.
     */
    @FormUrlEncoded
    @POST("goldExclusive/picLocListFootprint")
    Call<BaseModel<List<NearbyImageBean>>> getPicLocListFootprint(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("goldExclusive/picInfoLocDate")
    Call<BaseModel<List<NearbyImageBean>>> picInfoLocDate(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("goldExclusive/myselfPicSearch")
    Call<BaseModel<List<FootprintYearBean>>> myselfPicSearch(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * myHometown parses a single HometownBean.
     */
    @FormUrlEncoded
    @POST("myHometown/myHometown")
    Call<BaseModel<HometownBean>> myHometown(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * searchType posts no map, so its list depends only on the session.
     */
    @POST("footprintNote/searchType")
    Call<BaseModel<List<NearbyImageBean>>> searchType(@Header(SESSION_ID) String sessionId);

    @FormUrlEncoded
    @POST("travelNavigation/getPicInfo")
    Call<BaseModel<NearbyImageBean>> getPicInfo(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * updatePicLocNew still parses a NearbyImageBean list from the reply.
     */
    @FormUrlEncoded
    @POST("picEdit/updatePicLocNew")
    Call<BaseModel<List<NearbyImageBean>>> updatePicLocNew(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Same element type as listTeamInfoActiveApp, so points and teams share one class, and fields
     * a point does not use stay null or 0.0.
     */
    @FormUrlEncoded
    @POST("groupApp/photographerRealTrajectoryList")
    Call<BaseModel<List<GroupListBean>>> photographerRealTrajectoryList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * removePhotographerList parses the same SearchShareBean as searchShareList.
     */
    @FormUrlEncoded
    @POST("share/searchShareList")
    Call<BaseModel<SearchShareBean>> searchShareList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/deletePhotographerSharePic")
    Call<BaseModel> deletePhotographerSharePic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/removePhotographerList")
    Call<BaseModel<SearchShareBean>> removePhotographerList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * addShare is the only share call that parses an IDBean payload.
     */
    @FormUrlEncoded
    @POST("share/addShare")
    Call<BaseModel<IDBean>> addShare(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * selectSharePicList posts to share/selectSharePicListNew and sharePicLists to
     * share/sharePicListNearbyImageBean; sharePicList and sharePicLists differ in both path and
     * element type.
     */
    @FormUrlEncoded
    @POST("share/selectSharePicListNew")
    Call<BaseModel<List<MatchingImageBean>>> selectSharePicList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/sharePicList")
    Call<BaseModel<List<MatchingImageBean>>> sharePicList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/sharePicListNearbyImageBean")
    Call<BaseModel<List<NearbyImageBean>>> sharePicLists(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * searchYearList sits among the share calls but posts under footprint/.
     */
    @FormUrlEncoded
    @POST("footprint/searchYearList")
    Call<BaseModel<List<CommonType>>> searchYearList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateShareTitle")
    Call<BaseModel> updateShareTitle(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/addSharePic")
    Call<BaseModel> addSharePic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateSharePic")
    Call<BaseModel> updateSharePic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/deleteSharePic")
    Call<BaseModel> deleteSharePic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/deleteShare")
    Call<BaseModel> deleteShare(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateShareIntroduce")
    Call<BaseModel> updateShareIntroduce(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateShareShowTime")
    Call<BaseModel> updateShareShowTime(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * nearPic, nearPicNavigation and nearPicLoc all return List<NearbyImageBean> from separate
     * near/ paths.
     */
    @FormUrlEncoded
    @POST("near/nearPic")
    Call<BaseModel<List<NearbyImageBean>>> nearPic(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("near/nearPicNavigation")
    Call<BaseModel<List<NearbyImageBean>>> nearPicNavigation(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * The picInfo label calls return raw BaseModel; picLabelCount alone parses a NearbyImageBean.
     */
    @FormUrlEncoded
    @POST("picInfo/addPicLabel")
    Call<BaseModel> addPicLabel(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picInfo/updatePicLabel")
    Call<BaseModel> updatePicLabel(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picInfo/deletePicLabel")
    Call<BaseModel> deletePicLabel(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picInfo/picLabelCount")
    Call<BaseModel<NearbyImageBean>> picLabelCount(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateOrderBy")
    Call<BaseModel> updateOrderBy(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateShareLoc")
    Call<BaseModel> updateShareLoc(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateShareIsOpen")
    Call<BaseModel> updateShareIsOpen(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/updateShareTrace")
    Call<BaseModel> updateShareTrace(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/deleteShareTraceId")
    Call<BaseModel> deleteShareTraceId(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * signPhotographerList posts to dic/shareSignPhotographerList; signPhotographerListByArea
     * posts under near/ and returns raw BaseModel.
     */
    @FormUrlEncoded
    @POST("dic/shareSignPhotographerList")
    Call<BaseModel<List<RegionBean>>> signPhotographerList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("near/signPhotographerListByArea")
    Call<BaseModel> signPhotographerListByArea(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Parses List<RegionBean>, the ui.pop.four class that listLocPubs also uses.
     */
    @FormUrlEncoded
    @POST("dic/picLabelListByLabelId")
    Call<BaseModel<List<RegionBean>>> picLabelListByLabelId(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("near/nearPicLoc")
    Call<BaseModel<List<NearbyImageBean>>> nearPicLoc(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/atlasList")
    Call<BaseModel<List<NearbyImageBean>>> atlasList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picInfo/addApplySpecialInvitation")
    Call<BaseModel> addApplySpecialInvitation(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * The card/ calls mix result types: PhotographerCardBean here, NearbyImageBean lists or single
     * beans further down, and raw BaseModel for updatePhotographerCardIntro.
     */
    @FormUrlEncoded
    @POST("card/getPhotographerCard")
    Call<BaseModel<PhotographerCardBean>> getPhotographerCard(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * These three dic/ focus lists differ only by path; all parse List<NearbyImageBean>.
     */
    @FormUrlEncoded
    @POST("dic/myFocusUserList")
    Call<BaseModel<List<NearbyImageBean>>> myFocusUserList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("dic/myFocusUserByPicCountList")
    Call<BaseModel<List<NearbyImageBean>>> myFocusUserByPicCountList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("dic/focusMyUserList")
    Call<BaseModel<List<NearbyImageBean>>> focusMyUserList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("card/picSumInfoList")
    Call<BaseModel<List<NearbyImageBean>>> picSumInfoList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * getPicInfoList and getPicInfoList2 post to neighbouring paths but return NearbyImageBean and
     * MatchingImageBean lists.
     */
    @FormUrlEncoded
    @POST("picInfo/getPicInfoList")
    Call<BaseModel<List<NearbyImageBean>>> getPicInfoList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picInfo/getPicInfoList2")
    Call<BaseModel<List<MatchingImageBean>>> getPicInfoList2(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picInfo/picCountSum")
    Call<BaseModel<List<NearbyImageBean>>> picCountSum(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("card/updatePhotographerCardIntro")
    Call<BaseModel> updatePhotographerCardIntro(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("card/getPhotographerCardIntro")
    Call<BaseModel<NearbyImageBean>> getPhotographerCardIntro(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("share/getShare")
    Call<BaseModel<NearbyImageBean>> getShare(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Parses a single SearchUserBean; the lookup value goes in the map.
     */
    @FormUrlEncoded
    @POST("card/getUserInfoByPhoneOrName")
    Call<BaseModel<SearchUserBean>> getUserInfoByPhoneOrName(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * getPhotographerTraceNews posts to navigation/photographerTraceNewS, with a capital S at the
     * end; the response is paged through BasePageModel.
     */
    @FormUrlEncoded
    @POST("navigation/photographerTraceNewS")
    Call<BaseModel<BasePageModel<NearbyImageBean>>> getPhotographerTraceNews(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("card/getPhotographerSumInfo")
    Call<BaseModel<NearbyImageBean>> getPhotographerSumInfo(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * Parses the same IdBean payload as focus.
     */
    @FormUrlEncoded
    @POST("home/existFocus")
    Call<BaseModel<IdBean>> existFocus(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * From here on the paths have no directory prefix and resolve directly against the base URL,
     * which Retrofit requires to end in a slash.
     */
    @FormUrlEncoded
    @POST("addThemePicThree")
    Call<BaseModel> addThemePicThree(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * picInfoThumbsUp returns raw BaseModel, while thumbsUpList and picCommentPhotographerList
     * parse List<NavigationBookDetails>.
     */
    @FormUrlEncoded
    @POST("picInfoThumbsUp")
    Call<BaseModel> picInfoThumbsUp(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("thumbsUpList")
    Call<BaseModel<List<NavigationBookDetails>>> thumbsUpList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("picCommentPhotographerList")
    Call<BaseModel<List<NavigationBookDetails>>> picCommentPhotographerList(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /**
     * freeNavigationAndTrace parses NavigationBean and nearPicByPicId parses PicBean, both single
     * objects rather than lists.
     */
    @FormUrlEncoded
    @POST("freeNavigationAndTrace")
    Call<BaseModel<NavigationBean>> freeNavigationAndTrace(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("nearPicByPicId")
    Call<BaseModel<PicBean>> nearPicByPicId(@Header(SESSION_ID) String sessionId,
            @FieldMap Map<String, Object> map);

    /** The service with null map values left out (Retrofit refuses a null in a @FieldMap or @PartMap). */
    static RetrofitApi leavingOutNulls(RetrofitApi api) {
        // A JDK dynamic proxy implements RetrofitApi at runtime; every call, including toString,
        // equals and hashCode, passes through the lambda before it reaches api.
        return (RetrofitApi) Proxy.newProxyInstance(RetrofitApi.class.getClassLoader(), new Class<?>[]{RetrofitApi.class},
                (proxy, method, args) -> {
                    // args is null for methods that take no arguments, such as helpByAPP, hence
                    // the null check in the loop condition.
                    for (int i = 0; args != null && i < args.length; i++) {
                        if (args[i] instanceof Map) {
                            // Copies into a LinkedHashMap so the caller's map is left untouched
                            // and its iteration order is kept; for example, {page=1, key=null}
                            // becomes {page=1}.
                            Map<Object, Object> map = new LinkedHashMap<>((Map<?, ?>) args[i]);
                            // Only null values are removed; a null key passes through.
                            map.values().removeIf(value -> value == null);
                            // Replacing the array slot is enough: the proxy passes this same array
                            // to api, so Retrofit sees the cleaned map.
                            args[i] = map;
                        }
                    }
                    // Non-map arguments, such as the session id and the multipart parts, pass
                    // through unchanged; the Call returned is the one api created.
                    return method.invoke(api, args);
                });
    }
}
