/*
 * One Serializable record used for organizations, people, pictures and locations: it carries ids,
 * names, picture and phone details, coordinates, a selection flag and a type code. Two lists of
 * the same type, children and dicPubs, let one instance head a tree. Most accessors store and
 * return fields unchanged, but the photographer and assistant id getters pass the stored value
 * through ToolUtils.getString.
 */
package com.galvavan.androidApp.bean;

import com.galvavan.androidApp.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

public class ManageOrganizationBean implements Serializable {

    /**
     * This fixed stream version id lets instances serialized before a compatible edit still read
     * back, as long as the id is left unchanged.
     */
    private static final long serialVersionUID  = 8099944584082994741L;
    /**
     * altitude and type are ints that default to 0, so an unset type cannot be told from a type
     * explicitly set to 0.
     */
    private              int  altitude;
    private              int  type;
    /**
     * The selection flag is false by default, and because it is not transient it is written along
     * with the rest of the object when serialized.
     */
    private              boolean                      select;
    /**
     * lat and lon are primitive doubles that default to 0.0, so an unset position reads as the
     * point 0.0, 0.0.
     */
    private              double                       lat;
    private              double                       lon;
    /**
     * Every id here is a String, so compare ids with equals. No id field is checked for null or
     * format.
     */
    private              String                       id;
    private              String                       assistantId;
    private              String                       introduceId;
    private              String                       searchId;
    private              String                       serviceId;
    private              String                       photographerId;
    private              String                       locId;
    private              String                       name;
    private              String                       notice;
    private              String                       userName;
    private              String                       locName;
    private              String                       picId;
    private              String                       phoneBrand;
    private              String                       phoneBrandType;
    private              String                       picStory;
    private              String                       picPath;
    private              String                       avatar;
    private              String                       organizationName;
    /**
     * Serializing this object also writes every element of these three lists, so each element must
     * be serializable at runtime or writing fails with NotSerializableException.
     */
    private              List<AssistantNameBean>      assistantName;
    private              List<ManageOrganizationBean> dicPubs;
    /**
     * Children are the same type as their parent, so nesting can reach any depth, and the bean
     * does not check for cycles.
     */
    private              List<ManageOrganizationBean> children;


    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setChildren(List<ManageOrganizationBean> children) {
        this.children = children;
    }

    public List<ManageOrganizationBean> getChildren() {
        return children;
    }

    /**
     * dicPubs has only a getter in this class, so it stays null unless the field is written
     * directly, for instance by reflection.
     */
    public List<ManageOrganizationBean> getDicPubs() {
        return dicPubs;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getLocName() {
        return locName;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getPicStory() {
        return picStory;
    }

    public void setPicStory(String picStory) {
        this.picStory = picStory;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneBrandType() {
        return phoneBrandType;
    }

    public void setPhoneBrandType(String phoneBrandType) {
        this.phoneBrandType = phoneBrandType;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getLocId() {
        return locId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<AssistantNameBean> getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(List<AssistantNameBean> assistantName) {
        this.assistantName = assistantName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike most getters here, this returns ToolUtils.getString(photographerId) rather than the
     * raw field, while the setter stores its argument as is. Callers therefore receive whatever
     * that helper makes of the stored value, which is not necessarily the value passed to the
     * setter.
     */
    public String getPhotographerId() {
        return ToolUtils.getString(photographerId);
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    /**
     * This follows the same pattern as getPhotographerId: every read passes assistantId through
     * ToolUtils.getString, while setAssistantId stores its argument unchanged.
     */
    public String getAssistantId() {
        return ToolUtils.getString(assistantId);
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getIntroduceId() {
        return introduceId;
    }

    public void setIntroduceId(String introduceId) {
        this.introduceId = introduceId;
    }
}
