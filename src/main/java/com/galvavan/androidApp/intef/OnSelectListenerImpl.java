/*
 * No-op base for OnSelectListener. Every callback in the interface has an empty body, so a screen
 * can pass an anonymous subclass that overrides only the events it reacts to. Any event left alone
 * is ignored. T is passed straight through to the interface.
 */
package com.galvavan.androidApp.intef;

import com.galvavan.androidApp.bean.NearbyImageBean;

import java.util.List;

/**
 * Java picks an overload by its signature, so a subclass must override the exact form its caller
 * invokes; overriding onChoseData(String, String) does not catch calls to the three-argument
 * forms.
 */
public class OnSelectListenerImpl<T> implements OnSelectListener<T> {

    @Override
    public void onPos(int position) {

    }

    @Override
    public void onThrPos(int idx, int idxx, int idxxx) {

    }

    @Override
    public void onTwoPos(int idx, int idxx) {

    }

    @Override
    public void onTimeSelect(String data) {

    }

    @Override
    public void onChose(String strList, String id, String name, String count) {

    }

    @Override
    public void showIntroduce() {

    }

    @Override
    public void showFiltrate() {

    }

    @Override
    public void shootingNavigation() {

    }

    @Override
    public void shootingPicType(List<NearbyImageBean> strList) {

    }

    /**
     * onConfig() and onConfig(T) are separate overloads; overriding one leaves the other empty.
     */
    @Override
    public void onConfig() {

    }

    @Override
    public void nearbyType(int pos) {

    }

    @Override
    public void showAreDialog() {

    }

    @Override
    public void showHotAttentionCity(NearbyImageBean lists) {

    }

    @Override
    public void showHotAttentionLine(NearbyImageBean detailBean) {

    }

    @Override
    public void shootingPattern(NearbyImageBean detailBean) {

    }

    @Override
    public void showShootingList() {

    }

    @Override
    public void setMyHometown() {

    }

    @Override
    public void showShootingPicList() {

    }

    @Override
    public void showPicNavigationList() {

    }

    @Override
    public void onOneTabPos(int position) {

    }

    @Override
    public void defaultNumber(int checkPos) {

    }

    @Override
    public void showListActivity() {

    }

    @Override
    public void searchType(String s) {

    }

    @Override
    public void scenicAreaRecommend(String id) {

    }

    @Override
    public void organizationBot(int pos) {

    }

    @Override
    public void showOrganizationList(NearbyImageBean bean) {

    }

    @Override
    public void showOrganizationList() {

    }

    @Override
    public void attention(boolean b, int id) {

    }

    @Override
    public void onShopConfig(int konfigList, String name) {

    }

    @Override
    public void edit() {

    }

    /**
     * Both onTwoTabPos overloads are empty; a caller that passes text reaches the (int, String)
     * form.
     */
    @Override
    public void onTwoTabPos(int pos) {

    }

    @Override
    public void onTwoTabPos(int distanceType, String txt) {

    }

    @Override
    public void scenicAreaService(int position) {

    }

    @Override
    public void showTypeList() {

    }

    /**
     * A subclass that reacts to cancellation must override onCancle under that exact name.
     */
    @Override
    public void onCancle() {

    }

    @Override
    public void onIndex(int idx) {

    }

    @Override
    public void onHomeConfig(int idx, int idxx, int idxxx, boolean paytype) {

    }

    @Override
    public void areaFiltrate(int pos, String ids) {

    }

    @Override
    public void moreType(int position, String name) {

    }

    @Override
    public void onCheckBox(int position, boolean checked) {

    }

    /**
     * The three onChoseData overloads differ only in their third argument (a name, none, or a
     * numeric id), and each is a separate no-op.
     */
    @Override
    public void onChoseData(String key, String value, String name) {

    }

    @Override
    public void onChoseData(String key, String value) {

    }

    /**
     * T reaches only this method and onConfig(T); with a raw OnSelectListenerImpl, both accept
     * Object.
     */
    @Override
    public void onChosesData(String key, T d) {

    }

    @Override
    public void onConfig(T d) {

    }

    @Override
    public void onChoseData(String key, String value, int id) {

    }

    /**
     * The interface declares no default methods, so this class is what lets callers skip share and
     * the rest.
     */
    @Override
    public void share() {

    }
}
