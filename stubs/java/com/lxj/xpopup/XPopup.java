package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup 2.x (not served here): only the Builder of the attach-list popup, which is
 * shown as an android.widget.PopupWindow at the anchor view.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;
        private PopupPosition position = PopupPosition.Bottom;
        private boolean centerHorizontal;
        private int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** The popup draws no shadow behind it; the flag is accepted as the library's. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            return this;
        }

        /** A PopupWindow keeps nothing after dismiss, so there is nothing more to destroy. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        /** The popup appears without an animation. */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            this.position = position;
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            this.centerHorizontal = center;
            return this;
        }

        /**
         * One row per string, each inflated from bindItemLayoutId with the text in its tv_text
         * child. Icons and a custom outer layout (bindLayoutId) are not used by the app.
         */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                                int bindLayoutId, int bindItemLayoutId) {
            return new AttachListPopupView(context, atView, position, centerHorizontal, maxHeight,
                    data, listener, bindItemLayoutId);
        }
    }
}
