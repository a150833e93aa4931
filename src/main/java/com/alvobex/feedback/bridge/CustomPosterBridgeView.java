/*
 * Host callbacks for the poster bridge: cropped picture picking and image saving.
 */
package com.alvobex.feedback.bridge;

public interface CustomPosterBridgeView {
    void selectPicture(int imageWidth, int imageHeight, String callbackId, String callbackFunction);

    void savePicture(String imgUrl);
}
