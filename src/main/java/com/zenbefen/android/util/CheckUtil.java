package com.zenbefen.android.util;

import android.text.TextUtils;

/** Input checks. */
public class CheckUtil {

    /** A mainland mobile number: 11 digits starting with 1 and then 3-9. */
    public static boolean checkPHONE(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
