/*
 * Contract with one method that receives a float animation speed.
 */
package com.galvavan.androidApp.ui.image;

public interface PictureIndeterminate {
    void setAnimationSpeed(float speed);
}
