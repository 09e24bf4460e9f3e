/*
 * Base activity that binds an ActivityPresenter to itself for its whole life and gives subclasses
 * shared reply handling. onReStatus turns a 401 into a log-in dialog, showErro maps messages
 * containing 500, 502 or 405 to fixed toasts and shows any other message as it is, and the two
 * progress callbacks switch BaseActivity's progress display. setUserInfo wires the common top bar:
 * back button, link to MineActivity, optional title and the stored user's name and avatar. The
 * ActivityMvpView result callbacks all have empty bodies, so each subclass overrides only the
 * replies it needs.
 */
package com.galvavan.androidApp.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavan.androidApp.R;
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
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.mvp.presenter.ActivityPresenter;
import com.galvavan.androidApp.mvp.view.ActivityMvpView;
import com.galvavan.androidApp.ui.activity.IdBean;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.ui.activity.MineActivity;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.upload.UploadInfo;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;

import java.util.List;

public abstract class BaseMVPActivity extends BaseActivity implements ActivityMvpView {

    protected ActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so mPresenter is already set for anything that call
        // runs.
        mPresenter = new ActivityPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is always set here because onCreate assigns it first; detaching comes after
        // the superclass has done its own teardown.
        mPresenter.detachView();
    }

    @Override
    public void onReStatus(String interfaceName, int code) {
        // Nothing is shown without an activity, since both the dialog and the Intent below need it
        // as their context.
        if (activity == null) {
            return;
        }
        // Any 401 asks the user to go back to the home screen and log in, except for
        // footprint/savePhotographerTrace, whose 401 is passed over here; either button hides the
        // load progress.
        if (code == 401 && !interfaceName.equals("footprint/savePhotographerTrace")) {
            //  请登录后请求
            PopUtils.newIntence().showNormalDialog(activity, "提示", "请先返回首页登录", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLoadProgress(false);
                    // Request code 1 brings the outcome back to this activity's onActivityResult.
                    startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }

                @Override
                public void onCancle() {
                    showLoadProgress(false);
                }
            });
        }
    }

    @Override
    public void showErro(String url, String message) {
        // Done first so every branch, including the early returns, clears the loading display.
        showLoading(false);
        // Exact match only: "401" itself shows nothing here, while a longer message that merely
        // contains 401 falls through to the generic toast.
        if (message.equals("401")) {
            // 接口返回401请求登录
            return;
        } else if (message.contains("500")) {
            Log.e("500", url + " " + message);
            ToastUtils.showLong(activity, "抱歉！出现接口500错误…");
            return;
        } else if (message.contains("502")) {
            ToastUtils.showLong(activity, "无法连接服务器，请推后再尝试…");
            return;
        } else if (message.contains("405")) {
            ToastUtils.showLong(activity, "无法连接服务器，请推后再尝试…");
            return;
        }
        // Only the generic path shows the raw message and clears the location progress; the status
        // branches above return before reaching it.
        ToastUtils.showLong(activity, message);
        showLocationProgress(false, "");
    }

    @Override
    public void showSuccess(String interfaceName, int code) {

    }


    @Override
    public void hideProgress(String message) {
        // The message is not shown; both progress callbacks only turn showProgress(boolean) off or
        // on.
        showProgress(false);
    }


    @Override
    public void showProgress() {
        showProgress(true);
    }

    //---------------------  返回键 相关 -----------------
    protected void setUserInfo() {
        // Same wiring without a title, so topTitle keeps whatever text the layout gives it.
        setUserInfo("");
    }

    /**
     * The layout must hold topBack and lin_user, plus topTitle when a title is given and
     * tv_userName and iv_user_icon when a user is stored; a missing view makes findViewById return
     * null and the next call on it throws NullPointerException.
     */
    protected void setUserInfo(String title) {
        findViewById(R.id.topBack).setOnClickListener(view -> finish());
        findViewById(R.id.lin_user).setOnClickListener(view -> {
            MineActivity.starActivity(activity);
        });
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = findViewById(R.id.topTitle);
            tvTitle.setText(title);
        }
        // With no stored user the name and avatar keep their layout defaults.
        UserInfoBean mUserBean = Constant.getmUserBean();
        if (mUserBean != null) {
            TextView tvName = findViewById(R.id.tv_userName);
            tvName.setText(mUserBean.getUserName());
            ImageView icon = findViewById(R.id.iv_user_icon);
            // The stored avatar value is appended to a fixed image address prefix and loaded
            // cropped to a circle.
            GlideUtils.loadImageCircle(activity, "http://cdn.photo-app.example/imageUploadPath3" + mUserBean.getAvatar(), icon);
        }
    }


    /**
     * From here on every ActivityMvpView callback has an empty body, so a subclass overrides only
     * those for requests it sends and any other reply is ignored.
     */
    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {

    }

    @Override
    public void searchShareList(BaseModel<SearchShareBean> model) {

    }

    @Override
    public void myFocusUserList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void awarenessAndGeologyType(BaseModel<AwarenessAndGeologyTypeBean> model) {

    }

    @Override
    public void myFocusUserByPicCountList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void focusMyUserList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picInfoLocDate(BaseModel<List<NearbyImageBean>> model) {

    }

    /**
     * Raw BaseModel without a type argument: an override can read isSuccess and getMessage but
     * gets untyped data.
     */
    @Override
    public void updateAvatarApp(BaseModel model) {

    }

    @Override
    public void updateUserInfoApp(BaseModel model) {

    }

    @Override
    public void picCommentThumbsUpList(BaseModel<List<NavigationBookDetails>> model) {

    }

    /**
     * Paged reply in the same BaseModel<BasePageModel<T>> shape that
     * BaseListNewFragment.showListData accepts.
     */
    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> model) {

    }

    /**
     * appRegisterThree and appThreeRegister both carry a LoginBean, as do userSmsRegisterCheck,
     * register and sign_in further down.
     */
    @Override
    public void appRegisterThree(BaseModel<LoginBean> model) {

    }

    @Override
    public void appThreeRegister(BaseModel<LoginBean> model) {

    }

    @Override
    public void updateOrderBy(BaseModel model) {

    }

    @Override
    public void picCountSum(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picLabelCount(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void useExplainList(BaseModel<List<ExplainListBean>> model) {

    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void deletePicLabel(BaseModel model) {

    }

    @Override
    public void atlasList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picAttributeList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picLabelListByLabelId(BaseModel<List<RegionBean>> model) {

    }


    /**
     * Another paged reply; like footprintAllPic and getPhotographerTraceNews it carries a page
     * count through BasePageModel.
     */
    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> model) {

    }

    @Override
    public void updateMobile(BaseModel model) {

    }

    /**
     * GroupListBean here comes from the gen.bean package, not the bean package used by most other
     * callbacks.
     */
    @Override
    public void photographerRealTrajectoryList(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void footprintSearch(BaseModel<FootPrintSearchBean> model) {

    }

    @Override
    public void addApplySpecialInvitation(BaseModel model) {

    }

    @Override
    public void addShootingLoc(BaseModel model) {

    }

    @Override
    public void addNavigationBookLineTrace(BaseModel model) {

    }

    @Override
    public void addPicCommentThumbsUp(BaseModel model) {

    }

    @Override
    public void myHometown(BaseModel<HometownBean> model) {

    }


    @Override
    public void updateShareIsOpen(BaseModel model) {

    }

    @Override
    public void updateShareLoc(BaseModel model) {

    }

    @Override
    public void updateShareIntroduce(BaseModel model) {

    }

    @Override
    public void updateSharePic(BaseModel model) {

    }

    @Override
    public void updateShareTrace(BaseModel model) {

    }

    @Override
    public void appletPic(BaseModel<PicPathBean> model) {

    }

    @Override
    public void updatePicLabel(BaseModel model) {

    }

    @Override
    public void addPicCommentReport(BaseModel model) {

    }

    @Override
    public void shareTrajectory(BaseModel<ShareTrajectoryBean> model) {

    }

    /**
     * IDBean from the bean package, distinct from the IdBean of ui.activity that focus receives.
     */
    @Override
    public void addShare(BaseModel<IDBean> model) {

    }

    @Override
    public void addSharePic(BaseModel model) {

    }

    @Override
    public void picSumInfoList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getPicInfoDetailThree2(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void deletePic(BaseModel model) {

    }

    @Override
    public void removePhotographerList(BaseModel<SearchShareBean> model) {

    }

    @Override
    public void selectSharePicList(BaseModel<List<MatchingImageBean>> model) {

    }

    @Override
    public void reportMessage(BaseModel<List<CommonType>> model) {

    }

    @Override
    public void addPulledBlack(BaseModel model) {

    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {

    }

    @Override
    public void updatePicInfoThree(BaseModel model) {

    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void getPhotographerSumInfo(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getPhotographerCard(BaseModel<PhotographerCardBean> model) {

    }

    @Override
    public void updatePhotographerCardIntro(BaseModel model) {

    }

    @Override
    public void getPhotographerCardIntro(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> model) {

    }

    @Override
    public void signPhotographerList(BaseModel<List<RegionBean>> model) {

    }

    @Override
    public void getNearPicNewThree(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void myselfPicSearch(BaseModel<List<FootprintYearBean>> model) {

    }

    @Override
    public void searchYearList(BaseModel<List<CommonType>> model) {

    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {

    }

    @Override
    public void getUserInfoByPhoneOrName(BaseModel<SearchUserBean> model) {

    }

    @Override
    public void nearPicNavigation(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void addPicLabel(BaseModel model) {

    }

    @Override
    public void nearPicLoc(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void updateUserThree(BaseModel model) {

    }

    @Override
    public void getLatitudeAndLongitudeTrace(BaseModel<TrackingDetailsBean> model) {

    }

    @Override
    public void addPicCommentInfo(BaseModel model) {

    }

    /**
     * IdBean comes from ui.activity and differs from the IDBean that addShare receives.
     */
    @Override
    public void focus(BaseModel<IdBean> model) {

    }

    @Override
    public void updatePicLocNew(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void retrievePwd(BaseModel model) {

    }

    @Override
    public void userSmsRegisterCheck(BaseModel<LoginBean> model) {

    }

    @Override
    public void sendSmsCode(BaseModel model) {

    }

    @Override
    public void updatePassword(BaseModel model) {

    }

    @Override
    public void register(BaseModel<LoginBean> model) {

    }

    @Override
    public void cancelUserThree(BaseModel model) {

    }

    @Override
    public void sharePicList(BaseModel<List<MatchingImageBean>> model) {

    }

    @Override
    public void sign_in(BaseModel<LoginBean> model) {

    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getPicInfoList2(BaseModel<List<MatchingImageBean>> model) {

    }

    @Override
    public void addPicComment(BaseModel model) {

    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> model) {

    }

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listPicComment(BaseModel<List<CommentBean>> model) {

    }

    @Override
    public void getShare(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void updateShareShowTime(BaseModel model) {

    }

    @Override
    public void privacyPolicyNew(BaseModel model) {

    }

    @Override
    public void deleteShare(BaseModel model) {

    }

    @Override
    public void updateShareTitle(BaseModel model) {

    }

    @Override
    public void deleteSharePic(BaseModel model) {

    }

    @Override
    public void deletePhotographerSharePic(BaseModel model) {

    }

    @Override
    public void deleteShareTraceId(BaseModel model) {

    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void listTeamInfoActiveDetails(BaseModel<GroupDetailsBean> model) {

    }

    @Override
    public void deletePicComment(BaseModel model) {

    }

    /**
     * versionNum gets an untyped model, while appEdition below receives a VersionBean.
     */
    @Override
    public void versionNum(BaseModel model) {

    }


    @Override
    public void cancellationUser(BaseModel model) {

    }

    @Override
    public void websiteBriefIntrodution(BaseModel model) {

    }

    @Override
    public void getAuthenticationCode(BaseModel model) {

    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> model) {

    }

    @Override
    public void checkSmsCode(BaseModel model) {

    }

    @Override
    public void appEdition(BaseModel<VersionBean> model) {

    }

    /**
     * Upload replies arrive as UploadInfo from the ui.upload package.
     */
    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {

    }

    @Override
    public void installationCode(BaseModel<InstallationCodeBean> model) {

    }

    @Override
    public void listLoc(BaseModel<List<CommonType>> model) {

    }

    /**
     * Last default; like the rest it does nothing, so a subclass that issues this request has to
     * override it to see the reply.
     */
    @Override
    public void helpByAPP(BaseModel model) {

    }
}
