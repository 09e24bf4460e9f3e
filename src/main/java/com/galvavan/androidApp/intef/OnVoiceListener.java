/*
 * Start and stop voice notifications; stop carries an int id, and T is unused.
 */
package com.galvavan.androidApp.intef;

public interface OnVoiceListener<T> {

    void startVoice();
//发送的text值
    void stopVoice(int textId);

}
