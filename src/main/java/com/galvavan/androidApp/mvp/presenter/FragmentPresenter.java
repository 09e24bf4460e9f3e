/*
 * Each method builds a request from the stored session id plus an optional parameter map, enqueues
 * it asynchronously, and names a tag string that routes the reply to the FragmentMvpView. The view
 * is passed into each callback when the call is made. detachView only clears the field, so calls
 * already enqueued keep the old view, while calls made after it hand NomShowCallBack a null view.
 */
package com.galvavan.androidApp.mvp.presenter;

import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.http.NomShowCallBack;
import com.galvavan.androidApp.mvp.view.FragmentMvpView;
import com.galvavan.androidApp.utils.ContantParmer;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragments' presenter: the same calls as ActivityPresenter, answered through NomShowCallBack
 * to a FragmentMvpView. The tags are the ones NomShowCallBack dispatches on.
 */
public class FragmentPresenter {

    private FragmentMvpView view;

    public FragmentPresenter(FragmentMvpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void getUserInfo() {
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "EditInformation/photographerInfo"));
    }

    public void listTeamInfoActiveApp() {
        HttpUtil.getIntence().create().listTeamInfoActiveApp(ContantParmer.getSessionId())
                .enqueue(new NomShowCallBack<>(view, "groupApp/listTeamInfoActiveApp"));
    }

    /**
     * Only versionNumber varies here; type and appType are fixed values sent with every version
     * check.
     */
    public void appEdition(String versionNumber) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("versionNumber", versionNumber);
        map.put("type", 2);
        map.put("appType", 1);
        HttpUtil.getIntence().create().appEdition(ContantParmer.getSessionId(), map)
                .enqueue(new NomShowCallBack<>(view, "dic/appEdition"));
    }

    public void getPhotographerSumInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The map is empty, so the request carries only the session id.
        HttpUtil.getIntence().create().getPhotographerSumInfo(ContantParmer.getSessionId(), map)
                .enqueue(new NomShowCallBack<>(view, "card/getPhotographerSumInfo"));
    }

    public void getPicInfoList(Map<String, Object> map) {
        HttpUtil.getIntence().create().getPicInfoList(ContantParmer.getSessionId(), map)
                .enqueue(new NomShowCallBack<>(view, "picInfo/getPicInfoList"));
    }

    /**
     * Collected pictures of one province (locId, null for all) and year.
     */
    public void collectPicList(String locId, String year) {
        HashMap<String, Object> map = new HashMap<>();
        // The all-provinces request is made by leaving locId out of the map, not by sending it as
        // null.
        if (locId != null) {
            map.put("locId", locId);
        }
        map.put("year", year);
        // Delegates to the map overload, so both forms go to the same endpoint and tag.
        collectPicList(map);
    }

    public void collectPicList(Map<String, Object> map) {
        HttpUtil.getIntence().create().collectPicList(ContantParmer.getSessionId(), map)
                .enqueue(new NomShowCallBack<>(view, "near/collectPicList"));
    }
}
