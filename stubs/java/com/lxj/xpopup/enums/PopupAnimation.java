package com.lxj.xpopup.enums;

/** Stand-in for XPopup's popup animation kinds (the app uses only ScaleAlphaFromCenter). */
public enum PopupAnimation {
    /**
     * The library defines many more animation kinds.
     */
    ScaleAlphaFromCenter
}
