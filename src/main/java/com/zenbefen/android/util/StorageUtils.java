package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

/** Where the app keeps its files. */
public class StorageUtils {

    /** The app's file directory, ending in "/". */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
