/*
 * No-op voice listener; override only startVoice or stopVoice as needed.
 */
package com.galvavan.androidApp.intef;

public class OnVoiceListenerImpl<T> implements OnVoiceListener<T> {

    @Override
    public void startVoice() {

    }

    @Override
    public void stopVoice(int textId) {

    }
}
