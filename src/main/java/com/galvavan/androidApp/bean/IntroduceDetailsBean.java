package com.galvavan.androidApp.bean;

/**
 * A shooting place's introduction page (travelNavigation/getShootingLocManageIntroduce). Only
 * named by a view callback that does nothing with it.
 */
public class IntroduceDetailsBean {
}
