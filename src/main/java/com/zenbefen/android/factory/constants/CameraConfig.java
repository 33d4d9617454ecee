package com.zenbefen.android.factory.constants;

/**
 * What the camera screen hands back: the path of the video it recorded.
 */
public class CameraConfig {
    public static String video_url = "";

    public static void cleanContainer() {
        video_url = "";
    }
}
