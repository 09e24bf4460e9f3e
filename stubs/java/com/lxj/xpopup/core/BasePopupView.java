package com.lxj.xpopup.core;

/** Stand-in for XPopup's BasePopupView: something that can be shown and dismissed. */
public abstract class BasePopupView {

    public abstract BasePopupView show();

    public abstract void dismiss();
}
