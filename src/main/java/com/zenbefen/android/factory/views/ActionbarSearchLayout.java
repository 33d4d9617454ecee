package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * The search box of an action bar: a rounded field with a hint. Added as a menu (list pages) it
 * is not editable, so a tap reaches the menu and opens {@link #getLink()}; the search page makes
 * it editable with {@link #setEditable(boolean)}.
 */
public class ActionbarSearchLayout extends LinearLayout {

    private final EditText editText;
    private Map<String, String> module_data;

    public ActionbarSearchLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.search7_box_bg);
        setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(180), Util.toDip(30)));
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine();
        editText.setTextSize(14);
        editText.setTextColor(0xff333333);
        editText.setHintTextColor(0xff999999);
        editText.setHint(R.string.search7_hint);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setEditable(false);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /** The link a tap opens: the module's attrs/searchLink, by default the "search" module. */
    public String getLink() {
        return ConfigureUtils.getMultiValue(module_data, "attrs/searchLink", "search");
    }

    public void setEditable(boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setClickable(editable);
        editText.setLongClickable(editable);
        editText.setEnabled(editable);
    }

    public EditText getEditText() {
        return editText;
    }
}
