/*
 * Base fragment that owns one FragmentPresenter per instance and implements every FragmentMvpView
 * callback, so concrete fragments override only the results they use. The presenter is built in
 * onCreate with this fragment as its view and detached in onDestroy, so calls through mPresenter
 * belong between those two points. Only the status, error and progress callbacks do anything. A
 * 401 status clears the saved session id, and showErro hides the loading indicator and picks a
 * toast by matching the error code text. The progress callbacks go through the boolean
 * showProgress overload, and every callback that takes a BaseModel has an empty body here.
 */
package com.galvavan.androidApp.ui.base;

import android.os.Bundle;
import android.util.Log;

import com.galvavan.androidApp.bean.AddressByCoordinateBean;
import com.galvavan.androidApp.bean.AppMsgBean;
import com.galvavan.androidApp.bean.AreList;
import com.galvavan.androidApp.bean.AreaBean;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.BasePageModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.ExplainListBean;
import com.galvavan.androidApp.bean.FocusBean;
import com.galvavan.androidApp.bean.FootprintYearBean;
import com.galvavan.androidApp.bean.GameDetailsBean;
import com.galvavan.androidApp.bean.GameListBean;
import com.galvavan.androidApp.bean.HomeNearbyImageBean;
import com.galvavan.androidApp.bean.HomeTravelBean;
import com.galvavan.androidApp.bean.HotBean;
import com.galvavan.androidApp.bean.IDBean;
import com.galvavan.androidApp.bean.ImageUploadBean;
import com.galvavan.androidApp.bean.InstallationCodeBean;
import com.galvavan.androidApp.bean.IntroduceDetailsBean;
import com.galvavan.androidApp.bean.ListPhotographerRealTrajectoryBean;
import com.galvavan.androidApp.bean.LoginBean;
import com.galvavan.androidApp.bean.ManageOrganizationBean;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.MyUplaodNavigationBean;
import com.galvavan.androidApp.bean.NavigationBean;
import com.galvavan.androidApp.bean.NavigationBookBean;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.NearbyImageBeans;
import com.galvavan.androidApp.bean.NoteTrackListBean;
import com.galvavan.androidApp.bean.PicDetailsBean;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.bean.SearchUserBean;
import com.galvavan.androidApp.bean.SharesBean;
import com.galvavan.androidApp.bean.ShopBean;
import com.galvavan.androidApp.bean.TraceDetailsBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.bean.TripImageBean;
import com.galvavan.androidApp.bean.TripSearchTypeAllBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.bean.VersionBean;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.gen.bean.GroupLocationBean;
import com.galvavan.androidApp.mvp.presenter.FragmentPresenter;
import com.galvavan.androidApp.mvp.view.FragmentMvpView;
import com.galvavan.androidApp.ui.activity.IdBean;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.upload.UploadInfo;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.ToastUtils;

import java.util.List;

/**
 * Empty default implementations of the view callbacks;
 * subclasses override only the ones they need.
 */

public abstract class BaseMVPFragment extends BaseFragment implements FragmentMvpView {

    //Presenter Defined here
    protected FragmentPresenter mPresenter;

    /**
     * Creates a new presenter on each onCreate, bound to this fragment instance, before any other
     * creation work runs. A subclass overriding onCreate should call this version before it
     * touches mPresenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = new FragmentPresenter(this);
        // The superclass call comes after the assignment, so mPresenter is already non-null during
        // the superclass's creation work and in every subclass step that follows it.
        super.onCreate(savedInstanceState);
    }

    /**
     * Teardown runs in the reverse order of onCreate: superclass cleanup first, then the presenter
     * is detached. This keeps mPresenter attached while any superclass or subclass onDestroy logic
     * still runs. mPresenter is assigned only in onCreate, so this relies on onCreate having run
     * on the same instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // detachView is called on the same presenter that onCreate constructed with this fragment
        // as its view argument.
        mPresenter.detachView();
    }


    /**
     * Status hook. When the fragment has no activity, nothing happens, because the settings write
     * goes through activity. Only status 401 does anything: it overwrites the stored SESSIONID
     * setting through StorageUtil. Every other status, 200 included, is ignored, and msg is not
     * read.
     */
    @Override
    public void onReStatus(String msg, int status) {
        if (activity == null) {
            return;
        }
        // Example: onReStatus("x", 401) replaces the saved session id with an empty string, while
        // 403 or 500 leave the stored value untouched.
        if (status == 401) {
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, "");
        }
    }

    /**
     * Hides the loading indicator first, on every path including the silent 401 case, then shows
     * at most one long toast chosen by erroCode. erroCode must be non-null because equals and
     * contains are called on it directly. Only 401 is an exact match; the other codes are
     * substring tests checked in order, and the first branch that matches wins.
     */
    @Override
    public void showErro(String mes, String erroCode) {

        showLoading(false);

        // Exact comparison, so a code such as "4010" does not match here and falls through to the
        // later tests. This branch shows nothing; clearing the session id happens in onReStatus on
        // status 401, not here.
        if (erroCode.equals("401")) {
            // no toast for 401
        } else if (erroCode.contains("500")) {
            // Example: erroCode "HTTP 500" contains "500" and lands here. It logs mes and the code
            // under the tag "500", then shows the fixed apology text. A code that contains both
            // "500" and "502" also stops here, because this test comes first.
            Log.e("500", mes + " " + erroCode);
            ToastUtils.showLong(activity, "抱歉！出现接口500错误…");

        } else if (erroCode.contains("502")) {
            // Reached only when the code contains "502" but not "500" or the exact "401". The
            // fixed message tells the user the server cannot be reached and to try again later.
            ToastUtils.showLong(activity, "无法连接服务器，请推后再尝试…");

        } else if (erroCode.contains("405")) {
            // 405 reuses the same fixed cannot-reach-server text as 502, so the user sees the two
            // codes as the same failure.
            ToastUtils.showLong(activity, "无法连接服务器，请推后再尝试…");
        } else {
            // Any other code, for example "404" or a non-numeric string, becomes the toast text
            // verbatim. mes is used only in the 500 log line and is never shown to the user.
            ToastUtils.showLong(activity, erroCode);
        }
    }

    /**
     * Ignores msg and hides the indicator through the same showProgress(boolean) overload that
     * showProgress() uses, so the two form a show/hide pair.
     */
    @Override
    public void hideProgress(String msg) {
        showProgress(false);
    }


    /**
     * The show half of the pair. showErro hides its indicator with showLoading(false), a different
     * method, not with this pair.
     */
    @Override
    public void showProgress() {
        showProgress(true);
    }

    /**
     * Success hook with an empty body; mes and codeType are dropped unless a subclass overrides
     * it.
     */
    @Override
    public void showSuccess(String mes, int codeType) {

    }


    /**
     * Result callbacks start here. Each receives the BaseModel wrapper the presenter hands back,
     * typed by its payload. The base body discards it, so a fragment that triggers a request but
     * lacks the matching override sees no effect and gets no error.
     */
    @Override
    public void upLoadFiles(BaseModel<UploadInfo> baseModel) {
    }

    /**
     * Single-item variant whose payload is one NearbyImageBean. nearPic, just below, receives a
     * List of the same bean type.
     */
    @Override
    public void getPicInfo(BaseModel<NearbyImageBean> baseModel) {}

    @Override
    public void nearPic(BaseModel<List<NearbyImageBean>> lmodel) {
    }

    @Override
    public void savePhotographerTrace(BaseModel<IDBean> idBeanBaseModel) {
    }

    @Override
    public void sharePic(BaseModel<List<MatchingImageBean>> baseModel) {
    }

    @Override
    public void picNavigation(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void updatePicStatus(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> baseModel) {
    }

    /**
     * Callbacks declared with a raw BaseModel, like this one, carry no payload type. An override
     * should keep the parameter exactly as declared here so that it still overrides the interface
     * method.
     */
    @Override
    public void deleteShopInfo(BaseModel baseModel) {
    }

    @Override
    public void updateShopInfo(BaseModel baseModel) {
    }

    @Override
    public void addShopkeeperBookOrGroup(BaseModel baseModel) {
    }

    @Override
    public void addShopkeeperType(BaseModel baseModel) {
    }

    @Override
    public void listShopkeeperType(BaseModel<List<PicTypesBean>> baseModel) {
    }

    @Override
    public void listPropagandaPic(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void addPropagandaPic(BaseModel baseModel) {
    }

    @Override
    public void deleteShopkeeperBookOrGroup(BaseModel baseModel) {
    }

    @Override
    public void deletePropagandaPic(BaseModel baseModel) {
    }

    /**
     * The IdBean payload here comes from the ui.activity package. It is a different class from the
     * bean package's IDBean used by savePhotographerTrace, so an override must import the matching
     * one.
     */
    @Override
    public void existTravelNotesCity(BaseModel<IdBean> baseModel) {
    }

    @Override
    public void travelNavigation(BaseModel<TripImageBean> baseModel) {
    }

    @Override
    public void listTravelNotesType(BaseModel<List<PicTypesBean>> listBaseModel) {
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> baseModel) {
    }

    @Override
    public void existFocus(BaseModel<IdBean> baseModel) {
    }

    @Override
    public void focus(BaseModel<IdBean> baseModel) {
    }

    @Override
    public void getFocusList(BaseModel<FocusBean> baseModel) {
    }

    @Override
    public void searchTypeAll(BaseModel<TripSearchTypeAllBean> baseModel) {
    }

    /**
     * Payload is a single HomeTravelBean, while listNearPicApp further down takes a
     * HomeNearbyImageBean; the two near-picture callbacks use unrelated types.
     */
    @Override
    public void nearPicSearch(BaseModel<HomeTravelBean> baseModel) {
    }

    @Override
    public void shareShootLocPic(BaseModel<SharesBean> baseModel) {
    }

    @Override
    public void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> listBaseModel) {
    }

    @Override
    public void addTravelNotesChapter(BaseModel baseModel) {
    }

    @Override
    public void autoAddTravelNotesChapter(BaseModel baseModel) {
    }

    @Override
    public void updateTravelNotesChapter(BaseModel baseModel) {
    }

    @Override
    public void deleteTravelNotesChapter(BaseModel baseModel) {
    }

    @Override
    public void updateTravelNotesChapterExplain(BaseModel baseModel) {
    }

    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> listBaseModel) {
    }

    @Override
    public void getTravelNotesAddressCount(BaseModel<NearbyImageBean> baseModel) {
    }

    @Override
    public void getTravelNotesAddressName(BaseModel<NearbyImageBean> baseModel) {
    }

    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> baseModel) {
    }

    /**
     * Uses the bean package's IDBean, whereas addTravelNotesPic and deleteTravelNotesPic below use
     * the ui.activity IdBean.
     */
    @Override
    public void addTravelNotesFootprint(BaseModel<IDBean> baseModel) {
    }

    @Override
    public void updateTravelNotesFootprint(BaseModel baseModel) {
    }

    @Override
    public void listLinePub(BaseModel<List<AreList>> baseModel) {
    }

    /**
     * The wrapped payload is one ListPhotographerRealTrajectoryBean rather than a List, so an
     * override reads it as a single object.
     */
    @Override
    public void listPhotographerRealAddressApp(BaseModel<ListPhotographerRealTrajectoryBean> baseModel) {
    }

    @Override
    public void addTravelNotesPic(BaseModel<IdBean> baseModel) {
    }

    @Override
    public void updateTravelNotesPicOrderBy(BaseModel baseModel) {
    }

    @Override
    public void deleteTravelNotesPic(BaseModel<IdBean> baseModel) {
    }

    @Override
    public void updateTravelNotes(BaseModel baseModel) {
    }

    @Override
    public void updateTravelNotesIsChapter(BaseModel baseModel) {
    }

    @Override
    public void deleteTravelNotes(BaseModel baseModel) {
    }

    @Override
    public void listAnniversaryPic(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void updateAnniversaryPicOrderBy(BaseModel baseModel) {
    }

    @Override
    public void shootLocListById(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void nearShootLoc(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void shootingLocList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void updatePicCollectionInfoOrderBy(BaseModel baseModel) {

    }

    @Override
    public void updatePicCollection(BaseModel baseModel) {
    }

    @Override
    public void getRecommendLocList(BaseModel<FocusBean> baseModel) {

    }

    @Override
    public void searchType(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void searchNavigationTrace(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void searchNavigationTraceById(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void searchNavigationPicById(BaseModel<List<NearbyImageBean>> baseModel) {}

    /**
     * Shares the TripImageBean payload with travelNavigation, so a subclass can route both
     * overrides to one handler.
     */
    @Override
    public void searchNavigationPicByLocId(BaseModel<TripImageBean> baseModel) {}

    @Override
    public void addNavigationBookThumbsUp(BaseModel baseModel) {}

    @Override
    public void navigationBookType(BaseModel<List<PicTypesBean>> baseModel) {}

    @Override
    public void navigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> baseModel) {}

    @Override
    public void pushNavigationCount(BaseModel baseModel) {}

    @Override
    public void travelNotesNavigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> baseModel) {}

    @Override
    public void travelNotesAddNavigationBookThumbsUp(BaseModel baseModel) {}

    @Override
    public void addPicCollection(BaseModel baseModel) {}

    @Override
    public void deletePicCollection(BaseModel baseModel) {}

    @Override
    public void deletePicCollectionInfo(BaseModel baseModel) {}

    @Override
    public void addPicCollectionInfo(BaseModel baseModel) {}

    @Override
    public void deleteAnniversaryPic(BaseModel baseModel) {}

    @Override
    public void addAnniversaryPic(BaseModel baseModel) {}

    @Override
    public void listShootLocNoRec(BaseModel<List<NearbyImageBean>> baseModel) {}

    /**
     * The element type RegionBean comes from the ui.pop.four package rather than the bean package.
     */
    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> baseModel) {}

    /**
     * Receives one NoteTrackListBean, while listFootprintNoteThreeMap just after it and
     * getTraceDetailsList receive a List of the same type.
     */
    @Override
    public void listFootprintNoteThree(BaseModel<NoteTrackListBean> baseModel) {}

    @Override
    public void listFootprintNoteThreeMap(BaseModel<List<NoteTrackListBean>> baseModel) {}

    @Override
    public void picCollectionInfoListThree(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void getFootprintCard(BaseModel<NearbyImageBean> baseModel) {}

    @Override
    public void getFootprintCardDate(BaseModel<FootprintYearBean> baseModel) {}

    @Override
    public void getNaPicList(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void getRecommend(BaseModel<HotBean> baseModel) {}

    @Override
    public void nearPicNavigation(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void deletePhotographerNavigation(BaseModel baseModel) {}

    @Override
    public void getPhotographerSumInfo(BaseModel<NearbyImageBean> baseModel) {}

    @Override
    public void updateMyHometown(BaseModel baseModel) {}

    @Override
    public void updateMyOrderInfo(BaseModel baseModel) {}

    @Override
    public void deletePhotographerTrace(BaseModel baseModel) {}

    @Override
    public void updateNavigationBook(BaseModel baseModel) {}

    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> baseModel) {}

    @Override
    public void addNavigationBookType(BaseModel baseModel) {}

    @Override
    public void deleteNavigationBook(BaseModel baseModel) {}

    @Override
    public void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void listNavigationBookLinePic(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void deleteNavigationBookLineLoc(BaseModel baseModel) {}

    @Override
    public void addNavigationBookLineLoc(BaseModel baseModel) {}

    @Override
    public void listNavigationBookLineLoc(BaseModel<List<NearbyImageBean>> baseModel) {}

    @Override
    public void deleteNavigationBookLineShopkeeper(BaseModel baseModel) {}

    @Override
    public void addNavigationBookLineShopkeeper(BaseModel baseModel) {}

    @Override
    public void listNavigationBookLineShopkeeper(BaseModel<List<ShopBean>> baseModel) {}

    /**
     * Paged result: the MyUplaodNavigationBean items sit inside a BasePageModel, which sits inside
     * the BaseModel.
     */
    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> baseModel) {
    }

    /**
     * getServiceInfoNavigation and getServiceInfoNavigation2 are distinct methods with different
     * element types, NavigationBean and NearbyImageBean. Each needs its own override.
     */
    @Override
    public void getServiceInfoNavigation(BaseModel<List<NavigationBean>> baseModel) {
    }

    @Override
    public void getServiceInfoNavigation2(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    /**
     * Has the same parameter type as getServiceTrack, getServiceTrackListNew and
     * getPhotographerTraceNew, BaseModel of BasePageModel of NavigationBean, so one subclass
     * helper can serve all four overrides.
     */
    @Override
    public void getServiceNavigation(BaseModel<BasePageModel<NavigationBean>> baseModel) {
    }

    @Override
    public void getShootingLocManage(BaseModel<ManageOrganizationBean> baseModel) {
    }

    @Override
    public void updateShootingLocManageThree(BaseModel baseModel) {
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> baseModel) {
    }

    @Override
    public void updateShootingLocManageName(BaseModel baseModel) {
    }

    @Override
    public void shootingLocManageNotice(BaseModel<NearbyImageBean> baseModel) {
    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel baseModel) {
    }

    @Override
    public void deleteShootingLocManageRecLoc(BaseModel baseModel) {
    }

    @Override
    public void deleteShootingLocManageRecLineLoc(BaseModel baseModel) {
    }

    @Override
    public void deleteShootingLocManageRecShopkeeper(BaseModel baseModel) {
    }

    @Override
    public void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    /**
     * GroupListBean comes from the gen.bean package. This callback takes a single GroupListBean,
     * while listTeamInfoActiveApp and listTeamInfo take a List of them.
     */
    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> baseModel) {
    }

    @Override
    public void navigationBookLine(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void deleteReOrganizationPhotographer(BaseModel baseModel) {
    }

    @Override
    public void addReOrganizationPhotographer(BaseModel baseModel) {
    }

    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> baseModel) {
    }

    @Override
    public void listNearPicApp(BaseModel<HomeNearbyImageBean> baseModel) {
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> baseModel) {
    }

    @Override
    public void getTeamInstruction(BaseModel<GroupListBean> baseModel) {
    }

    @Override
    public void existTeamInfoApp(BaseModel baseModel) {
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> baseModel) {
    }

    @Override
    public void listOrganizationType(BaseModel<List<PicTypesBean>> baseModel) {
    }

    @Override
    public void addOrganizationType(BaseModel baseModel) {
    }

    @Override
    public void selectOrganizationAddress(BaseModel<List<AreList>> baseModel) {
    }

    @Override
    public void addOrganizationLeader(BaseModel baseModel) {
    }

    @Override
    public void deleteShootingLocManageAssistant(BaseModel baseModel) {
    }

    @Override
    public void addOrganizationPhotographer(BaseModel baseModel) {
    }

    @Override
    public void addOrganizationPhotographerShop(BaseModel baseModel) {
    }

    @Override
    public void addOrganizationBookOrShop(BaseModel baseModel) {
    }

    @Override
    public void deleteOrganizationBookOrShop(BaseModel baseModel) {
    }

    @Override
    public void deleteShootingLocManageOrganization(BaseModel baseModel) {
    }

    @Override
    public void listTeamInfo(BaseModel<List<GroupListBean>> baseModel) {
    }

    @Override
    public void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> baseModel) {
    }

    @Override
    public void updateShootingLocManageAssistant(BaseModel baseModel) {
    }

    @Override
    public void updateShootingLocManagePhotographer(BaseModel baseModel) {
    }

    @Override
    public void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void organizationLeaderList(BaseModel<List<ManageOrganizationBean>> baseModel) {
    }

    @Override
    public void shootingLocOrganizationList(BaseModel<List<ManageOrganizationBean>> baseModel) {
    }

    @Override
    public void myJoinOrganizationList(BaseModel<List<ShopBean>> baseModel) {
    }

    @Override
    public void myOrganizationList(BaseModel<List<ShopBean>> baseModel) {
    }

    @Override
    public void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void updateOrganizationLoc(BaseModel baseModel) {
    }

    @Override
    public void deleteOrganizationPhotographerShop(BaseModel baseModel) {
    }

    @Override
    public void deleteOrganizationPhotographer(BaseModel baseModel) {
    }

    /**
     * Takes the ui.activity IdBean, not the bean package's IDBean used by saveCoordinate and
     * existTraceNavigation.
     */
    @Override
    public void addFootprint(BaseModel<IdBean> baseModel) {

    }

    @Override
    public void withdrawOrganization(BaseModel baseModel) {
    }

    /**
     * uploadMemoryImageOne and uploadMemoryImgOne are two separate methods with the same
     * ImageUploadBean payload. Overriding one leaves the other as this empty body.
     */
    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> baseModel) {

    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> baseModel) {

    }

    @Override
    public void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> baseModel) {
    }

    /**
     * Payload type is NearbyImageBeans, a separate class from NearbyImageBean despite the
     * near-identical name.
     */
    @Override
    public void travelNavigationPhotographerTrace(BaseModel<NearbyImageBeans> baseModel) {
    }

    @Override
    public void returnActiveTeam(BaseModel baseModel) {
    }

    @Override
    public void photographerNavigationThree(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void getServiceTrack(BaseModel<BasePageModel<NavigationBean>> baseModel) {
    }

    @Override
    public void getServiceTrackListNew(BaseModel<BasePageModel<NavigationBean>> baseModel) {
    }

    @Override
    public void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void listShootingLocService(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> baseModel) {
    }

    @Override
    public void addShootingLocServiceShopkeeper(BaseModel baseModel) {
    }

    @Override
    public void deleteShootingLocServiceShopkeeper(BaseModel baseModel) {
    }

    /**
     * Receives a List of NoteTrackListBean, the same element type as listFootprintNoteThreeMap.
     */
    @Override
    public void getTraceDetailsList(BaseModel<List<NoteTrackListBean>> noteTrackListModel) {
    }

    @Override
    public void addPhotographerTraceShare(BaseModel baseModel) {
    }

    /**
     * The payload is typed as LoginBean, so an override reads its result from that bean's fields.
     */
    @Override
    public void getDistance(BaseModel<LoginBean> baseModel) {
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> trackingDetailsNew) {
    }

    @Override
    public void deleteShopInfoOpenAlbumId(BaseModel baseModel) {
    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> model) {

    }

    @Override
    public void provinceList(BaseModel<List<AreList>> model) {
    }

    @Override
    public void getListNearPic(BaseModel<List<NearbyImageBean>> model) {
    }

    @Override
    public void listShootLocRecLineLoc(BaseModel<List<NearbyImageBean>> model) {
    }

    @Override
    public void getListPhonePrefix(BaseModel<List<AreaBean>> model) {

    }

    @Override
    public void existTraceNavigation(BaseModel<IDBean> baseModel) {

    }

    @Override
    public void getLocIdByName(BaseModel<CommonType> baseModel) {

    }

    @Override
    public void listCommunityPicMatchPhone(BaseModel<List<GameListBean>> baseModel) {
        
    }

    @Override
    public void communityPicMatchPhoneJudge(BaseModel baseModel) {
        
    }

    @Override
    public void getCommunityPicMatchPhone(BaseModel<GameDetailsBean> baseModel) {
        
    }

    @Override
    public void existPhotographerButton(BaseModel<IDBean> baseModel) {
        
    }

    @Override
    public void addPhoneMatchContribution(BaseModel baseModel) {
        
    }

    @Override
    public void addPhotographerRealAddress(BaseModel baseModel) {
        
    }

    @Override
    public void deleteShopkeeperNote(BaseModel baseModel) {

    }

    @Override
    public void npwMsg(BaseModel<AppMsgBean> baseModel) {

    }

    @Override
    public void installationCode(BaseModel<InstallationCodeBean> baseModel) {

    }

    @Override
    public void returnShopkeeperPhotographerShop(BaseModel baseModel) {

    }

    /**
     * The only callback here whose payload is a plain Integer rather than a bean class.
     */
    @Override
    public void npwLimit(BaseModel<Integer> baseModel) {

    }

    @Override
    public void getNavigationBookAddress(BaseModel<List<AreList>> baseModel) {

    }

    @Override
    public void checkAuthority(BaseModel baseModel) {

    }

    @Override
    public void addTraceNavigation(BaseModel baseModel) {

    }

    @Override
    public void updateShootingLocManageNotice(BaseModel baseModel) {

    }

    @Override
    public void getTracePicListByTime(BaseModel<List<NearbyImageBean>> baseModel) {

    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> baseModel) {

    }

    /**
     * Payload is a single gen.bean GroupLocationBean. photographerRealCoordinate further down
     * receives the same type.
     */
    @Override
    public void addPhotographerRealTrajectory(BaseModel<GroupLocationBean> baseModel) {

    }

    /**
     * Error counterpart of addPhotographerRealTrajectory. Like hideProgress, it takes a bare
     * String instead of a BaseModel. Left empty, the text is dropped and nothing is shown.
     */
    @Override
    public void addPhotographerRealTrajectoryError(String error) {

    }

    @Override
    public void addShootingLocManageRecLineLoc(BaseModel baseModel) {
    }

    @Override
    public void addShootingLocManageRecLoc(BaseModel baseModel) {
    }

    @Override
    public void addShootingLocManageRecShopkeeper(BaseModel baseModel) {
    }

    /**
     * Receives a VersionBean payload. The body is empty, so a fragment that does not override it
     * ignores the response.
     */
    @Override
    public void appEdition(BaseModel<VersionBean> baseModel) {
    }

    @Override
    public void getListNearShootLoc(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> baseModel) {
    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void listShopkeeperNote(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    /**
     * Element type is TraceDetailsBean, used by no other callback in this class.
     */
    @Override
    public void listTraceMapThreeNew(BaseModel<List<TraceDetailsBean>> baseModel) {
    }

    @Override
    public void navigationList(BaseModel<List<NavigationBean>> baseModel) {
    }

    /**
     * Same GroupLocationBean payload as addPhotographerRealTrajectory, so a subclass can share
     * handling between the two.
     */
    @Override
    public void photographerRealCoordinate(BaseModel<GroupLocationBean> baseModel) {
    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> baseModel) {
    }

    @Override
    public void searchNavigationNote(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void shootingLocByAttribute(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> baseModel) {
    }

    @Override
    public void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> baseModel) {
    }

    @Override
    public void threeInstructionsList(BaseModel<List<ExplainListBean>> baseModel) {
    }

    /**
     * Last of the reorder callbacks, alongside updateTravelNotesPicOrderBy,
     * updateAnniversaryPicOrderBy and updatePicCollectionInfoOrderBy. All four take a raw
     * BaseModel and are empty here.
     */
    @Override
    public void updatePropagandaPicOrderBy(BaseModel baseModel) {
    }
}
