package com.lxj.xpopup.core;

/** Stand-in for XPopup's AttachPopupView: a popup shown next to an anchor view. */
public abstract class AttachPopupView extends BasePopupView {
}
