/*
 * Turns screen actions into asynchronous HTTP requests and sends every reply to one
 * ActivityMvpView. Each public method builds its form fields, usually in a fresh HashMap, gets the
 * request interface through HttpUtil.getIntence().create(), and enqueues the call with a
 * CustomCallBack that carries the view and a path-like tag for the endpoint. Most methods also
 * attach ContantParmer.getSessionId(), read at the moment of the call, so a later login or logout
 * affects only requests made afterwards. The only state is the view reference: the constructor
 * sets it and detachView clears it, so methods that call view.showProgress() must not run after
 * detachView.
 */
package com.galvavan.androidApp.mvp.presenter;

import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.http.CustomCallBack;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.mvp.view.ActivityMvpView;
import com.galvavan.androidApp.ui.upload.UploadFileRequestBody;
import com.galvavan.androidApp.ui.upload.UploadInfo;
import com.galvavan.androidApp.utils.ContantParmer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPresenter {

    /**
     * The one screen that every request reports to; it is read anew on each call, so after
     * detachView it is null for all later requests.
     */
    private ActivityMvpView view;

    /**
     * Stores the view without a null check; a null view would only surface when a method calls
     * showProgress on it.
     */
    public ActivityPresenter(ActivityMvpView view) {
        this.view = view;
    }

    /**
     * Clears the field only. Callbacks built earlier were handed the old reference as a
     * constructor argument, and clearing this field does not change the value they received.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Sends the caller's map as given, with no session id and no progress indicator. The tag
     * "userCheckLogin" has no path prefix, unlike most tags in this class.
     */
    public void sign_in(Map<String, Object> parmer) {//登录
        HttpUtil.getIntence().create().sign_in(parmer)
                .enqueue(new CustomCallBack<>(view, "userCheckLogin"));
    }

    /**
     * Same shape as sign_in, with no session id and no progress indicator, but it calls
     * sign_in_out and uses the tag "checkLogin".
     */
    public void sign_in_out(Map<String, Object> parmer) {
        HttpUtil.getIntence().create().sign_in_out(parmer)
                .enqueue(new CustomCallBack<>(view, "checkLogin"));
    }


    /**
     * Sends the caller's map without a session id, so nothing from an earlier login goes with this
     * request.
     */
    public void userSmsCheckLogin(Map<String, Object> parmer) {//短信登录
        HttpUtil.getIntence().create().userSmsCheckLogin(parmer)
                .enqueue(new CustomCallBack<>(view, "userSmsCheckLogin"));
    }


    /*****第三方登录********/
    public void appRegisterThree(Map<String, Object> parmer) {  //第三方登录
        // Shows progress before the request is queued, so the indicator is already up when the
        // reply arrives. No session id is sent; the caller's map is the whole body.
        view.showProgress();
        HttpUtil.getIntence().create().appRegisterThree(parmer)
                .enqueue(new CustomCallBack<>(view, "users/userThreeCheckLogin"));
    }

    /**
     * Same order as appRegisterThree: progress first, then the caller's map is enqueued with no
     * session id.
     */
    public void appThreeRegister(Map<String, Object> parmer) {  //第三方注册
        view.showProgress();
        HttpUtil.getIntence().create().appThreeRegister(parmer)
                .enqueue(new CustomCallBack<>(view, "users/userThreeRegister"));
    }

    /**
     * Passes the session id as its own argument next to the caller's map, which is forwarded
     * unchanged.
     */
    public void updateUserThree(Map<String, Object> parmer) {
        view.showProgress();
        HttpUtil.getIntence().create().updateUserThree(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "EditInformation/updateUserThreeApp"));
    }

    /**
     * Same pattern as updateUserThree: progress, then the session id plus the caller's unchanged
     * map.
     */
    public void cancelUserThree(Map<String, Object> parmer) {
        view.showProgress();
        HttpUtil.getIntence().create().cancelUserThree(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "EditInformation/cancelUserThree"));
    }

    //获取三方使用说明
    public void useExplainList() {
        // Sends only the session id. With no map and no progress call, it can run quietly in the
        // background.
        HttpUtil.getIntence().create().useExplainList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/threeInstructionsList"));
    }

    /*****第三方登录********/

    public void register(Map<String, Object> parmer) {
        // Shows progress, then sends the caller's map with no session id; the tag is
        // "users/userSmsRegister".
        view.showProgress();
        HttpUtil.getIntence().create().register(parmer)
                .enqueue(new CustomCallBack<>(view, "users/userSmsRegister"));
    }

    /**
     * Shows progress and sends the caller's map with no session id; the tag matches the method
     * name.
     */
    public void userSmsRegisterCheck(Map<String, Object> parmer) {
        view.showProgress();
        HttpUtil.getIntence().create().userSmsRegisterCheck(parmer)
                .enqueue(new CustomCallBack<>(view, "users/userSmsRegisterCheck"));
    }

    /**
     * Shows progress, then calls register_out. The tag is "users/appRegister", not the method
     * name, and is the value the callback receives.
     */
    public void register_out(Map<String, Object> parmer) {
        view.showProgress();
        HttpUtil.getIntence().create().register_out(parmer)
                .enqueue(new CustomCallBack<>(view, "users/appRegister"));
    }

    /**
     * Shows progress, then sends the caller's map with no session id.
     */
    public void retrievePwd(Map<String, Object> parmer) {  //找回密码
        view.showProgress();
        HttpUtil.getIntence().create().retrievePwd(parmer)
                .enqueue(new CustomCallBack<>(view, "users/userRetrievePwd"));
    }

    /**
     * Shows progress, then fetches the profile with only the session id.
     */
    public void getUserInfo() {
        view.showProgress();
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "EditInformation/photographerInfo"));
    }

    /**
     * Same request and same tag as getUserInfo but without showProgress. The callback gets
     * identical arguments from both methods, so it cannot tell which one was called.
     */
    public void getMyUserInfo() {
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "EditInformation/photographerInfo"));
    }

    /**
     * Shows progress, then sends the session id with the caller's map unchanged.
     */
    public void updateUserInfoApp(Map<String, Object> parmer) {
        view.showProgress();
        HttpUtil.getIntence().create().updateUserInfoApp(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "users/updateUserInfoApp"));
    }

    /**
     * Same shape as updateUserInfoApp, with its own tag "EditInformation/updateAvatarApp".
     */
    public void updateAvatarApp(Map<String, Object> parmer) {
        view.showProgress();
        HttpUtil.getIntence().create().updateAvatarApp(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "EditInformation/updateAvatarApp"));
    }

    /**
     * Sends only the page number, boxed into the map; for example page 2 gives {"page": 2}.
     */
    public void collectPicList(int page) {
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("page", page);
        HttpUtil.getIntence().create().collectPicList(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "near/collectPicList"));
    }

    /**
     * The caller picks page, orderBy and name; pageSize is always 36. A null name is still put
     * into the map, because HashMap accepts null values. Example: (1, 0, "a") gives {page:1,
     * orderBy:0, name:"a", pageSize:36}.
     */
    public void photographerNavigation(int page, int orderBy, String name) {
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("page", page);
        parmer.put("orderBy", orderBy);
        parmer.put("name", name);
        parmer.put("pageSize", 36);
        HttpUtil.getIntence().create().photographerNavigation(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "navigation/photographerNavigation"));
    }

    /**
     * isShow decides only whether progress is shown; the request is sent either way. For example
     * (id, false) enqueues the same call with no indicator.
     */
    public void getLatitudeAndLongitudeTrace(String id, boolean isShow) {
        if (isShow)
            view.showProgress();
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("id", id);
        HttpUtil.getIntence().create().getLatitudeAndLongitudeTrace(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "navigation/getServiceTrackListApp"));
    }

    /**
     * Sends only traceId and shows no progress.
     */
    public void getTraceDetailApp(String traceId, boolean isShow) {
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("traceId", traceId);
        HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailApp"));
    }

    /**
     * Same endpoint and tag as getTraceDetailApp; the only difference is an extra fixed field
     * type=1 next to traceId.
     */
    public void getTraceDetailAppNoPsw(String traceId) {
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("traceId", traceId);
        parmer.put("type", 1);
        HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailApp"));
    }

    /**
     * Shows progress, then sends the mobile number and the caller's type together with the session
     * id.
     */
    public void getAuthenticationCode(String mobile, int type) {
        view.showProgress();
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("mobile", mobile);
        parmer.put("type", type);
        HttpUtil.getIntence().create().getAuthenticationCode(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "users/getAuthenticationCode"));

    }

    /**
     * Shows progress. The phone comes from the caller, but the type field is always the same fixed
     * string constant.
     */
    public void sendSmsCode(String phone) {
        view.showProgress();
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("phone", phone);
        parmer.put("type", "SMS_154735028");
        HttpUtil.getIntence().create().sendSmsCode(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "recommendedGold/sendSmsCode"));

    }

    /**
     * Shows progress, then sends the phone and the code the user typed, to be checked on the
     * server.
     */
    public void checkSmsCode(String phone, String smsCode) {
        view.showProgress();
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("phone", phone);
        parmer.put("smsCode", smsCode);
        HttpUtil.getIntence().create().checkSmsCode(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "recommendedGold/checkSmsCode"));

    }

    /**
     * Shows progress. Both passwords go into the map as given; nothing is checked here.
     */
    public void updatePassword(String oldPassword, String newPassword) {
        view.showProgress();
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("oldPassword", oldPassword);
        parmer.put("newPassword", newPassword);
        HttpUtil.getIntence().create().updatePassword(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "EditInformation/updatePassword"));

    }

    /**
     * Shows progress, then sends the new mobile number, the SMS code and the area code.
     */
    public void updateMobile(String mobile, String smsCode, String areaCode) {
        view.showProgress();
        HashMap<String, Object> parmer = new HashMap<>();
        parmer.put("mobile", mobile);
        parmer.put("smsCode", smsCode);
        parmer.put("areaCode", areaCode);
        HttpUtil.getIntence().create().updateMobile(ContantParmer.getSessionId(), parmer)
                .enqueue(new CustomCallBack<>(view, "EditInformation/updateMobile"));

    }

    /**
     * Sends only the session id, with no map and no progress.
     */
    public void footprintSearch() {
        HttpUtil.getIntence().create().footprintSearch(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "footprint/search"));
    }

    /**
     * Despite its name, this calls footprintAllPic with tag "footprint/allPic". shootLocId and
     * year go as strings, page and picType as boxed ints.
     */
    public void myPicAllPic(String shootLocId, String year, int picType, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("picType", picType);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    /**
     * Shows progress, then sends shootLocId alone under that key.
     */
    public void getListShootingLocnavigation(String shootLocId) {
        view.showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        HttpUtil.getIntence().create().getListShootingLocnavigation(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/listShootingLocNavigationNew"));
    }

    /**
     * Needs no session and no parameters; the same holds for the next three methods.
     */
    public void helpByAPP() {
        HttpUtil.getIntence().create().helpByAPP()
                .enqueue(new CustomCallBack<>(view, "helpByAPP"));
    }

    /**
     * Needs no session, no parameters and no progress; only the tag differs from helpByAPP.
     */
    public void privacyPolicyNew() {
        HttpUtil.getIntence().create().privacyPolicyNew()
                .enqueue(new CustomCallBack<>(view, "privacyPolicyNew"));
    }

    /**
     * Needs no session and no parameters; the tag is "versionNum".
     */
    public void versionNum() {
        HttpUtil.getIntence().create().versionNum()
                .enqueue(new CustomCallBack<>(view, "versionNum"));
    }

    /**
     * Needs no session and no parameters; the tag is "websiteBriefIntrodution".
     */
    public void websiteBriefIntrodution() {
        HttpUtil.getIntence().create().websiteBriefIntrodution()
                .enqueue(new CustomCallBack<>(view, "websiteBriefIntrodution"));
    }

    /**
     * Sends only the team id under key "id".
     */
    public void getTeamInfo(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTeamInfo(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupApp/getTeamInfo"));
    }

    /**
     * Sends only the session id; there is no map.
     */
    public void listTeamInfoActiveApp() {
        HttpUtil.getIntence().create().listTeamInfoActiveApp(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoActiveApp"));
    }

    /**
     * Sends the id under key "id" to the details endpoint.
     */
    public void listTeamInfoActiveDetails(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamInfoActiveDetails(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoActiveDetails"));
    }

    /**
     * Sends the id under key "id"; the path differs from the team methods above, with prefix
     * "groupFeeApp".
     */
    public void listTeamCostEarningApp(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostEarningApp(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostEarningApp"));
    }

    /**
     * Shows progress. All four fields are strings passed through unchanged, so the caller must
     * give auditStatus and type in the form the server expects.
     */
    public void auditTeamCostExpenseApp(String id, String teamId, String auditStatus, String type) {
        view.showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        map.put("auditStatus", auditStatus);
        map.put("type", type);
        HttpUtil.getIntence().create().auditTeamCostExpenseApp(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupFeeApp/auditTeamCostExpenseApp"));
    }

    /**
     * Same fields and progress as auditTeamCostExpenseApp but a different endpoint and tag.
     * Calling the wrong one of the pair sends the audit to the other ledger.
     */
    public void auditTeamCostEarningApp(String id, String teamId, String auditStatus, String type) {
        view.showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        map.put("auditStatus", auditStatus);
        map.put("type", type);
        HttpUtil.getIntence().create().auditTeamCostEarningApp(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupFeeApp/auditTeamCostEarningApp"));
    }

    /**
     * Sends the id under key "id".
     */
    public void listTeamCostExpenseAllowanceApp(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostExpenseAllowanceApp(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostExpenseAllowanceApp"));
    }

    /**
     * Sends the id under key "id"; it differs from listTeamCostExpenseAllowanceApp only in
     * endpoint and tag.
     */
    public void listTeamCostExpenseApp(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostExpenseApp(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostExpenseApp"));
    }

    /**
     * Sends only the session id, with no confirmation step and no progress. Any confirmation has
     * to come before this is called.
     */
    public void cancellationUser() {
        HttpUtil.getIntence().create().cancellationUser(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "EditInformation/cancellationUser"));
    }

    /**
     * Sends only the session id.
     */
    public void installationCode() {
        HttpUtil.getIntence().create().installationCode(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/installationCode"));
    }

    /**
     * Only versionNumber comes from the caller. The fields type and appType are fixed constants,
     * so each call sends three fields.
     */
    public void appEdition(String versionNumber) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("versionNumber", versionNumber);
        map.put("type", 2);
        map.put("appType", 1);
        HttpUtil.getIntence().create().appEdition(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/appEdition"));
    }

    /**
     * The file is opened by path with no existence check here. It is wrapped in
     * UploadFileRequestBody together with mUploadInfo and added as form part "file" under its own
     * name. A MultipartBody is built only to take its parts list, which goes with the session id
     * and mUploadInfo.getMap().
     */
    public void upLoadFiles(UploadInfo mUploadInfo) {
        File file = new File(mUploadInfo.getFilePath());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, mUploadInfo);
        builder.addFormDataPart("file", file.getName(), fileRequestBody);
        List<MultipartBody.Part> parts = builder
                .build().parts();
        HttpUtil.getIntence().create().uploadFiles(ContantParmer.getSessionId(), mUploadInfo.getMap(), parts)
                .enqueue(new CustomCallBack<>(view, "footprintNote/addFootprintNotePic"));
    }

    public void test(String path) {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder
                .build().parts();
        HttpUtil.getIntence().create().test("Authorization", "type", parts).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {

            }
        });
    }

    /**
     * Shows progress. The caller's map is sent as is, and the tag is
     * "communityPicMatch/getContributionAddress".
     */
    public void listLocPub(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().listLocPub(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "communityPicMatch/getContributionAddress"));
    }

    /**
     * Not an overload of listLocPub: it calls a different method, takes no map, shows no progress
     * and uses tag "dic/listLocPub".
     */
    public void listLocPubs() {
        HttpUtil.getIntence().create().listLocPubs(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/listLocPub"));
    }

    //团队人员列表
    public void listTeamInfoPeopleHome(String teamId, String status) {
        // Sends teamId and status as strings under their own names.
        HashMap<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("status", status);
        HttpUtil.getIntence().create().listTeamInfoPeopleHome(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoPeopleHome"));
    }

    //修改酒店名称
    public void updateTeamInfoHotelName(String teamId, String hotelName) {
        // Sends teamId and the new hotel name; the name is not checked for emptiness here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("hotelName", hotelName);
        HttpUtil.getIntence().create().updateTeamInfoHotelName(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupApp/updateTeamInfoHotelName"));
    }

    //取消关注或关注
    public void focus(int shootLocId, int status) {
        // Shows progress and fixes type at 11, so the caller only chooses the location and status.
        // Example: (5, 1) sends {shootLocId:5, type:11, status:1}.
        view.showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("type", 11);
        map.put("status", status);
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "home/focus"));
    }

    //取消关注或关注
    public void focus(Map<String, Object> map) {
        // Overload that forwards the caller's map unchanged, without progress; the caller must
        // supply every field the endpoint needs.
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "home/focus"));
    }

    /**
     * The method name and the tag differ; the callback receives "near/groupPicList".
     */
    public void picAttributeList(Map<String, Object> map) {
        HttpUtil.getIntence().create().picAttributeList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/groupPicList"));
    }

    /**
     * Map form: the caller's fields are forwarded unchanged.
     */
    public void getNearPicNewThree(Map<String, Object> map) {
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/getNearPicNewThree"));
    }

    /**
     * Convenience overload: the single id of any type is put under key "id" and sent to the same
     * endpoint as the map form, with the same tag.
     */
    public void getNearPicNewThree(Object id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/getNearPicNewThree"));
    }

    /**
     * Forwards the caller's map unchanged to getPicInfoDetailThree.
     */
    public void getPicInfoDetailThree(Map<String, Object> map) {
        HttpUtil.getIntence().create().getPicInfoDetailThree(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picEdit/getPicInfoDetailThree"));
    }

    /**
     * Calls a separate endpoint, getPicInfoDetailThree2, sending only picId, whose type the caller
     * chooses.
     */
    public void getPicInfoDetailThree2(Object picId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().getPicInfoDetailThree2(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picEdit/getPicInfoDetailThree2"));
    }

    //删除图片
    public void deletePic(Map<String, Object> map) {
        // Forwards the caller's map with no confirmation or progress; any confirmation must come
        // before this call.
        HttpUtil.getIntence().create().deletePic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picEdit/deletePic"));
    }

    /**
     * Sends only the session id.
     */
    public void picTypeList() {
        HttpUtil.getIntence().create().picTypeList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/picTypeList"));
    }

    /**
     * Sends only the session id.
     */
    public void listPicLabel() {
        HttpUtil.getIntence().create().listPicLabel(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "picInfo/listPicLabel"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void updatePicInfoThree(Map<String, Object> map) {
        HttpUtil.getIntence().create().updatePicInfoThree(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picEdit/updatePicInfoThree"));
    }

    /**
     * Sends only the session id.
     */
    public void awarenessAndGeologyType() {
        HttpUtil.getIntence().create().awarenessAndGeologyType(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/awarenessAndGeologyType"));
    }

    /**
     * Forwards the caller's map unchanged; the tag uses the "pictureText" prefix.
     */
    public void addShootingLoc(Map<String, Object> map) {
        HttpUtil.getIntence().create().addShootingLoc(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "pictureText/addShootingLoc"));
    }

    /**
     * Sends only the session id.
     */
    public void listLoc() {
        HttpUtil.getIntence().create().listLoc(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/listLoc"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void shareTrajectory(Map<String, Object> map) {
        HttpUtil.getIntence().create().shareTrajectory(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "footprintNote/shareTrajectory"));
    }

    /**
     * Third focus overload: the caller chooses type as well, and no progress is shown. With type
     * 11 it builds the same map as focus(int,int), except that shootLocId can be any object.
     */
    public void focus(Object shootLocId, int type, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("type", type);
        map.put("status", status);
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "home/focus"));
    }

    /**
     * The picId argument is sent under key "id", not "picId", along with the caller's type.
     */
    public void appletPic(String picId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", picId);
        map.put("type", type);
        HttpUtil.getIntence().create().appletPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/appletPic"));
    }

    /**
     * Map form of appletPic; the caller must use the keys "id" and "type" if it wants to match the
     * other overload.
     */
    public void appletPic(Map<String, Object> map) {
        HttpUtil.getIntence().create().appletPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/appletPic"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void appPicShare(Map<String, Object> map) {
        HttpUtil.getIntence().create().appPicShare(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/appPicShare"));
    }

    /**
     * Sends picId, the comment text and the caller's type; the text is not checked for emptiness
     * here.
     */
    public void addPicComment(String picId, String leavingContent, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        map.put("leavingContent", leavingContent);
        map.put("type", type);
        HttpUtil.getIntence().create().addPicComment(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picComment/addPicComment"));
    }

    /**
     * Sends picId and type; these are the same two keys that listPicComment uses.
     */
    public void deletePicComment(String picId, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        map.put("type", type);
        HttpUtil.getIntence().create().deletePicComment(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picComment/deletePicComment"));
    }

    /**
     * Sends picId and type to fetch the comment list.
     */
    public void listPicComment(String picId, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        map.put("type", type);
        HttpUtil.getIntence().create().listPicComment(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picComment/listPicComment"));
    }

    /**
     * The comment id goes under key "leavingId".
     */
    public void addPicCommentThumbsUp(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("leavingId", id);
        HttpUtil.getIntence().create().addPicCommentThumbsUp(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picComment/addPicCommentThumbsUp"));
    }

    /**
     * Same single-key map as addPicCommentThumbsUp, sent to the list endpoint.
     */
    public void picCommentThumbsUpList(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("leavingId", id);
        HttpUtil.getIntence().create().picCommentThumbsUpList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picComment/picCommentThumbsUpList"));
    }

    /**
     * Sends an empty map, so the session id is the only value that identifies the request.
     */
    public void reportMessage() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().reportMessage(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "communicationNotice/reportMessage"));
    }

    /**
     * Sends the comment id as "leavingId" and the chosen reason as "problemId".
     */
    public void addPicCommentReport(String leavingId, String problemId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("leavingId", leavingId);
        map.put("problemId", problemId);
        HttpUtil.getIntence().create().addPicCommentReport(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picComment/addPicCommentReport"));
    }

    /**
     * The id to block is sent under key "blockedPhotographerId".
     */
    public void addPulledBlack(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("blockedPhotographerId", id);
        HttpUtil.getIntence().create().addPulledBlack(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "communicationNotice/addPulledBlack"));
    }

    /**
     * Sends a reply text tied to the comment given by leavingId.
     */
    public void addPicCommentInfo(String leavingId, String leavingContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("leavingId", leavingId);
        map.put("leavingContent", leavingContent);
        HttpUtil.getIntence().create().addPicCommentInfo(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picComment/addPicCommentInfo"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void getPicLocListFootprint(Map<String, Object> map) {
        HttpUtil.getIntence().create().getPicLocListFootprint(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "goldExclusive/picLocListFootprint"));
    }

    /**
     * Sends only photographerId.
     */
    public void picInfoLocDate(String photographerId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().picInfoLocDate(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "goldExclusive/picInfoLocDate"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void myselfPicSearch(Map<String, Object> map) {
        HttpUtil.getIntence().create().myselfPicSearch(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "goldExclusive/myselfPicSearch"));
    }

    /**
     * The coordinates are boxed as Double and type is fixed at 4. Example: (120.1, 30.2) sends
     * {longitude:120.1, latitude:30.2, type:4}.
     */
    public void myHometown(double longitude, double latitude) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("type", 4);
        HttpUtil.getIntence().create().myHometown(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "myHometown/myHometown"));
    }

    /**
     * Sends only the session id.
     */
    public void searchType() {
        HttpUtil.getIntence().create().searchType(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchType"));
    }

    /**
     * Sends the id under key "id".
     */
    public void getPicInfo(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getPicInfo(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/getPicInfo"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void updatePicLocNew(Map<String, Object> map) {
        HttpUtil.getIntence().create().updatePicLocNew(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picEdit/updatePicLocNew"));
    }

    /**
     * minute is boxed as Long, and teamId can be any object, including null, which HashMap stores
     * as is.
     */
    public void photographerRealTrajectoryList(String photographerId, long minute, Object teamId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("minute", minute);
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().photographerRealTrajectoryList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "groupApp/photographerRealTrajectoryList"));
    }

    /**
     * Sends an empty map along with the session id.
     */
    public void searchShareList() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().searchShareList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/searchShareList"));
    }

    /**
     * Sends both ids so that the server can match the share with the photographer.
     */
    public void deletePhotographerSharePic(String shareId, String photographerId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareId", shareId);
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().deletePhotographerSharePic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/deletePhotographerSharePic"));
    }

    /**
     * Sends only shareId.
     */
    public void removePhotographerList(String shareId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareId", shareId);
        HttpUtil.getIntence().create().removePhotographerList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/removePhotographerList"));
    }

    /**
     * The shareStyle argument is sent under key "type".
     */
    public void addShare(String shareMsg, int shareStyle) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareMsg", shareMsg);
        map.put("type", shareStyle);
        HttpUtil.getIntence().create().addShare(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/addShare"));
    }

    /**
     * The tag is "share/selectSharePicListNew", not the method name.
     */
    public void selectSharePicList(Map<String, Object> map) {
        HttpUtil.getIntence().create().selectSharePicList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/selectSharePicListNew"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void sharePicList(Map<String, Object> map) {
        HttpUtil.getIntence().create().sharePicList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/sharePicList"));
    }

    /**
     * Not a list form of sharePicList: it calls sharePicLists with only shareId and gets a
     * different tag.
     */
    public void sharePicLists(String shareId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareId", shareId);
        HttpUtil.getIntence().create().sharePicLists(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/sharePicListNearbyImageBean"));
    }

    /**
     * Sends only shootLocId.
     */
    public void searchYearList(String shootLocId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        HttpUtil.getIntence().create().searchYearList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "footprint/searchYearList"));
    }

    public void updateShareTitle(String id, String shareMsg) {
        // TextUtils.isEmpty is true for both null and "", so either one shows a toast and returns
        // before any request or map is made.
        if (TextUtils.isEmpty(shareMsg)) {
            ToastUtils.show("请输入图片集标题");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("shareMsg", shareMsg);
        HttpUtil.getIntence().create().updateShareTitle(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateShareTitle"));
    }

    /**
     * shareStyle is sent as "type", next to shareId and picId.
     */
    public void addSharePic(String shareId, int shareStyle, String picId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareId", shareId);
        map.put("type", shareStyle);
        map.put("picId", picId);
        HttpUtil.getIntence().create().addSharePic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/addSharePic"));
    }

    /**
     * Sends shareId and picId.
     */
    public void updateSharePic(String shareId, String picId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareId", shareId);
        map.put("picId", picId);
        HttpUtil.getIntence().create().updateSharePic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateSharePic"));
    }

    /**
     * Sends the same two keys as updateSharePic but to the delete endpoint.
     */
    public void deleteSharePic(String shareId, String picId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareId", shareId);
        map.put("picId", picId);
        HttpUtil.getIntence().create().deleteSharePic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/deleteSharePic"));
    }

    /**
     * Sends the share id under key "id"; no confirmation happens here.
     */
    public void deleteShare(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShare(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/deleteShare"));
    }

    /**
     * Sends the share id together with the style and text of the introduction, all as strings.
     */
    public void updateShareIntroduce(String id, String introduceStyle, String introduce) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("introduceStyle", introduceStyle);
        map.put("introduce", introduce);
        HttpUtil.getIntence().create().updateShareIntroduce(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateShareIntroduce"));
    }

    /**
     * showTime goes as a string and showType as a boxed int.
     */
    public void updateShareShowTime(String id, String showTime, int showType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("showTime", showTime);
        map.put("showType", showType);
        HttpUtil.getIntence().create().updateShareShowTime(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateShareShowTime"));
    }


    /**
     * Forwards the caller's map unchanged.
     */
    public void nearPic(Map<String, Object> map) {
        HttpUtil.getIntence().create().nearPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/nearPic"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void nearPicNavigation(Map<String, Object> map) {
        HttpUtil.getIntence().create().nearPicNavigation(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/nearPicNavigation"));
    }

    /**
     * orderBy is a String here, whereas updateOrderBy sends an int under the same key.
     */
    public void addPicLabel(String name, String orderBy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addPicLabel(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/addPicLabel"));
    }

    /**
     * Sends the label id, name and order; the label is updated by id.
     */
    public void updatePicLabel(String id, String name, String orderBy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updatePicLabel(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/updatePicLabel"));
    }

    /**
     * Sends only the label id.
     */
    public void deletePicLabel(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePicLabel(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/deletePicLabel"));
    }

    /**
     * Sends only the label id.
     */
    public void picLabelCount(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().picLabelCount(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/picLabelCount"));
    }

    /**
     * The picId argument is sent under key "id", and orderBy as a boxed int.
     */
    public void updateOrderBy(String picId, int orderBy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", picId);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updateOrderBy(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateOrderBy"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void updateShareLoc(Map<String, Object> map) {
        HttpUtil.getIntence().create().updateShareLoc(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateShareLoc"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void updateShareIsOpen(Map<String, Object> map) {
        HttpUtil.getIntence().create().updateShareIsOpen(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateShareIsOpen"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void updateShareTrace(Map<String, Object> map) {
        HttpUtil.getIntence().create().updateShareTrace(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/updateShareTrace"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void deleteShareTraceId(Map<String, Object> map) {
        HttpUtil.getIntence().create().deleteShareTraceId(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/deleteShareTraceId"));
    }

    /**
     * The tag "dic/shareSignPhotographerList" differs from the method name.
     */
    public void signPhotographerList(Map<String, Object> map) {
        HttpUtil.getIntence().create().signPhotographerList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/shareSignPhotographerList"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void signPhotographerListByArea(Map<String, Object> map) {
        HttpUtil.getIntence().create().signPhotographerListByArea(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/signPhotographerListByArea"));
    }

    /**
     * Sends the label id under key "id".
     */
    public void picLabelListByLabelId(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().picLabelListByLabelId(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/picLabelListByLabelId"));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public void nearPicLoc(Map<String, Object> map) {
        HttpUtil.getIntence().create().nearPicLoc(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "near/nearPicLoc"));
    }

    /**
     * The listLocId argument is sent under key "locId".
     */
    public void atlasList(String photographerId, String listLocId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("locId", listLocId);
        HttpUtil.getIntence().create().atlasList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/atlasList"));
    }

    /**
     * Sends only the picture count, as a boxed int.
     */
    public void addApplySpecialInvitation(int picCount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("picCount", picCount);
        HttpUtil.getIntence().create().addApplySpecialInvitation(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/addApplySpecialInvitation"));
    }

    /**
     * The photographer id goes under key "photographyId" and type under "updateParam".
     */
    public void getPhotographerCard(int type, String photographerId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("photographyId", photographerId);
        map.put("updateParam", type);
        HttpUtil.getIntence().create().getPhotographerCard(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "card/getPhotographerCard"));
    }

    /**
     * Sends an empty map with the session id.
     */
    public void myFocusUserList() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().myFocusUserList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/myFocusUserList"));
    }

    //(按图片数排序)我关注的旅行家
    public void myFocusUserByPicCountList() {
        // Sends an empty map; it differs from myFocusUserList only in endpoint and tag.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().myFocusUserByPicCountList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/myFocusUserByPicCountList"));
    }

    //关注我的人的列表
    public void focusMyUserList() {
        // Sends an empty map with the session id.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().focusMyUserList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "dic/focusMyUserList"));
    }

    ///我的图片集列表
    public void picSumInfoList(String photographerId, int imagesNumber) {
        // The id goes under "photographyId" and imagesNumber under "type".
        HashMap<String, Object> map = new HashMap<>();
        map.put("photographyId", photographerId);
        map.put("type", imagesNumber);
        HttpUtil.getIntence().create().picSumInfoList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "card/picSumInfoList"));
    }

    //我的图片集列表
    public void getPicInfoList(Map<String, Object> map, boolean isShowProgress) {
        // Writes picType "2", as a string, into the caller's own map before sending. Any earlier
        // picType is replaced, and the caller's map keeps the change afterwards.
        map.put("picType", "2");
        HttpUtil.getIntence().create().getPicInfoList(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/getPicInfoList"));
    }

    //我的图片集列表
    public void getPicInfoList2(Map<String, Object> map) {
        // Unlike getPicInfoList, this leaves the caller's map untouched and calls a separate
        // endpoint.
        HttpUtil.getIntence().create().getPicInfoList2(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/getPicInfoList2"));
    }

    /**
     * 图片类型数量统计
     */
    public void picCountSum() {
        // The user id comes from ContantParmer at call time, not from the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ContantParmer.getUserId());
        HttpUtil.getIntence().create().picCountSum(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "picInfo/picCountSum"));

    }

    /**
     * 机位卡宣言修改
     */
    public void updatePhotographerCardIntro(String introduce) {
        // The photographer id is always the current user's, from ContantParmer, so only your own
        // intro can be changed through this method.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", ContantParmer.getUserId());
        map.put("introduce", introduce);
        HttpUtil.getIntence().create().updatePhotographerCardIntro(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "card/updatePhotographerCardIntro"));

    }

    /**
     * 机位卡宣言获取
     */
    public void getPhotographerCardIntro(String photographerId) {
        // Unlike the update method, this takes the photographer id from the caller, so any card's
        // intro can be fetched.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().getPhotographerCardIntro(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "card/getPhotographerCardIntro"));

    }

    //查询分享信息
    public void getShare(String photographerId) {
        // The argument is sent under key "id", even though it is named photographerId.
        Map<String, Object> map = new HashMap<>();
        map.put("id", photographerId);
        HttpUtil.getIntence().create().getShare(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "share/getShare"));
    }

    /**
     * The keyword goes under key "name", whether it holds a phone number or a name.
     */
    public void getUserInfoByPhoneOrName(String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", keyWord);
        HttpUtil.getIntence().create().getUserInfoByPhoneOrName(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "card/getUserInfoByPhoneOrName"));
    }

    /**
     * timeType is sent as "orderBy" and pageSize is always 36, as in photographerNavigation, but
     * the endpoint differs.
     */
    public void getPhotographerTraceNews(int page, int timeType, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderBy", timeType);
        map.put("pageSize", 36);
        map.put("name", name);
        HttpUtil.getIntence().create().getPhotographerTraceNews(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "navigation/photographerTraceNewS"));
    }

    /**
     * Sends an empty map with the session id.
     */
    public void getPhotographerSumInfo() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().getPhotographerSumInfo(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(view, "card/getPhotographerSumInfo"));
    }

}
