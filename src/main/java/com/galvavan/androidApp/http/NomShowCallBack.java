/*
 * Turns request results into calls on a fragment view, tagging each call with the request path
 * given at construction. On success it first hides that request's progress indicator. If a body
 * came back, it reports 1 when the body's data is present and 2 when it is null, then hands the
 * body to the one view method whose case matches the path. On failure it hides progress and shows
 * the error, and one trajectory-upload path also gets its own error hook. Status codes are
 * forwarded unchanged. The view and the path are set once and read by every callback, so the path
 * must be non-null and must exactly match a case label for the body to reach the view.
 */
package com.galvavan.androidApp.http;

import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.mvp.view.FragmentMvpView;

import retrofit2.Response;


/**
 * Generic over the response model so that response.body() yields a BaseModel whose getData() can
 * be tested; the view and key it reports under are assigned only in the constructor and never
 * change afterwards.
 */
public class NomShowCallBack<T extends BaseModel> extends BaseCallBack<T> {

    /**
     * Receiver of every callback; may be null, in which case success, failure and status results
     * are dropped without error.
     */
    private FragmentMvpView view;
    /**
     * Request path used both as the label passed back with each view call and as the switch key in
     * onFail and showData; it must be non-null, since a switch on a null String throws
     * NullPointerException, and it must match a case exactly, letter case included.
     */
    private String type;

    /**
     * Accepts a null view, which the null checks in each callback cover; nothing checks type here,
     * so a mistyped key only shows when a response arrives and nothing is routed.
     */
    public NomShowCallBack(FragmentMvpView view, String type) {
        super();
        this.view = view;
        this.type = type;
    }

    /**
     * Success path: progress is cleared first, then the body decides whether the view hears
     * anything more.
     */
    @Override
    public void onSuccess(Response<T> response) {
        // Progress is hidden before the body check so the indicator stops even when the body is
        // null and nothing else is reported.
        if (view!=null){
            view.hideProgress(type);
        }
        // A null body ends the call here: no success code and no dispatch, only the hidden
        // progress.
        if (response.body() != null) {
            if (view!=null){
                // Code 1 means the body carries data, 2 means getData() returned null; for a body
                // with null data the view gets showSuccess(type, 2) and is still handed the body
                // by showData, so the routed view methods receive bodies with empty data too.
                view.showSuccess(type,response.body().getData() != null ? 1 : 2);
                // Dispatch runs after showSuccess, so the view has its status code before the
                // payload arrives; it sits inside the null check because showData calls the view
                // without checking it.
                showData(response.body());
            }
        }
    }

    /**
     * Failure path: the error text goes to the view under the request key, and one key also
     * reaches a dedicated hook.
     */
    @Override
    public void onFail(String error) {
        if (view!=null){
            // Progress is hidden before the error is shown, the same order as on success.
            view.hideProgress(type);
            view.showErro(type, error);
            // Only one key has a failure-specific handler; every other key, known or not, falls to
            // the empty default after the generic error call.
            switch (type) {
                // This key's success side routes to addPhotographerRealTrajectory in showData, so
                // the view hears both outcomes of this request through dedicated methods.
                case "groupApp/addPhotographerRealTrajectoryApp":
                    view.addPhotographerRealTrajectoryError(error);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Passes a status code through to the view tagged with the request key; the code is not read
     * or mapped here.
     */
    @Override
    public void onReStatus(int status) {
        if (view!=null)
            view.onReStatus(type, status);
    }

    // Routes the response to the view callback matching the request path.
    private void showData(BaseModel t) {
        // No default branch: a key with no case is ignored, so the view gets showSuccess but never
        // the body. Keys compare by String equality, so the prefix before the slash counts, and a
        // label that already appears elsewhere in this switch would not compile. Each case ends in
        // break and no two labels overlap, so reordering cases does not change routing.
        switch (type) {
            // Lookup by id and plain search share one handler, so searchNavigationNote receives
            // bodies from both requests and cannot tell them apart by method alone; the view's
            // type argument to showSuccess is the only distinction.
            case "footprintNote/searchNavigationNoteById":
            case "footprintNote/searchNavigationNote":
                view.searchNavigationNote(t);
                break;
            // communityPicMatch/listCommunityPicMatchPhone and
            // communityPicMatch/getCommunityPicMatchPhone further down are separate keys with
            // separate handlers.
            case "communityPicMatch/listCommunityPicMatchPhone":
                view.listCommunityPicMatchPhone(t);
                break;
            case "footprintNote/searchTypeAll":
                view.searchTypeAll(t);
                break;
            case "dic/listLinePub":
                view.listLinePub(t);
                break;
            case "navigationBook/getNavigationBookAddress":
                view.getNavigationBookAddress(t);
                break;
            case "navigation/photographerTraceNew":
                view.getPhotographerTraceNew(t);
                break;
            case "navigationBook/deleteNavigationBookLineLoc":
                view.deleteNavigationBookLineLoc(t);
                break;
            case "myHometown/addOrganizationBookOrShop":
                view.addOrganizationBookOrShop(t);
                break;
            case "myHometown/addPicCollection":
                view.addPicCollection(t);
                break;
            case "travelNavigation/getPicInfo":
                view.getPicInfo(t);
                break;
            case "travelNavigation/updateShootingLocManagePhotographer":
                view.updateShootingLocManagePhotographer(t);
                break;
            case "myHometown/updatePicCollectionInfoOrderBy":
                view.updatePicCollectionInfoOrderBy(t);
                break;
            case "travelNotes/updateTravelNotesChapter":
                view.updateTravelNotesChapter(t);
                break;
            case "travelNavigation/addShootingLocManageRecLineLoc":
                view.addShootingLocManageRecLineLoc(t);
                break;
            case "groupApp/listTeamInfo":
                view.listTeamInfo(t);
                break;
            case "navigation/travelNavigationPhotographerTrace":
                view.travelNavigationPhotographerTrace(t);
                break;
            case "shopkeeperNavigation/updateShopInfo":
                view.updateShopInfo(t);
                break;
            case "groupApp/listTeamInfoActiveApp":
                view.listTeamInfoActiveApp(t);
                break;
            case "myHometown/organizationBookOrShopList":
                view.organizationBookOrShopList(t);
                break;
            // footprint/uploadMemoryImageOne and footprint/uploadMemoryImgOne further down are
            // different keys with different handlers; one word in the path picks the other branch.
            case "footprint/uploadMemoryImageOne":
                view.uploadMemoryImageOne(t);
                break;
            case "travelNavigation/updateShootingLocManageName":
                view.updateShootingLocManageName(t);
                break;
            case "footprintNote/searchType":
                view.searchType(t);
                break;
            case "goldExclusive/getFootprintCard":
                view.getFootprintCard(t);
                break;
            // The handler name differs from the key; when renaming either side, the case label is
            // the only link between the request path and listCountryAndCity.
            case "dic/listCityPub":
                view.listCountryAndCity(t);
                break;
            case "shopkeeperNavigation/deleteShopkeeperBookOrGroup":
                view.deleteShopkeeperBookOrGroup(t);
                break;
            case "near/nearPicNavigation":
                view.nearPicNavigation(t);
                break;
            // navigation/getOrderList and navigation/getOrderList2 are separate keys routed to
            // getServiceInfoNavigation and getServiceInfoNavigation2 respectively.
            case "navigation/getOrderList":
                view.getServiceInfoNavigation(t);
                break;
            case "dic/getRecommendLocList":
                view.getRecommendLocList(t);
                break;
            case "travelNavigation/deleteShootingLocManageRecLoc":
                view.deleteShootingLocManageRecLoc(t);
                break;
            // This key goes to listFootprintNoteThreeMap, while the key
            // footprintNote/listFootprintNoteThreeMap goes to listFootprintNoteThree; the names
            // cross, so each key must stay with the handler it calls here.
            case "footprintNote/listTraceMapThree":
                view.listFootprintNoteThreeMap(t);
                break;
            case "travelNavigation/deleteShootingLocManageIntroduce":
                view.deleteShootingLocManageIntroduce(t);
                break;
            case "travelNotes/addTraceNavigation":
                view.addTraceNavigation(t);
                break;
            // The key's last segment is naPicList, but the view method is getNaPicList; the get
            // prefix exists only on the view side.
            case "goldExclusive/naPicList":
                view.getNaPicList(t);
                break;
            case "picInfo/getPicInfoList":
                view.getPicInfoList(t);
                break;
            case "recommend/existWebPhotographer":
                view.existWebPhotographer(t);
                break;
            case "travelNotes/travelNotesPicYearList":
                view.travelNotesPicYearList(t);
                break;
            case "navigationBook/updateNavigationBook":
                view.updateNavigationBook(t);
                break;
            case "myHometown/addOrganizationLeader":
                view.addOrganizationLeader(t);
                break;
            case "shootLoc/shareShootLocPic":
                view.shareShootLocPic(t);
                break;
            // Same last segment as navigationBook/addNavigationBookThumbsUp below but a different
            // handler; the full path, prefix included, selects the branch.
            case "travelNotes/addNavigationBookThumbsUp":
                view.travelNotesAddNavigationBookThumbsUp(t);
                break;
            case "navigation/navigationInfo":
                view.navigationList(t);
                break;
            case "navigationBook/addNavigationBookThumbsUp":
                view.addNavigationBookThumbsUp(t);
                break;
            // Adding album info is reported through addAnniversaryPic, and the album list key
            // myOpenAlbum/myOpenAlbumInfoShowThree goes to listAnniversaryPic, so both album
            // requests share the anniversary-named handlers.
            case "myOpenAlbum/addMyOpenAlbumInfo":
                view.addAnniversaryPic(t);
                break;
            case "travelNotes/listTravelNotesType":
                view.listTravelNotesType(t);
                break;
            case "travelNotes/addFootprint":
                view.addFootprint(t);
                break;
            case "groupApp/returnActiveTeam":
                view.returnActiveTeam(t);
                break;
            case "myHometown/addOrganizationType":
                view.addOrganizationType(t);
                break;
            case "shopkeeperNavigation/deleteAnniversaryPic":
                view.deleteAnniversaryPic(t);
                break;
            case "goldExclusive/photographerNavigation":
                view.getPhotographerNavigation(t);
                break;
            case "travelNavigation/getShootingLocManageIntroduce":
                view.getShootingLocManageIntroduce(t);
                break;
            case "navigationBook/listNavigationBookLineTrace":
                view.listNavigationBookLineTrace(t);
                break;
            case "shopkeeperNavigation/deleteShopkeeperNote":
                view.deleteShopkeeperNote(t);
                break;
            case "travelNavigation/shootingLocManageRecLineLocList":
                view.shootingLocManageRecLineLocList(t);
                break;
            case "footprint/deletePhotographerNavigation":
                view.deletePhotographerNavigation(t);
                break;
            case "travelNotes/deleteTravelNotesPic":
                view.deleteTravelNotesPic(t);
                break;
            case "myHometown/deleteReOrganizationPhotographer":
                view.deleteReOrganizationPhotographer(t);
                break;
            case "travelNavigation/deleteShootingLocManageAssistant":
                view.deleteShootingLocManageAssistant(t);
                break;
            case "dic/installationCode":
                view.installationCode(t);
                break;
            case "travelNavigation/deleteShootingLocServiceShopkeeper":
                view.deleteShootingLocServiceShopkeeper(t);
                break;
            case "navigation/getOrderList2":
                view.getServiceInfoNavigation2(t);
                break;
            case "footprintNote/searchNavigationPicById":
                view.searchNavigationPicById(t);
                break;
            // navigationBook/navigationBookThumbsUp and travelNotes/navigationBookThumbsUp are
            // separate cases with separate handlers.
            case "navigationBook/navigationBookThumbsUp":
                view.navigationBookThumbsUp(t);
                break;
            case "footprintNote/shootingLocByAttribute":
                view.shootingLocByAttribute(t);
                break;
            case "footprint/getTraceDetailApp":
                view.getTraceDetailApp(t);
                break;
            // The key ends in New but the handler does not; navigation/getServiceTrackListNew
            // further down keeps the suffix in its handler name.
            case "navigation/getServiceTrackNew":
                view.getServiceTrack(t);
                break;
            case "navigationBook/addNavigationBookLineShopkeeper":
                view.addNavigationBookLineShopkeeper(t);
                break;
            // near/listNearPicApp goes to getListNearPic, while near/nearShootLocAndPic goes to
            // listNearPicApp; the handler named like this key belongs to the other key.
            case "near/listNearPicApp":
                view.getListNearPic(t);
                break;
            case "myHometown/myJoinOrganizationList":
                view.myJoinOrganizationList(t);
                break;
            case "travelNavigation/addShootingLocManageRecShopkeeper":
                view.addShootingLocManageRecShopkeeper(t);
                break;
            case "dic/npwMsg":
                view.npwMsg(t);
                break;
            // Note picture upload reports through upLoadFiles, whose name does not follow the key.
            case "footprintNote/addFootprintNotePic":
                view.upLoadFiles(t);
                break;
            case "travelNavigation/deleteShootingLocManageRecShopkeeper":
                view.deleteShootingLocManageRecShopkeeper(t);
                break;
            // Shopkeeper photographer add and delete go to addOrganizationPhotographerShop and
            // deleteOrganizationPhotographerShop, which are distinct from the myHometown
            // organization photographer handlers.
            case "shopkeeperNavigation/addShopkeeperPhotographer":
                view.addOrganizationPhotographerShop(t);
                break;
            case "travelNotes/provinceList":
                view.provinceList(t);
                break;
            case "shopkeeperNavigation/deleteShopInfo":
                view.deleteShopInfo(t);
                break;
            case "myHometown/withdrawOrganization":
                view.withdrawOrganization(t);
                break;
            case "navigationBook/deleteNavigationBook":
                view.deleteNavigationBook(t);
                break;
            case "travelNavigation/updateShootingLocManageNotice":
                view.updateShootingLocManageNotice(t);
                break;
            case "near/nearPicSearch":
                view.nearPicSearch(t);
                break;
            case "shopkeeperNavigation/shopkeeperBookOrGroupList":
                view.shopkeeperBookOrGroupList(t);
                break;
            case "travelNavigation/addShootingLocManageRecLoc":
                view.addShootingLocManageRecLoc(t);
                break;
            case "shopkeeperNavigation/listShopInfo":
                view.listShopInfo(t);
                break;
            case "shopkeeperNavigation/listPropagandaPic":
                view.listPropagandaPic(t);
                break;
            case "myHometown/deleteOrganizationBookOrShop":
                view.deleteOrganizationBookOrShop(t);
                break;
            case "home/focus":
                view.focus(t);
                break;
            case "travelNavigation/listShootingLocServiceNavigation":
                view.listShootingLocServiceNavigation(t);
                break;
            case "shopkeeperNavigation/deletePropagandaPic":
                view.deletePropagandaPic(t);
                break;
            // The trajectory list goes to listPhotographerRealAddressApp, a different handler from
            // the one groupApp/addPhotographerRealAddress reaches below.
            case "groupApp/listPhotographerRealTrajectory":
                view.listPhotographerRealAddressApp(t);
                break;
            case "goldExclusive/pushNavigationCount":
                view.pushNavigationCount(t);
                break;
            case "footprintNote/searchNavigationTrace":
                view.searchNavigationTrace(t);
                break;
            case "travelNotes/autoAddTravelNotesChapter":
                view.autoAddTravelNotesChapter(t);
                break;
            case "shopkeeperNavigation/deleteShopkeeperPhotographer":
                view.deleteOrganizationPhotographerShop(t);
                break;
            case "near/distance":
                view.getDistance(t);
                break;
            case "communityPicMatch/getCommunityPicMatchPhone":
                view.getCommunityPicMatchPhone(t);
                break;
            case "groupApp/photographerRealCoordinate":
                view.photographerRealCoordinate(t);
                break;
            case "myHometown/addReOrganizationPhotographer":
                view.addReOrganizationPhotographer(t);
                break;
            case "shopkeeperNavigation/updatePropagandaPicOrderBy":
                view.updatePropagandaPicOrderBy(t);
                break;
            case "travelNotes/deleteTravelNotesChapter":
                view.deleteTravelNotesChapter(t);
                break;
            case "groupApp/existTeamInfoApp":
                view.existTeamInfoApp(t);
                break;
            // Album listing is reported as listAnniversaryPic, matching the add case above rather
            // than the key name.
            case "myOpenAlbum/myOpenAlbumInfoShowThree":
                view.listAnniversaryPic(t);
                break;
            case "navigationBook/navigationBookLine":
                view.navigationBookLine(t);
                break;
            case "navigationBook/navigationBookType":
                view.navigationBookType(t);
                break;
            case "navigationBook/deleteNavigationBookLineShopkeeper":
                view.deleteNavigationBookLineShopkeeper(t);
                break;
            case "navigationBook/listNavigationBookLineNote":
                view.listNavigationBookLineNote(t);
                break;
            case "dic/threeInstructionsList":
                view.threeInstructionsList(t);
                break;
            case "myOpenAlbum/deleteShopInfoOpenAlbumId":
                view.deleteShopInfoOpenAlbumId(t);
                break;
            case "travelNotes/updateTravelNotesPicOrderBy":
                view.updateTravelNotesPicOrderBy(t);
                break;
            case "footprint/deletePhotographerTrace":
                view.deletePhotographerTrace(t);
                break;
            // This key is the one that reaches listNearPicApp; see the near/listNearPicApp case
            // above for the crossed naming.
            case "near/nearShootLocAndPic":
                view.listNearPicApp(t);
                break;
            case "myHometown/updateMyHometown":
                view.updateMyHometown(t);
                break;
            case "travelNavigation/updateShootingLocManageAssistant":
                view.updateShootingLocManageAssistant(t);
                break;
            case "navigationBook/listNavigationBookLineShopkeeper":
                view.listNavigationBookLineShopkeeper(t);
                break;
            case "dic/existTraceNavigation":
                view.existTraceNavigation(t);
                break;
            case "dic/shootLocListById":
                view.shootLocListById(t);
                break;
            case "travelNotes/existTravelNotesCity":
                view.existTravelNotesCity(t);
                break;
            case "footprintNote/shootingLocList":
                view.shootingLocList(t);
                break;
            case "shopkeeperNavigation/returnShopkeeperPhotographer":
                view.returnShopkeeperPhotographerShop(t);
                break;
            case "footprintNote/getTraceDetailsList":
                view.getTraceDetailsList(t);
                break;
            case "near/nearPic":
                view.nearPic(t);
                break;
            case "navigation/photographerNavigation":
                view.photographerNavigation(t);
                break;
            case "travelNavigation/listShootingLocService":
                view.listShootingLocService(t);
                break;
            case "footprint/photographerNavigationThree":
                view.photographerNavigationThree(t);
                break;
            case "navigationBook/listNavigationBook":
                view.listNavigationBook(t);
                break;
            case "footprint/addPhotographerTraceShare":
                view.addPhotographerTraceShare(t);
                break;
            case "myHometown/deleteOrganizationPhotographer":
                view.deleteOrganizationPhotographer(t);
                break;
            case "travelNotes/updateTravelNotes":
                view.updateTravelNotes(t);
                break;
            case "dic/travelNavigation":
                view.travelNavigation(t);
                break;
            case "groupApp/addPhotographerRealAddress":
                view.addPhotographerRealAddress(t);
                break;
            case "picEdit/getPicInfoDetailThree":
                view.getPicInfoDetailThree(t);
                break;
            case "footprint/saveCoordinate":
                view.saveCoordinate(t);
                break;
            case "myHometown/deletePicCollectionInfo":
                view.deletePicCollectionInfo(t);
                break;
            case "travelNavigation/shootingLocManageRecLineTraceList":
                view.shootingLocManageRecLineTraceList(t);
                break;
            case "travelNotes/getTravelNotesAddressList":
                view.getTravelNotesAddressList(t);
                break;
            case "travelNotes/getTravelNotesAddressName":
                view.getTravelNotesAddressName(t);
                break;
            case "travelNavigation/listShootLocNoRec":
                view.listShootLocNoRec(t);
                break;
            case "dic/appEdition":
                view.appEdition(t);
                break;
            case "shootLoc/sharePic":
                view.sharePic(t);
                break;
            // The other half of the crossed pair with footprintNote/listTraceMapThree above.
            case "footprintNote/listFootprintNoteThreeMap":
                view.listFootprintNoteThree(t);
                break;
            case "travelNotes/updateTravelNotesFootprint":
                view.updateTravelNotesFootprint(t);
                break;
            // The key starts with an uppercase letter; matching is case-sensitive, so the path
            // must be given exactly as written to reach getUserInfo.
            case "EditInformation/photographerInfo":
                view.getUserInfo(t);
                break;
            case "shopkeeperNavigation/addPropagandaPic":
                view.addPropagandaPic(t);
                break;
            case "navigationBook/addNavigationBookLineLoc":
                view.addNavigationBookLineLoc(t);
                break;
            case "goldExclusive/picLocListFootprint":
                view.getPicLocListFootprint(t);
                break;
            case "card/getPhotographerSumInfo":
                view.getPhotographerSumInfo(t);
                break;
            // The key ends in New but the handler is getTravelNotesAddressCount without the
            // suffix.
            case "travelNotes/getTravelNotesAddressCountNew":
                view.getTravelNotesAddressCount(t);
                break;
            case "near/picNavigation":
                view.picNavigation(t);
                break;
            case "travelNavigation/updateOrganizationLoc":
                view.updateOrganizationLoc(t);
                break;
            case "myHometown/organizationLeaderList":
                view.organizationLeaderList(t);
                break;
            case "footprint/uploadMemoryImgOne":
                view.uploadMemoryImgOne(t);
                break;
            case "shopkeeperNavigation/checkAuthority":
                view.checkAuthority(t);
                break;
            case "travelNavigation/shootingLocOrganizationList":
                view.shootingLocOrganizationList(t);
                break;
            case "near/listNearShootLoc":
                view.getListNearShootLoc(t);
                break;
            case "travelNotes/listTravelNotesChapter":
                view.listTravelNotesChapter(t);
                break;
            case "myHometown/deletePicCollection":
                view.deletePicCollection(t);
                break;
            case "myHometown/addOrganizationPhotographer":
                view.addOrganizationPhotographer(t);
                break;
            case "travelNavigation/shootingLocManageRecLineList":
                view.shootingLocManageRecLineList(t);
                break;
            // Success branch of the only key that also has a failure hook in onFail.
            case "groupApp/addPhotographerRealTrajectoryApp":
                view.addPhotographerRealTrajectory(t);
                break;
            case "footprintNote/searchNavigationTraceById":
                view.searchNavigationTraceById(t);
                break;
            case "dic/appletPic":
                view.appletPic(t);
                break;
            case "shopkeeperNavigation/addShopkeeperBookOrGroup":
                view.addShopkeeperBookOrGroup(t);
                break;
            case "myHometown/picCollectionInfoListThree":
                view.picCollectionInfoListThree(t);
                break;
            case "communityPicMatch/getAddressByCoordinate":
                view.getAddressByCoordinate(t);
                break;
            case "dic/getLocIdByName":
                view.getLocIdByName(t);
                break;
            case "travelNavigation/addShootingLocServiceShopkeeper":
                view.addShootingLocServiceShopkeeper(t);
                break;
            case "groupApp/getPhotographerActiveTeamApp":
                view.getPhotographerActiveTeamApp(t);
                break;
            case "navigationBook/addNavigationBookType":
                view.addNavigationBookType(t);
                break;
            case "navigationBook/listNavigationBookLineLoc":
                view.listNavigationBookLineLoc(t);
                break;
            case "navigationBook/listNavigationBookLinePic":
                view.listNavigationBookLinePic(t);
                break;
            case "travelNavigation/shootingLocManageNotice":
                view.shootingLocManageNotice(t);
                break;
            case "myHometown/updatePicCollection":
                view.updatePicCollection(t);
                break;
            case "near/collectPicList":
                view.collectPicList(t);
                break;
            case "travelNavigation/deleteShootingLocManageRecLineLoc":
                view.deleteShootingLocManageRecLineLoc(t);
                break;
            // listTraceMapThreeNew is its own key; it does not fall back to the listTraceMapThree
            // branch.
            case "footprintNote/listTraceMapThreeNew":
                view.listTraceMapThreeNew(t);
                break;
            case "travelNavigation/getShootingLocManage":
                view.getShootingLocManage(t);
                break;
            case "travelNavigation/shootingLocServiceTraceService":
                view.shootingLocServiceTraceService(t);
                break;
            case "footprintNote/searchNavigationPicByLocId":
                view.searchNavigationPicByLocId(t);
                break;
            case "travelNavigation/selectOrganizationAddress":
                view.selectOrganizationAddress(t);
                break;
            case "shopkeeperNavigation/addShopkeeperType":
                view.addShopkeeperType(t);
                break;
            case "dic/getRecommend":
                view.getRecommend(t);
                break;
            case "myHometown/myOrganizationList":
                view.myOrganizationList(t);
                break;
            case "communityPicMatch/addPhoneMatchContribution":
                view.addPhoneMatchContribution(t);
                break;
            case "travelNavigation/listShootLocRecLineLoc":
                view.listShootLocRecLineLoc(t);
                break;
            case "dic/npwLimit":
                view.npwLimit(t);
                break;
            // The myHometown key goes to shootingLocOrganizationListThree, not to the handler of
            // travelNavigation/shootingLocOrganizationList above.
            case "myHometown/organizationListThree":
                view.shootingLocOrganizationListThree(t);
                break;
            case "travelNotes/addTravelNotesChapter":
                view.addTravelNotesChapter(t);
                break;
            case "travelNotes/updateTravelNotesChapterExplain":
                view.updateTravelNotesChapterExplain(t);
                break;
            case "travelNavigation/deleteShootingLocManageOrganization":
                view.deleteShootingLocManageOrganization(t);
                break;
            case "myHometown/addPicCollectionInfo":
                view.addPicCollectionInfo(t);
                break;
            case "travelNotes/navigationBookThumbsUp":
                view.travelNotesNavigationBookThumbsUp(t);
                break;
            case "goldExclusive/getFootprintCardDate":
                view.getFootprintCardDate(t);
                break;
            case "travelNotes/updateTravelNotesIsChapter":
                view.updateTravelNotesIsChapter(t);
                break;
            case "footprint/savePhotographerTrace":
                view.savePhotographerTrace(t);
                break;
            case "travelNavigation/shootingLocManageRecLocList":
                view.shootingLocManageRecLocList(t);
                break;
            case "home/existFocus":
                view.existFocus(t);
                break;
            // The handler name adds a trailing s to the key's last segment.
            case "dic/listLocPub":
                view.listLocPubs(t);
                break;
            case "shopkeeperNavigation/listShopkeeperNote":
                view.listShopkeeperNote(t);
                break;
            case "shopkeeperNavigation/listShopkeeperType":
                view.listShopkeeperType(t);
                break;
            case "travelNavigation/updateShootingLocManageThree":
                view.updateShootingLocManageThree(t);
                break;
            case "footprintNote/nearShootLoc":
                view.nearShootLoc(t);
                break;
            case "travelNotes/addTravelNotesFootprint":
                view.addTravelNotesFootprint(t);
                break;
            case "travelNavigation/listShootingLocServiceShopkeeper":
                view.listShootingLocServiceShopkeeper(t);
                break;
            case "groupApp/getTeamInstruction":
                view.getTeamInstruction(t);
                break;
            case "picInfo/updatePicStatus":
                view.updatePicStatus(t);
                break;
            // users/listPhonePrefix reaches getListPhonePrefix; the get prefix is again only on
            // the view side.
            case "users/listPhonePrefix":
                view.getListPhonePrefix(t);
                break;
            case "travelNotes/deleteTravelNotes":
                view.deleteTravelNotes(t);
                break;
            // A delete request is reported through updateMyOrderInfo; the view learns of it only
            // under that name and the type label.
            case "order/deleteMyOrderInfoThree":
                view.updateMyOrderInfo(t);
                break;
            case "travelNotes/addTravelNotesPic":
                view.addTravelNotesPic(t);
                break;
            case "myHometown/listOrganizationType":
                view.listOrganizationType(t);
                break;
            case "communityPicMatch/communityPicMatchPhoneJudge":
                view.communityPicMatchPhoneJudge(t);
                break;
            case "navigation/getServiceTrackListNew":
                view.getServiceTrackListNew(t);
                break;
            case "footprint/getTracePicListByTime":
                view.getTracePicListByTime(t);
                break;
            case "dic/getFocusList":
                view.getFocusList(t);
                break;
            case "shopkeeperNavigation/updateAnniversaryPicOrderBy":
                view.updateAnniversaryPicOrderBy(t);
                break;
            case "travelNotes/existPhotographerButton":
                view.existPhotographerButton(t);
                break;
            case "navigation/getServiceNavigation":
                view.getServiceNavigation(t);
                break;
            // The final case; a new key needs its own label and break here, or its body is dropped
            // after showSuccess.
            case "travelNavigation/listShootingLocManageRecShopkeeper":
                view.listShootingLocManageRecShopkeeper(t);
                break;
        }
    }
}
