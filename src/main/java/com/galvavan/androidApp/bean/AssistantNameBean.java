package com.galvavan.androidApp.bean;

import java.io.Serializable;

/**
 * One assistant of a managed organisation (ManageOrganizationBean.assistantName). Serializable
 * with its holder; nothing reads a field of it.
 */
public class AssistantNameBean implements Serializable {
}
