package com.galvavan.androidApp.gen.bean;

/**
 * Payload of the team real-time position calls (photographerRealCoordinate,
 * addPhotographerRealTrajectory). Not a table: DaoMaster does not register it. The present code
 * reads none of its fields.
 */
public class GroupLocationBean {
}
