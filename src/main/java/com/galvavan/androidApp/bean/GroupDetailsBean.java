/*
 * Holds group detail fields as strings plus a list of member entries. The getters and setters
 * store and return values unchanged.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class GroupDetailsBean {
    /**
     * name and groupName have getters but no setters, so the shown code gives them no way to be
     * filled other than writing the field directly, for instance by reflection.
     */
    private String name;
    /**
     * aggregateTime and dissolutionTime are kept as raw strings with no format parsed or checked,
     * so any date arithmetic must parse them first.
     */
    private String aggregateTime;
    private String groupName;
    private String dissolutionTime;
    private String politicianName;
    private String groupExplain;
    private String userName;
    private String financeName;
    /**
     * Elements are GroupInfoBean, and the list is null until setTeamInfoPeople runs.
     */
    private List<GroupInfoBean> teamInfoPeople;

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAggregateTime() {
        return aggregateTime;
    }

    public void setAggregateTime(String aggregateTime) {
        this.aggregateTime = aggregateTime;
    }

    public String getDissolutionTime() {
        return dissolutionTime;
    }

    public void setDissolutionTime(String dissolutionTime) {
        this.dissolutionTime = dissolutionTime;
    }

    public String getPoliticianName() {
        return politicianName;
    }

    public void setPoliticianName(String politicianName) {
        this.politicianName = politicianName;
    }

    public String getGroupExplain() {
        return groupExplain;
    }

    public void setGroupExplain(String groupExplain) {
        this.groupExplain = groupExplain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFinanceName() {
        return financeName;
    }

    public void setFinanceName(String financeName) {
        this.financeName = financeName;
    }

    public List<GroupInfoBean> getTeamInfoPeople() {
        return teamInfoPeople;
    }

    public void setTeamInfoPeople(List<GroupInfoBean> teamInfoPeople) {
        this.teamInfoPeople = teamInfoPeople;
    }
}
