/*
 * Shows a form for reporting a piece of content: it fetches the list of report reasons, lays them
 * out as radio buttons split over two groups, and posts the chosen reason with optional text.
 * onCreate reads the content and user fields from the bundle, builds the views, requests the
 * reasons and wires the listeners; the reason list must arrive before a report can go out, because
 * submitConfirm maps the checked button's id back into column_data. Submitting without a login
 * token first sends the user to log in and then submits. The activity registers with LoginUtil in
 * onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle6.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModContribute6ReportActivity extends BaseSimpleActivity {
    private RadioGroup radioGroup_left;
    private RadioGroup radioGroup_right;
    private EditText reason;
    private TextView submmit;
    private TextView contribute_cr_tv_text_num;
    /**
     * Trimmed text of the checked radio button, including the leading space getCommonRadioButton
     * adds before trimming.
     */
    private String reason_radio;
    private String contentId;
    private String userid;
    private String username;
    private String content_title;
    private String content;
    /**
     * Parsed report reasons; each radio button's id equals its index in this list.
     */
    private ArrayList<ContributeReportBean> column_data;
    /**
     * Index of the checked reason, -1 while none is chosen; submitConfirm refuses to post in that
     * case.
     */
    private int reason_radio_id = -1;
    /**
     * Set while one group is cleared programmatically, so the resulting check-change callback is
     * ignored.
     */
    private boolean isChangeGroup;
    /**
     * Colour the submit button takes once a reason is picked, read from module config with a red
     * default.
     */
    private String buttonColor;
    private RadioButton default_radio;
    private LinearLayout radiogroup_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(getResources().getString(R.string.contribute_report));
        setContentView(R.layout.contribute6_create_report);
        contentId = bundle.getString("report_id");
        content_title = bundle.getString("report_content_title");
        content = bundle.getString("report_content");
        userid = bundle.getString("userid");
        username = bundle.getString("username");

        // Read before initViews only because it is used later, when a radio button gets checked.
        buttonColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#DC3C38");
        initViews();

        getColumn();
        setListener();
        LoginUtil.getInstance(mContext).register(this);
    }

    /**
     * 获取栏目
     */
    private void getColumn() {
        String url = ConfigureUtils.getUrl(api_data, "report_reason");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // The submit button stays disabled until a valid reason list arrives, so a report
                // cannot be sent without reasons to choose from.
                if (!ValidateHelper.isValidData(mContext, json, false)) {
                    submmit.setEnabled(false);
                } else {
                    submmit.setEnabled(true);
                    setColumn2View(json);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A failed request only gives feedback when the device is offline; other failures
                // are silent.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.error_connection), 100);

                }
            }
        });
    }

    protected void setColumn2View(String json) {
        column_data = ContributeJsonUtil.getReportReason(json);
        // Zero width with weight 1 makes each button that gets these params share the row width
        // equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, Util.dip2px(45));
        layoutParams.weight = 1;
        radioGroup_left.setOrientation(LinearLayout.HORIZONTAL);
        if (column_data != null && column_data.size() > 0) {
            int list_size = column_data.size();
            if (list_size == 1) {
                // Checked once it is in the group: the group tells the listener at once, and the
                // listener looks the button up.
                radioGroup_left.addView(getCommonRadioButton(0, false), layoutParams);
                radioGroup_left.check(0);
            } else {
                // Reasons are dealt alternately into the two groups: index i goes left and i+1
                // goes right, so 4 reasons give left 0,2 and right 1,3.
                if (list_size % 2 == 0) {
                    for (int i = 0; i < list_size; i++) {
                        radioGroup_left.addView(getCommonRadioButton(i, false));
                        radioGroup_right.addView(getCommonRadioButton(++i, false), layoutParams);
                    }
                } else {
                    // With an odd count the loop stops before the last item, and z ends one past
                    // the last pair. For 5 reasons the pairs are (0,1) and (2,3), z becomes 4, and
                    // reason 4 is added to the left group.
                    int z = 0;
                    for (int i = 0; i < list_size - 1; i++) {
                        radioGroup_left.addView(getCommonRadioButton(i, false));
                        radioGroup_right.addView(getCommonRadioButton(++i, false), layoutParams);
                        z = i + 1;
                    }
                    if (z < list_size) {
                        radioGroup_left.addView(getCommonRadioButton(z, false), layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Builds one reason button; its id is the list index i, which radioGroupChecked and
     * submitConfirm rely on to find the matching reason.
     */
    private RadioButton getCommonRadioButton(int i, boolean isChecked) {
        RadioButton rb = new RadioButton(mContext);
        rb.setText(" " + column_data.get(i).getReason());
        rb.setTextColor(0xff666666);
        rb.setChecked(isChecked);
        rb.setId(i);
        rb.setTextSize(15);
        rb.setGravity(Gravity.CENTER);
        rb.setButtonDrawable(R.drawable.contribute6_radiobutton_selector);
        return rb;
    }

    /**
     * Switches the window to resize for the keyboard and toggles the soft input.
     */
    private void showInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setListener() {
        // Both groups share one handler, which keeps only one button checked across the two
        // groups.
        radioGroup_left.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                radioGroupChecked(radioGroup, checkedId);
            }
        });
        radioGroup_right.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                radioGroupChecked(radioGroup, checkedId);
            }
        });

        reason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reflects the current length over a fixed 200.
                contribute_cr_tv_text_num.setText(reason.getText().length() + "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty token means no logged-in user: a toast is shown, and half a second
                // later the login screen opens. A successful login submits the report.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.login_first), 100);
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                                @Override
                                public void onLoginSuccess(Context mContext) {

                                    submitConfirm();
                                }
                            });
                        }
                    }.sendEmptyMessageDelayed(0, 500);
                } else {
                    submitConfirm();
                }
            }
        });
    }

    private void radioGroupChecked(RadioGroup radioGroup, int radioButtonId) {
        // clearCheck reports -1 to the listener, and isChangeGroup covers the callback fired while
        // the other group is being cleared; both cases leave the stored selection alone.
        if (radioGroup == null || radioButtonId < 0 || isChangeGroup) {
            return;
        }
        if (radioGroup.equals(radioGroup_left)) {
            isChangeGroup = true;
            radioGroup_right.clearCheck();
            isChangeGroup = false;
        } else if (radioGroup.equals(radioGroup_right)) {
            isChangeGroup = true;
            radioGroup_left.clearCheck();
            isChangeGroup = false;
        }
        // 根据ID获取RadioButton的实例
        RadioButton rb = (RadioButton) mActivity.findViewById(radioButtonId);
        reason_radio = rb.getText().toString().trim();
        reason_radio_id = radioButtonId;

        // Picking a reason turns the submit button from its pale initial colour to the configured
        // colour.
        submmit.setTextColor(Color.WHITE);
        GradientDrawable gdt = (GradientDrawable) submmit.getBackground();
        gdt.setColor(Color.parseColor(buttonColor));
    }

    private void initViews() {
        radiogroup_ll = (LinearLayout) findViewById(R.id.radiogroup_ll);
        radioGroup_left = (RadioGroup) findViewById(R.id.radiogroup1);
        radioGroup_right = (RadioGroup) findViewById(R.id.radiogroup2);
        reason = (EditText) findViewById(R.id.reason);
        contribute_cr_tv_text_num = (TextView) findViewById(R.id.contribute6_cr_tv_text_num);
        submmit = (TextView) findViewById(R.id.submmit);
        // The pale initial background marks the submit button as not yet active; the cast assumes
        // the layout gives it a GradientDrawable background.
        GradientDrawable gdt = (GradientDrawable) submmit.getBackground();
        gdt.setColor(Color.parseColor("#E69694"));

    }

    private void submitConfirm() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("app_uniqueid", "contribute");
        params.put("mod_uniqueid", "contribute");
        params.put("userid", userid);
        params.put("content_id", contentId);

        // An empty title falls back to the content text, and the field keeps that value for later
        // submits.
        if (TextUtils.isEmpty(content_title)) {
            content_title = content;
        }
        params.put("content_title", content_title);
        params.put("content", content);

        params.put("username", username);
        // The reason id is required: a null list, an unchosen index of -1 or an index outside the
        // list shows a prompt to pick a type and returns without posting.
        if (column_data != null && reason_radio_id < column_data.size() && reason_radio_id != -1) {
            String reason_id = column_data.get(reason_radio_id).getReason_id();
            params.put("reason_id", reason_id);
        } else {
            CustomToast.showToast(mContext, getResources().getString(R.string.contribute_report_type), 100);
            return;
        }
        // The free-text reason is optional and is only sent when non-empty.
        if (!TextUtils.isEmpty(reason.getText().toString())) {
            String report_content = reason.getText().toString();
            params.put("report_content", report_content);
        }
        String url = ConfigureUtils.getUrl(api_data, "report_create");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String object) {
                if (!ValidateHelper.isHogeValidData(mContext, object, false)) {
                    // On a rejected response the message comes from ErrorText, or else from
                    // ErrorCode, skipping values that are empty or the literal "null". Parse
                    // errors are swallowed, and nothing is shown if neither key yields text.
                    if (object.contains("ErrorText") || object.contains("ErrorCode")) {
                        String error = "";
                        try {
                            JSONObject json = new JSONObject(object);
                            if (json != null) {
                                String eText = JsonUtil.parseJsonBykey(json, "ErrorText");
                                String eCode = JsonUtil.parseJsonBykey(json, "ErrorCode");
                                if (!TextUtils.isEmpty(eText) && !TextUtils.equals(eText, "null")) {
                                    error = eText;
                                } else if (!TextUtils.isEmpty(eCode) && !TextUtils.equals(eCode, "null")) {
                                    error = eCode;
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (!TextUtils.isEmpty(error)) {
                            CustomToast.showToast(mContext, error, 100);
                        }
                    }
                } else {
                    // On success the server's "result" text is shown if present, otherwise a
                    // built-in success message; the screen then closes either way.
                    String text = "";
                    try {
                        JSONObject json = new JSONObject(object);
                        if (json != null) {
                            text = JsonUtil.parseJsonBykey(json, "result");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    if (!TextUtils.isEmpty(text)) {
                        showToast(text, 0);
                    } else {
                        showToast(getResources().getString(R.string.contribute_report_success), 102);
                    }
                    goBackFI_SR();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.error_connection), 100);
                }
            }
        }, params);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        LoginUtil.getInstance(mContext).unregister(this);
    }

}
