package com.lxj.xpopup.enums;

/** Stand-in for XPopup's attach positions: below or above the anchor view. */
public enum PopupPosition {
    /**
     * The library also has Left and Right.
     */
    Bottom, Top
}
