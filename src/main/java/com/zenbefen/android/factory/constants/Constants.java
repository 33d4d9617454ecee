package com.zenbefen.android.factory.constants;

/**
 * Keys shared between screens.
 */
public class Constants {
    /** Fragment argument: height of the bottom menu in dp (an int). */
    public static final String MENU_HEIGHT = "MENU_HEIGHT";
}
