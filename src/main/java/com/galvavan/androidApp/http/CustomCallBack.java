/*
 * Turns a Retrofit response into calls on an MVP view. First the progress indicator for the
 * request's type is hidden, then showSuccess reports whether the body carried data, and finally
 * the body is routed to one view method chosen by the type string. Failures and status codes from
 * BaseCallBack are forwarded with the same type, so one view can run several requests and tell
 * their results apart. Every view call is skipped when the view is null.
 */
package com.galvavan.androidApp.http;

import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.mvp.view.ActivityMvpView;

import retrofit2.Response;

/**
 * retrofit请求之后最终数据处理通知类
 * */
public class CustomCallBack<T extends BaseModel> extends BaseCallBack<T> {
    /**
     * May be null. Every public path checks it before touching the view, and showData relies on
     * its caller having checked.
     */
    private ActivityMvpView view;
    /**
     * Routing key, compared by exact, case-sensitive string match in showData and also passed to
     * every view callback. A value with no matching case still gets progress, success and error
     * callbacks, but no data method.
     */
    private String type;
    public CustomCallBack(ActivityMvpView view,String type){
        this.view = view;
        this.type = type;
    }
    @Override
    public void onSuccess(Response<T> response) {
        //执行回调的数据处理
        if (view !=null){
            view.hideProgress(type);
        }

        // A null body, as Retrofit gives for an error status, leaves only the hidden progress
        // indicator: neither showSuccess nor showData runs.
        BaseModel m = response.body();
        int data = 0;
        if (m != null) {
            // Example: a body whose getData() returns a list yields showSuccess(type, 1), and one
            // whose getData() is null yields showSuccess(type, 2). showData still runs in both
            // cases. The initial 0 never reaches the view.
            if (m.getData() != null) {//有数据为1，无数据为2
                data = 1;
            } else {
                data = 2;
            }
            if (view !=null){
                view.showSuccess(type, data);//返回到mvp的数据处理
                // Runs after showSuccess, so the view has already seen the data flag when its
                // type-specific method is called.
                showData(m);
            }
        }
    }

    @Override
    public void onFail(String message) {
        if (view !=null) {
            // Hiding the progress here as well as in onSuccess keeps the indicator from staying on
            // when the request fails.
            view.hideProgress(type);//返回到mvp的数据处理
            view.showErro(type, message);//返回到mvp的数据处理
        }
    }

    @Override
    public void onReStatus(int restatus) {//返回的状态码传出
        if (view !=null) {
            // Only forwarded here. BaseCallBack decides which failures carry a code, such as 456
            // for a socket timeout or the code from a status or interface exception.
            view.onReStatus(type, restatus);
        }
    }

    // 按请求类型分发到对应的视图回调
    private void showData(BaseModel response){
        // No default branch, so an unlisted type is silently dropped. Several keys share a method
        // and many methods are named differently from their key, so look up the case, not the
        // method name, when adding or renaming an endpoint.
        switch (type){
            case "websiteBriefIntrodution":
                view.websiteBriefIntrodution(response);
                break;
            case "helpByAPP":
                view.helpByAPP(response);
                break;
            // Most keys carry a path-like prefix such as dic/, while a few, like versionNum and
            // checkLogin, have none. The type string must match exactly as the caller gave it.
            case "dic/appPicShare":
                view.appPicShare(response);
                break;
            case "dic/appEdition":
                view.appEdition(response);
                break;
            case "privacyPolicyNew":
                view.privacyPolicyNew(response);
                break;
            case "near/collectPicList":
                view.collectPicList(response);
                break;
            case "users/getAuthenticationCode":
                view.getAuthenticationCode(response);
                break;
            case "versionNum":
                view.versionNum(response);
                break;
            // App and SMS registration both land in register. The view can tell them apart only by
            // the type it received in showSuccess.
            case "users/appRegister":
                view.register(response);
                break;
            case "users/userSmsRegister":
                view.register(response);
                break;
            case "users/userSmsRegisterCheck":
                view.userSmsRegisterCheck(response);
                break;
            // Three login variants share sign_in and are distinguished the same way, through the
            // earlier showSuccess type.
            case "checkLogin":
                view.sign_in(response);
                break;
            case "userCheckLogin":
                view.sign_in(response);
                break;
            case "userSmsCheckLogin":
                view.sign_in(response);
                break;
            // Note the crossed names: userThreeRegister goes to appThreeRegister, while
            // userThreeCheckLogin further down goes to appRegisterThree.
            case "users/userThreeRegister":
                view.appThreeRegister(response);
                break;
            case "picInfo/getPicInfoList":
                view.getPicInfoList(response);
                break;
            // The second picture-list key has its own method, getPicInfoList2, separate from
            // getPicInfoList.
            case "picInfo/getPicInfoList2":
                view.getPicInfoList2(response);
                break;
            case "dic/installationCode":
                view.installationCode(response);
                break;
            // This key maps to sharePicLists (plural), distinct from sharePicList, which is used
            // by share/sharePicList further down.
            case "share/sharePicListNearbyImageBean":
                view.sharePicLists(response);
                break;
            case "picEdit/getPicInfoDetailThree":
                view.getPicInfoDetailThree(response);
                break;
            case "dic/picTypeList":
                view.picTypeList(response);
                break;
            case "picEdit/updatePicInfoThree":
                view.updatePicInfoThree(response);
                break;
            case "picEdit/updatePicLocNew":
                view.updatePicLocNew(response);
                break;
            case "picEdit/deletePic":
                view.deletePic(response);
                break;
            case "share/addSharePic":
                view.addSharePic(response);
                break;
            case "dic/listLoc":
                view.listLoc(response);
                break;
            case "share/updateSharePic":
                view.updateSharePic(response);
                break;
            case "share/getShare":
                view.getShare(response);
                break;
            case "share/updateShareLoc":
                view.updateShareLoc(response);
                break;
            case "share/updateShareTitle":
                view.updateShareTitle(response);
                break;
            case "users/userThreeCheckLogin":
                view.appRegisterThree(response);
                break;
            case "EditInformation/updateUserThreeApp":
                view.updateUserThree(response);
                break;
            // Two cancel paths exist: cancelUserThree here, and cancellationUser for
            // EditInformation/cancellationUser.
            case "EditInformation/cancelUserThree":
                view.cancelUserThree(response);
                break;
            case "footprint/getTraceDetailApp":
                view.getTraceDetailApp(response);
                break;
            // getPicInfoDetailThree2 is a separate callback from getPicInfoDetailThree; the two
            // keys differ only in the trailing 2.
            case "picEdit/getPicInfoDetailThree2":
                view.getPicInfoDetailThree2(response);
                break;
            case "share/addShare":
                view.addShare(response);
                break;
            case "share/updateShareIsOpen":
                view.updateShareIsOpen(response);
                break;
            case "navigation/photographerNavigation":
                view.photographerNavigation(response);
                break;
            case "EditInformation/updatePassword":
                view.updatePassword(response);
                break;
            case "EditInformation/updateAvatarApp":
                view.updateAvatarApp(response);
                break;
            case "home/focus":
                view.focus(response);
                break;
            case "recommendedGold/sendSmsCode":
                view.sendSmsCode(response);
                break;
            case "recommendedGold/checkSmsCode":
                view.checkSmsCode(response);
                break;
            case "footprint/searchYearList":
                view.searchYearList(response);
                break;
            // footprint/allPic and footprint/search gain a footprint prefix in their method names.
            case "footprint/allPic":
                view.footprintAllPic(response);
                break;
            case "footprint/search":
                view.footprintSearch(response);
                break;
            case "groupApp/photographerRealTrajectoryList":
                view.photographerRealTrajectoryList(response);
                break;
            case "users/updateUserInfoApp":
                view.updateUserInfoApp(response);
                break;
            case "picComment/addPicComment":
                view.addPicComment(response);
                break;
            case "navigationBook/addNavigationBookLineTrace":
                view.addNavigationBookLineTrace(response);
                break;
            case "share/searchShareList":
                view.searchShareList(response);
                break;
            case "picComment/addPicCommentInfo":
                view.addPicCommentInfo(response);
                break;
            case "picComment/addPicCommentReport":
                view.addPicCommentReport(response);
                break;
            case "near/nearPicLoc":
                view.nearPicLoc(response);
                break;
            case "card/getPhotographerCard":
                view.getPhotographerCard(response);
                break;
            case "dic/awarenessAndGeologyType":
                view.awarenessAndGeologyType(response);
                break;
            // Uploading footprint note pictures reports through upLoadFiles, not through a method
            // named after the key.
            case "footprintNote/addFootprintNotePic":
                view.upLoadFiles(response);
                break;
            case "share/deleteSharePic":
                view.deleteSharePic(response);
                break;
            case "goldExclusive/myselfPicSearch":
                view.myselfPicSearch(response);
                break;
            case "share/removePhotographerList":
                view.removePhotographerList(response);
                break;
            case "myHometown/myHometown":
                view.myHometown(response);
                break;
            case "share/deletePhotographerSharePic":
                view.deletePhotographerSharePic(response);
                break;
            case "dic/myFocusUserList":
                view.myFocusUserList(response);
                break;
            case "dic/myFocusUserByPicCountList":
                view.myFocusUserByPicCountList(response);
                break;
            case "dic/focusMyUserList":
                view.focusMyUserList(response);
                break;
            case "picInfo/addPicLabel":
                view.addPicLabel(response);
                break;
            case "share/updateShareTrace":
                view.updateShareTrace(response);
                break;
            case "picInfo/picCountSum":
                view.picCountSum(response);
                break;
            case "picInfo/updatePicLabel":
                view.updatePicLabel(response);
                break;
            case "near/nearPicNavigation":
                view.nearPicNavigation(response);
                break;
            case "picInfo/deletePicLabel":
                view.deletePicLabel(response);
                break;
            case "picInfo/listPicLabel":
                view.listPicLabel(response);
                break;
            case "card/getPhotographerCardIntro":
                view.getPhotographerCardIntro(response);
                break;
            case "card/getPhotographerSumInfo":
                view.getPhotographerSumInfo(response);
                break;
            // Photographer info is delivered to getUserInfo.
            case "EditInformation/photographerInfo":
                view.getUserInfo(response);
                break;
            case "card/getUserInfoByPhoneOrName":
                view.getUserInfoByPhoneOrName(response);
                break;
            case "card/updatePhotographerCardIntro":
                view.updatePhotographerCardIntro(response);
                break;
            // Delivered as signPhotographerList, without the share prefix from the key.
            case "dic/shareSignPhotographerList":
                view.signPhotographerList(response);
                break;
            case "near/getNearPicNewThree":
                view.getNearPicNewThree(response);
                break;
            case "groupApp/listTeamInfoActiveApp":
                view.listTeamInfoActiveApp(response);
                break;
            case "card/picSumInfoList":
                view.picSumInfoList(response);
                break;
            case "picInfo/addApplySpecialInvitation":
                view.addApplySpecialInvitation(response);
                break;
            // Password retrieval arrives as retrievePwd.
            case "users/userRetrievePwd":
                view.retrievePwd(response);
                break;
            case "EditInformation/updateMobile":
                view.updateMobile(response);
                break;
            case "EditInformation/cancellationUser":
                view.cancellationUser(response);
                break;
            case "share/updateOrderBy":
                view.updateOrderBy(response);
                break;
            case "share/updateShareShowTime":
                view.updateShareShowTime(response);
                break;
            case "goldExclusive/picInfoLocDate":
                view.picInfoLocDate(response);
                break;
            case "share/deleteShareTraceId":
                view.deleteShareTraceId(response);
                break;
            case "share/updateShareIntroduce":
                view.updateShareIntroduce(response);
                break;
            case "share/deleteShare":
                view.deleteShare(response);
                break;
            // The view method gains a get prefix: getPicLocListFootprint.
            case "goldExclusive/picLocListFootprint":
                view.getPicLocListFootprint(response);
                break;
            case "picInfo/picLabelCount":
                view.picLabelCount(response);
                break;
            case "communicationNotice/reportMessage":
                view.reportMessage(response);
                break;
            case "communicationNotice/addPulledBlack":
                view.addPulledBlack(response);
                break;
            case "dic/picLabelListByLabelId":
                view.picLabelListByLabelId(response);
                break;
            // Group picture list results are handled by picAttributeList.
            case "near/groupPicList":
                view.picAttributeList(response);
                break;
            case "groupApp/listTeamInfoActiveDetails":
                view.listTeamInfoActiveDetails(response);
                break;
            case "picComment/deletePicComment":
                view.deletePicComment(response);
                break;
            case "footprintNote/shareTrajectory":
                view.shareTrajectory(response);
                break;
            // The key ends in NewS and the method in News, so keep the key's spelling when
            // matching.
            case "navigation/photographerTraceNewS":
                view.getPhotographerTraceNews(response);
                break;
            case "picComment/addPicCommentThumbsUp":
                view.addPicCommentThumbsUp(response);
                break;
            case "picComment/picCommentThumbsUpList":
                view.picCommentThumbsUpList(response);
                break;
            case "picComment/listPicComment":
                view.listPicComment(response);
                break;
            // The service track list is delivered to getLatitudeAndLongitudeTrace.
            case "navigation/getServiceTrackListApp":
                view.getLatitudeAndLongitudeTrace(response);
                break;
            // Instruction lists go to useExplainList.
            case "dic/threeInstructionsList":
                view.useExplainList(response);
                break;
            case "dic/appletPic":
                view.appletPic(response);
                break;
            case "share/atlasList":
                view.atlasList(response);
                break;
            // listLocPub maps to listLocPubs, separate from dic/listLoc, which maps to listLoc.
            case "dic/listLocPub":
                view.listLocPubs(response);
                break;
            case "share/sharePicList":
                view.sharePicList(response);
                break;
            case "pictureText/addShootingLoc":
                view.addShootingLoc(response);
                break;
            // The New suffix is dropped: selectSharePicList.
            case "share/selectSharePicListNew":
                view.selectSharePicList(response);
                break;
        }
    }
}
