/*
 * Callback contract for screens to report selections and trigger actions back to their owner:
 * positions, tab indices, area and line ids with codes, city names, NearbyImageBean payloads and
 * follow toggles. T is used only by onConfig(T).
 */
package com.galvavan.androidApp.intef;

import com.galvavan.androidApp.bean.NearbyImageBean;

import java.util.List;

public interface OnTravelListener<T> {


    void show();

    void onPos(int position);

    void onIndex(int idx);

    void defaultNumber();

    void onViewClick(int type);

    void onStrList(List<String> strList);

    void onTimeSelect(String data);

    void shootingNavigation();

    void setId(int id, String city);

    void onSelectArea(String id, String code);

    void onSelectAreaTwo(String id, String code);

    void onConfig();

    void searchType(String s);

    void showShootingList();

    void onMarkerClicks(NearbyImageBean lists);

    void shootingPattern(NearbyImageBean detailBean);

    void attention(boolean isattention, int id);

    void onTabIndex(int tab);

    void shootingPicList();

    /**
     * Overloads setId(int, String); this form passes only the city.
     */
    void setId(String city);

    void onSelectLine(String id, String code);

    void selectUserAlternately(int type, boolean isSelect);

    void onConfig(T d);
}
