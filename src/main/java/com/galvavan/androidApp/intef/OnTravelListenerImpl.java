/*
 * Do-nothing implementation of every OnTravelListener callback. A caller can supply an anonymous
 * subclass that overrides only the events it handles, and anything not overridden is dropped
 * without effect.
 */
package com.galvavan.androidApp.intef;

import com.galvavan.androidApp.bean.NearbyImageBean;

import java.util.List;

public class OnTravelListenerImpl<T> implements OnTravelListener<T> {


    @Override
    public void show() {

    }

    @Override
    public void onPos(int position) {

    }

    @Override
    public void onIndex(int idx) {

    }

    @Override
    public void defaultNumber() {

    }

    @Override
    public void onViewClick(int type) {

    }

    @Override
    public void onStrList(List<String> strList) {

    }

    @Override
    public void onTimeSelect(String data) {

    }

    @Override
    public void shootingNavigation() {

    }

    /**
     * setId has two overloads, (int, String) and (String); overriding one does not intercept calls
     * to the other.
     */
    @Override
    public void setId(int id, String city) {

    }

    @Override
    public void onSelectArea(String id, String code) {

    }

    @Override
    public void onSelectAreaTwo(String id, String code) {

    }

    /**
     * onConfig() and onConfig(T) are likewise distinct, and both are empty here.
     */
    @Override
    public void onConfig() {

    }

    @Override
    public void searchType(String s) {

    }

    @Override
    public void showShootingList() {

    }

    @Override
    public void onMarkerClicks(NearbyImageBean lists) {

    }

    @Override
    public void shootingPattern(NearbyImageBean detailBean) {

    }

    /**
     * Receives a boolean state plus an int id; it is ignored unless overridden.
     */
    @Override
    public void attention(boolean isattention, int id) {

    }

    @Override
    public void onTabIndex(int tab) {

    }

    @Override
    public void shootingPicList() {

    }

    @Override
    public void setId(String city) {

    }

    @Override
    public void onSelectLine(String id, String code) {

    }

    @Override
    public void selectUserAlternately(int type, boolean isSelect) {

    }

    @Override
    public void onConfig(T d) {

    }
}
