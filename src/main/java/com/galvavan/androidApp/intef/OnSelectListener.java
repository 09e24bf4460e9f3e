/*
 * A wide callback contract through which pickers, tabs and dialogs report back to their owner. It
 * carries positions at one, two or three levels of nesting, selected strings and key/value pairs,
 * NearbyImageBean payloads, and bare trigger events with no arguments. The type parameter T
 * appears only in onChosesData and onConfig(T), so one listener can carry a payload type chosen by
 * the caller.
 */
package com.galvavan.androidApp.intef;

import com.galvavan.androidApp.bean.NearbyImageBean;

import java.util.List;

public interface OnSelectListener<T> {

    void onPos(int position);

    /**
     * Three indices, one per nesting level; onTwoPos and onPos cover two levels and one level.
     */
    void onThrPos(int idx, int idxx, int idxxx);

    void onTwoPos(int idx, int idxx);

    void onTimeSelect(String data);

    void onChose(String type, String id, String name, String count);

    void showIntroduce();

    void showFiltrate();

    void shootingNavigation();

    void shootingPicType(List<NearbyImageBean> strList);

    void onConfig();

    void nearbyType(int pos);

    void showAreDialog();

    void showHotAttentionCity(NearbyImageBean lists);

    void showHotAttentionLine(NearbyImageBean detailBean);

    void shootingPattern(NearbyImageBean detailBean);

    void showShootingList();

    void setMyHometown();

    void showShootingPicList();

    void showPicNavigationList();

    void onOneTabPos(int position);

    void defaultNumber(int checkPos);

    void showListActivity();

    void searchType(String s);

    void scenicAreaRecommend(String id);

    void organizationBot(int pos);

    void showOrganizationList(NearbyImageBean bean);

    void showOrganizationList();

    void attention(boolean b, int id);

    void onShopConfig(int konfigList, String name);

    void edit();

    void onTwoTabPos(int pos);

    /**
     * Overload taking an int plus text; it is a separate method from onTwoTabPos(int).
     */
    void onTwoTabPos(int distanceType, String txt);

    void scenicAreaService(int position);

    void showTypeList();

    void onCancle();

    void onIndex(int idx);

    void onHomeConfig(int idx, int idxx, int idxxx, boolean paytype);

    void areaFiltrate(int pos,String ids);

    void moreType(int position, String name);

    void onCheckBox(int position, boolean checked);

    void onChoseData(String key,String value,String name);

    void onChoseData(String key,String value);

    //搭配发布接口
    void onChosesData(String key, T d);

    //儿童标签
    void onConfig(T d);

    /**
     * Third onChoseData overload: the same key and value, but with a numeric id instead of a name.
     */
    void onChoseData(String key,String value,int id);

    void share();
}
