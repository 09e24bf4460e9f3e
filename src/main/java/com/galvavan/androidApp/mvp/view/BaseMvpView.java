/*
 * Shared view callbacks for errors, progress display, and int-tagged status or success messages.
 */
package com.galvavan.androidApp.mvp.view;

public interface BaseMvpView {
    void showErro(String info, String err);

    void showProgress();

    void hideProgress(String obj);

    void onReStatus(String obj,int what);

    void showSuccess(String o, int what);
}
