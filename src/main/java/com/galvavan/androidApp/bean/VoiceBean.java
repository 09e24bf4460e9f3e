/*
 * Holds a single on or off flag for voice instructions, which defaults to 0 until it is set.
 */
package com.galvavan.androidApp.bean;

public class VoiceBean {
    private int instructions;//0:关闭指令，1:开启指令

    public int getInstructions() {
        return instructions;
    }

    public void setInstructions(int instructions) {
        this.instructions = instructions;
    }
}
