package com.zenbefen.android.factory.images;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen for the post being written: file paths, kept until the edit screen clears them.
 */
public class Bimp {
    public static List<String> drr = new ArrayList<>();

    public static void clearContainer() {
        drr.clear();
    }
}
