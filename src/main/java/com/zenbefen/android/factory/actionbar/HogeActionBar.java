package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;

/**
 * The navigation bar every screen shows: a back view on the left, a title in the middle (centred
 * between the left and right menus, cut short when it does not fit), menus on the right and an optional upload progress line along the bottom. Taps on the back view
 * arrive in {@link OnMenuClickListener#onMenuClick} with {@link #MENU_BACK}, menu taps with the
 * id they were added under.
 */
public class HogeActionBar extends RelativeLayout {

    public static final int MENU_BACK = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int id, View v);
    }

    private final LinearLayout leftLayout;
    private final LinearLayout titleLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;
    private ProgressBar progressBar;
    private OnMenuClickListener menuClickListener;
    private boolean hide_actionBar;

    public HogeActionBar(Context context) {
        super(context);
        setId(R.id.framework_actionbar);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.framework_actionbar_height)));

        leftLayout = new LinearLayout(context);
        leftLayout.setId(generateViewId());
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, lp);
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(MENU_BACK, v);
                }
            }
        });

        rightLayout = new LinearLayout(context);
        rightLayout.setId(generateViewId());
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);

        titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER);
        // The title keeps to the room between the left and right menus.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RIGHT_OF, leftLayout.getId());
        lp.addRule(LEFT_OF, rightLayout.getId());
        addView(titleLayout, lp);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleLayout.addView(titleView);

        TextView back = new TextView(context);
        back.setText(R.string.framework_back);
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        setBackView(back);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Puts a custom view in place of the title text. */
    public void setTitleView(View view) {
        titleLayout.removeAllViews();
        titleLayout.addView(view);
    }

    /** Puts a custom view in place of the back button; a tap still counts as back. */
    public void setBackView(View view) {
        leftLayout.removeAllViews();
        if (view != null) {
            leftLayout.addView(view);
        }
    }

    public void setBackView(int drawableRes) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(drawableRes);
        iv.setPadding(Util.toDip(12), Util.toDip(12), Util.toDip(12), Util.toDip(12));
        iv.setLayoutParams(new LinearLayout.LayoutParams(getLayoutParams().height, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackView(iv);
    }

    /** Adds a menu view on the right (or after the back view when {@code left}). */
    public void addMenu(final int id, View view, boolean left) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(id, v);
                }
            }
        });
        (left ? leftLayout : rightLayout).addView(view);
    }

    /** The layout holding the right-hand menus. */
    public View getRightLayout() {
        return rightLayout;
    }

    /** Records that the page has hidden the bar on purpose (e.g. for full-screen video). */
    public void setHide_actionBar(boolean hide_actionBar) {
        this.hide_actionBar = hide_actionBar;
    }

    /** Adds the (hidden) progress line along the bottom of the bar. */
    public void initProgressBar() {
        if (progressBar != null) {
            return;
        }
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(3));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, lp);
        progressBar.setVisibility(GONE);
    }

    /** Shows the progress line at {@code progress} percent. */
    public void setProgress(int progress) {
        initProgressBar();
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

    /** Hides the progress line once an upload has finished. */
    public void hideProgress() {
        hideProgress(true);
    }

    /** Hides the progress line whether the upload succeeded or not, ready for the next one. */
    public void hideProgress(boolean success) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(GONE);
        progressBar.setProgress(0);
    }
}
