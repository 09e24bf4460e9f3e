/*
 * Declares the void callbacks an implementing class must provide, each taking one argument that
 * some other code passes in. Every callback but one receives a BaseModel whose type argument fixes
 * the payload, such as a list of NearbyImageBean or a BasePageModel of NavigationBean. The
 * interface holds no state and sets no call order. It only fixes the names and parameter types
 * that the caller and the implementer share, on top of whatever BaseMvpView already declares.
 * Callbacks whose parameter is a raw BaseModel carry no payload type, so code that reads their
 * contents must cast.
 */
package com.galvavan.androidApp.mvp.view;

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
import com.galvavan.androidApp.ui.activity.IdBean;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.upload.UploadInfo;

import java.util.List;

/**
 * Because this extends BaseMvpView, a concrete implementing class must supply both the methods
 * below and those BaseMvpView declares. Interface methods are implicitly public and abstract, so
 * each implementation must declare them public.
 */
public interface FragmentMvpView extends BaseMvpView {

    /**
     * The payload type is checked at compile time. A caller holding a BaseModel<HomeTravelBean>
     * cannot pass it here and must use the callback typed for that payload, nearPicSearch.
     */
    void nearPic(BaseModel<List<NearbyImageBean>> data);

    void npwMsg(BaseModel<AppMsgBean> data);

    /**
     * The payload is a boxed Integer, so whatever value the wrapper yields can be null. Unboxing a
     * null Integer into an int throws NullPointerException.
     */
    void npwLimit(BaseModel<Integer> data);

    void nearPicSearch(BaseModel<HomeTravelBean> data);

    void getListNearPic(BaseModel<List<NearbyImageBean>> data);

    void getPhotographerActiveTeamApp(BaseModel<GroupListBean> data);

    void getUserInfo(BaseModel<UserInfoBean> data);

    void nearPicNavigation(BaseModel<List<NearbyImageBean>> data);

    void picNavigation(BaseModel<List<NearbyImageBean>> data);

    void navigationList(BaseModel<List<NavigationBean>> data);

    void installationCode(BaseModel<InstallationCodeBean> data);
    /**
     * IdBean here is the type imported from the ui.activity package. It is distinct from IDBean in
     * the bean package, which saveCoordinate and addTravelNotesFootprint use, so a
     * BaseModel<IDBean> does not compile against this parameter.
     */
    void focus(BaseModel<IdBean> data);

    void existFocus(BaseModel<IdBean> data);

    void addFootprint(BaseModel<IdBean> data);

    void getFocusList(BaseModel<FocusBean> data);

    void appEdition(BaseModel<VersionBean> data);

    void existWebPhotographer(BaseModel<SearchUserBean> data);

    void photographerRealCoordinate(BaseModel<GroupLocationBean> data);

    void upLoadFiles(BaseModel<UploadInfo> data);

    /**
     * Takes IDBean from the bean package, unlike focus and existFocus, which take IdBean. Callers
     * must build the wrapper with the matching one.
     */
    void saveCoordinate(BaseModel<IDBean> data);

    void appletPic(BaseModel<PicPathBean> data);

    void existTravelNotesCity(BaseModel<IdBean> data);

    void addTravelNotesPic(BaseModel<IdBean> Data);

    void addTravelNotesFootprint(BaseModel<IDBean> data);

    /**
     * The raw BaseModel accepts any parameterized BaseModel, and the compiler warns on raw use. An
     * implementation that reads the payload gets it untyped and must cast, and a wrong cast fails
     * at run time with ClassCastException.
     */
    void updateTravelNotesFootprint(BaseModel data);

    void listTravelNotesType(BaseModel<List<PicTypesBean>> data);

    void updateTravelNotes(BaseModel data);

    /**
     * Many callbacks share the payload type BaseModel<List<NearbyImageBean>>. Because each is a
     * separate method, the implementer chooses per callback which state the list updates.
     */
    void shootingLocList(BaseModel<List<NearbyImageBean>> data);

    void shootingLocByAttribute(BaseModel<List<NearbyImageBean>> data);

    /**
     * Typed with IdBean, whereas deleteTravelNotes near the end takes a raw BaseModel. The two
     * deletion callbacks therefore expect different wrappers.
     */
    void deleteTravelNotesPic(BaseModel<IdBean> Data);

    void nearShootLoc(BaseModel<List<NearbyImageBean>> data);

    void travelNavigation(BaseModel<TripImageBean> data);

    void travelNavigationPhotographerTrace(BaseModel<NearbyImageBeans> data);

    void collectPicList(BaseModel<List<NearbyImageBean>> data);

    void updateTravelNotesIsChapter(BaseModel data);

    void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> data);

    void updateTravelNotesChapter(BaseModel data);

    void updateTravelNotesChapterExplain(BaseModel data);

    void updateTravelNotesPicOrderBy(BaseModel data);

    void addTravelNotesChapter(BaseModel data);

    void deleteTravelNotesChapter(BaseModel data);

    void travelNotesPicYearList(BaseModel<List<AreList>> data);

    /**
     * This is a two-level wrapper: the BasePageModel inside BaseModel is itself generic, so this
     * signature fixes the page element to NavigationBean. getServiceNavigation, getServiceTrack
     * and getServiceTrackListNew have the same shape.
     */
    void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> data);

    void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> data);

    void savePhotographerTrace(BaseModel<IDBean> data);

    void deletePhotographerTrace(BaseModel data);

    void deletePhotographerNavigation(BaseModel data);

    void getDistance(BaseModel<LoginBean> data);

    void checkAuthority(BaseModel data);

    /**
     * Paged like getPhotographerTraceNew, but the page element is MyUplaodNavigationBean. Generics
     * are invariant, so a helper typed for BasePageModel<NavigationBean> cannot accept this
     * payload.
     */
    void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> data);

    void photographerNavigationThree(BaseModel<List<NearbyImageBean>> data);

    void addPicCollection(BaseModel data);

    void getRecommendLocList(BaseModel<FocusBean> data);

    void getRecommend(BaseModel<HotBean> data);

    void searchType(BaseModel<List<NearbyImageBean>> data);

    void getLocIdByName(BaseModel<CommonType> data);

    void getServiceNavigation(BaseModel<BasePageModel<NavigationBean>> data);

    void getPhotographerSumInfo(BaseModel<NearbyImageBean> data);

    void getNaPicList(BaseModel<List<NearbyImageBean>> data);

    void sharePic(BaseModel<List<MatchingImageBean>> data);

    void deletePicCollection(BaseModel data);

    void updatePicCollection(BaseModel data);

    void searchNavigationPicById(BaseModel<List<NearbyImageBean>> data);

    void searchNavigationPicByLocId(BaseModel<TripImageBean> data);

    /**
     * Unlike updatePicCollection and the other update callbacks that take a raw BaseModel, this
     * one carries a typed list of NearbyImageBean.
     */
    void updatePicStatus(BaseModel<List<NearbyImageBean>> data);

    void navigationBookType(BaseModel<List<PicTypesBean>> data);

    void addNavigationBookType(BaseModel data);

    void listNavigationBook(BaseModel<NavigationBookBean> data);

    void updateNavigationBook(BaseModel data);

    void navigationBookLine(BaseModel<List<NearbyImageBean>> data);

    void addNavigationBookLineLoc(BaseModel data);

    void deleteNavigationBookLineLoc(BaseModel data);

    void addNavigationBookLineShopkeeper(BaseModel data);

    void deleteNavigationBookLineShopkeeper(BaseModel data);

    void deleteNavigationBook(BaseModel data);

    void shootLocListById(BaseModel<List<NearbyImageBean>> data);

    void existTraceNavigation(BaseModel<IDBean> data);

    void addTraceNavigation(BaseModel data);

    void searchNavigationNote(BaseModel<List<NearbyImageBean>> data);

    void searchNavigationTrace(BaseModel<List<NearbyImageBean>> data);

    void searchNavigationTraceById(BaseModel<List<NearbyImageBean>> data);

    void deleteShopInfoOpenAlbumId(BaseModel data);

    void pushNavigationCount(BaseModel data);
    void autoAddTravelNotesChapter(BaseModel data);

    void getPicInfo(BaseModel<NearbyImageBean> data);

    void addNavigationBookThumbsUp(BaseModel data);

    /**
     * navigationBookThumbsUp and travelNotesNavigationBookThumbsUp take the same payload type,
     * List<NavigationBookDetails>, so a single private helper taking that type can back both
     * implementations.
     */
    void navigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> data);

    void provinceList(BaseModel<List<AreList>> data);

    void listCountryAndCity(BaseModel<List<AreList>> data);

    void listFootprintNoteThree(BaseModel<NoteTrackListBean> data);

    void searchTypeAll(BaseModel<TripSearchTypeAllBean> data);

    void threeInstructionsList(BaseModel<List<ExplainListBean>> data);

    void getPicInfoDetailThree(BaseModel<PicDetailsBean> data);

    void getFootprintCard(BaseModel<NearbyImageBean> data);

    void communityPicMatchPhoneJudge(BaseModel data);

    void addPhoneMatchContribution(BaseModel data);

    void listShopkeeperType(BaseModel<List<PicTypesBean>> data);

    void addShopkeeperType(BaseModel data);

    void listShopkeeperNote(BaseModel<List<NearbyImageBean>> data);

    void addShopkeeperBookOrGroup(BaseModel data);

    void deleteShopkeeperBookOrGroup(BaseModel data);

    void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> data);

    void deleteShopkeeperNote(BaseModel data);

    void listShopInfo(BaseModel<List<ShopBean>> data);

    void updateShopInfo(BaseModel data);

    void deleteShopInfo(BaseModel data);

    void listShootingLocService(BaseModel<List<NearbyImageBean>> data);

    void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> data);

    void updateAnniversaryPicOrderBy(BaseModel data);

    void listOrganizationType(BaseModel<List<PicTypesBean>> data);

    void addOrganizationType(BaseModel data);

    void addOrganizationPhotographerShop(BaseModel data);

    void returnShopkeeperPhotographerShop(BaseModel data);

    void myOrganizationList(BaseModel<List<ShopBean>> data);

    void updatePropagandaPicOrderBy(BaseModel data);

    void selectOrganizationAddress(BaseModel<List<AreList>> data);

    void addShootingLocServiceShopkeeper(BaseModel data);

    void deleteShootingLocServiceShopkeeper(BaseModel data);

    void listLinePub(BaseModel<List<AreList>> data);

    void getTracePicListByTime(BaseModel<List<NearbyImageBean>> data);

    void getNavigationBookAddress(BaseModel<List<AreList>> data);

    void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> data);

    void listShootLocRecLineLoc(BaseModel<List<NearbyImageBean>> data);

    void listNavigationBookLineLoc(BaseModel<List<NearbyImageBean>> data);

    void listNavigationBookLinePic(BaseModel<List<NearbyImageBean>> data);

    void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> data);

    void listNavigationBookLineShopkeeper(BaseModel<List<ShopBean>> data);

    void deleteShootingLocManageRecShopkeeper(BaseModel data);

    void addShootingLocManageRecShopkeeper(BaseModel data);

    void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> data);

    void getShootingLocManage(BaseModel<ManageOrganizationBean> data);

    void getTeamInstruction(BaseModel<GroupListBean> data);

    void withdrawOrganization(BaseModel data);

    void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> data);

    void myJoinOrganizationList(BaseModel<List<ShopBean>> data);

    void deleteOrganizationBookOrShop(BaseModel data);

    void deleteOrganizationPhotographerShop(BaseModel data);

    void deleteShootingLocManageAssistant(BaseModel data);

    void addAnniversaryPic(BaseModel data);

    void deleteReOrganizationPhotographer(BaseModel data);

    void addReOrganizationPhotographer(BaseModel data);

    /**
     * The payload is a single HomeNearbyImageBean, not a List<NearbyImageBean> as in nearPic and
     * getListNearPic, so the implementation receives one object rather than a list.
     */
    void listNearPicApp(BaseModel<HomeNearbyImageBean> data);

    void returnActiveTeam(BaseModel data);

    void organizationLeaderList(BaseModel<List<ManageOrganizationBean>> data);

    void addOrganizationPhotographer(BaseModel data);

    void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> data);

    /**
     * Takes GroupLocationBean, the same payload type as photographerRealCoordinate. Both come from
     * the gen.bean package rather than bean, so the import must come from that package.
     */
    void addPhotographerRealTrajectory(BaseModel<GroupLocationBean> data);

    void uploadMemoryImgOne(BaseModel<ImageUploadBean> data);

    void addPhotographerTraceShare(BaseModel data);

    void addShootingLocManageRecLoc(BaseModel data);

    void addShootingLocManageRecLineLoc(BaseModel data);

    void shootingLocOrganizationList(BaseModel<List<ManageOrganizationBean>> data);

    void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> data);

    void updateShootingLocManagePhotographer(BaseModel data);

    /**
     * This is the only callback whose parameter is a String rather than a BaseModel, so it
     * receives bare message text with no wrapper. Its name pairs with
     * addPhotographerRealTrajectory, but nothing in this interface links the two calls.
     */
    void addPhotographerRealTrajectoryError(String msg);

    void shootingLocManageNotice(BaseModel<NearbyImageBean> data);

    void updateShootingLocManageNotice(BaseModel data);

    void existTeamInfoApp(BaseModel data);

    /**
     * Takes a list of NoteTrackListBean, while listFootprintNoteThree takes one NoteTrackListBean.
     * The element type matches, but a list and a single object need different handling.
     */
    void listFootprintNoteThreeMap(BaseModel<List<NoteTrackListBean>> data);

    /**
     * Takes a list of TraceDetailsBean, whereas getTraceDetailApp receives a single
     * TrackingDetailsNewBean. The two are distinct types, so one handler cannot serve both.
     */
    void listTraceMapThreeNew(BaseModel<List<TraceDetailsBean>> data);

    void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> data);

    void listShootLocNoRec(BaseModel<List<NearbyImageBean>> data);

    void updateShootingLocManageThree(BaseModel data);

    void listPhotographerRealAddressApp(BaseModel<ListPhotographerRealTrajectoryBean> data);

    void getServiceTrack(BaseModel<BasePageModel<NavigationBean>> data);

    void shareShootLocPic(BaseModel<SharesBean> data);

    void getServiceTrackListNew(BaseModel<BasePageModel<NavigationBean>> data);

    void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> data);

    void getPicInfoList(BaseModel<List<NearbyImageBean>> data);

    void getTraceDetailsList(BaseModel<List<NoteTrackListBean>> data);

    void updateOrganizationLoc(BaseModel data);

    void updateMyOrderInfo(BaseModel data);

    void updateMyHometown(BaseModel data);

    void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> data);

    void listTeamInfo(BaseModel<List<GroupListBean>> data);

    void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> data);

    void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> data);

    void deleteShootingLocManageRecLoc(BaseModel data);

    void deleteShootingLocManageRecLineLoc(BaseModel data);

    void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> data);

    void addPropagandaPic(BaseModel data);

    void deletePropagandaPic(BaseModel data);

    void listPropagandaPic(BaseModel<List<NearbyImageBean>> data);

    void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> data);

    void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> data);

    /**
     * getCommunityPicMatchPhone takes one GameDetailsBean, while listCommunityPicMatchPhone takes
     * a list of GameListBean. These are two distinct types, not a single item and a list of the
     * same one.
     */
    void getCommunityPicMatchPhone(BaseModel<GameDetailsBean> data);

    void listCommunityPicMatchPhone(BaseModel<List<GameListBean>> data);

    void getFootprintCardDate(BaseModel<FootprintYearBean> data);

    void getServiceInfoNavigation(BaseModel<List<NavigationBean>> data);

    void travelNotesNavigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> data);

    void travelNotesAddNavigationBookThumbsUp(BaseModel data);

    /**
     * Has the same payload type as uploadMemoryImgOne. Both names exist as separate abstract
     * methods, so an implementer must define each one even if their bodies match.
     */
    void uploadMemoryImageOne(BaseModel<ImageUploadBean> data);

    /**
     * Differs from getServiceInfoNavigation by the trailing 2 and by its element type: this one
     * gets NearbyImageBean, the other NavigationBean. Both parameters erase to BaseModel, and Java
     * rejects overloads that erase to the same signature, so the names must differ for both
     * methods to exist.
     */
    void getServiceInfoNavigation2(BaseModel<List<NearbyImageBean>> data);

    void updatePicCollectionInfoOrderBy(BaseModel data);

    void addPicCollectionInfo(BaseModel data);

    void deletePicCollectionInfo(BaseModel data);

    void picCollectionInfoListThree(BaseModel<List<NearbyImageBean>> data);

    void getTravelNotesAddressCount(BaseModel<NearbyImageBean> data);

    void getTravelNotesAddressName(BaseModel<NearbyImageBean> data);

    void getTravelNotesAddressList(BaseModel<List<AreList>> data);

    void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> data);

    void getListNearShootLoc(BaseModel<List<NearbyImageBean>> data);

    void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> data);

    void addPhotographerRealAddress(BaseModel data);

    /**
     * Receives a list of AreaBean. The parameter name respondBody, used from here to the end, has
     * no effect on callers, since Java matches arguments by position and type.
     */
    void getListPhonePrefix(BaseModel<List<AreaBean>> respondBody);

    /**
     * Takes IDBean from the bean package, like saveCoordinate, not the IdBean taken by focus. A
     * wrapper built with the wrong one does not compile here.
     */
    void existPhotographerButton(BaseModel<IDBean> respondBody);

    void updateShootingLocManageName(BaseModel respondBody);

    void addOrganizationLeader(BaseModel respondBody);

    void deleteAnniversaryPic(BaseModel respondBody);

    void listAnniversaryPic(BaseModel<List<NearbyImageBean>> respondBody);

    /**
     * RegionBean comes from the ui.pop.four package, so this list element type differs from the
     * AreList lists taken by listLinePub and provinceList. A handler written for one does not
     * accept the other.
     */
    void listLocPubs(BaseModel<List<RegionBean>> respondBody);

    void deleteOrganizationPhotographer(BaseModel respondBody);

    void deleteTravelNotes(BaseModel respondBody);

    void updateShootingLocManageAssistant(BaseModel respondBody);

    void deleteShootingLocManageOrganization(BaseModel respondBody);

    void addOrganizationBookOrShop(BaseModel respondBody);

    /**
     * Takes a raw BaseModel like deleteTravelNotes and deleteShootingLocManageOrganization,
     * whereas deleteTravelNotesPic takes BaseModel<IdBean>. Adding a type argument here would
     * narrow what callers may pass and break any that pass another parameterization.
     */
    void deleteShootingLocManageIntroduce(BaseModel respondBody);
}
