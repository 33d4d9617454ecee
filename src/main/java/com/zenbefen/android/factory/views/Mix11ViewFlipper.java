/*
 * Shows a strip of rotating news titles: an icon next to a ViewFlipper, inside a LinearLayout.
 * Every constructor chains to the one taking defStyleAttr, which inflates the layout and applies
 * the background colour and vertical margins from module_data. setNewsBeanList then adds one
 * single-line title view per news item to the flipper, and each title opens its item through
 * Go2Util when tapped.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixliststyle11.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mix11ViewFlipper extends LinearLayout {
	private RelativeLayout main_layout;
	private ImageView mix11_view_flipper_iv;
	private ViewFlipper mix11_view_flipper_layout;
	private LinearLayout mix11_flipper_content_layout;
	private Context mContext;
	/**
	 * Holds the key:value pairs parsed from rollNewsType. The map is never cleared, so entries
	 * from earlier calls stay in it.
	 */
	private Map<String, String> diatance=new HashMap<String, String>();
	/**
	 * Raw margin numbers from configuration. They stay 0 when rollNewsType is empty, and
	 * Util.toDip converts them before they are used.
	 */
	private int default_top_sideDiatance, default_bootom_sideDiatance;

	public Mix11ViewFlipper(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr,Map<String, String> module_data) {
		super(context, attrs, defStyleAttr);
			initView(context,module_data);
	}

	/**
	 * Goes through the two-argument constructor, so attrs is null and defStyleAttr is 0.
	 */
	public static Mix11ViewFlipper getInstance(Context context,Map<String, String> module_data){
		return new Mix11ViewFlipper(context,module_data);
	}
	
	public Mix11ViewFlipper(Context context,Map<String, String> module_data) {
		this(context, null, module_data);
	}

	public Mix11ViewFlipper(Context context, @Nullable AttributeSet attrs,Map<String, String> module_data) {
		this(context, attrs, 0,module_data);
	}

	/**
	 * Fills the view fields and mContext that setNewsBeanList depends on, so it has to complete
	 * before any list is set.
	 */
	private void initView(Context mContext,Map<String, String> module_data) {
		this.mContext = mContext;
		LayoutInflater.from(mContext).inflate(R.layout.mix11_view_flipper_layout, this);
		main_layout = findViewById(R.id.mix11_flipper_mian_layout);
		mix11_view_flipper_iv = findViewById(R.id.mix11_view_flipper_iv);
		mix11_view_flipper_layout = findViewById(R.id.mix11_view_flipper_layout);
		mix11_flipper_content_layout= findViewById(R.id.mix11_flipper_content_layout);
		mix11_view_flipper_iv.setImageResource(R.drawable.view_flipper_icon);
		mix11_flipper_content_layout.setBackgroundResource(R.drawable.mix_item_bg);
		// Falls back to white when listBackground is not configured.
		setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/listBackground", "#ffffff"));
		setFilpperMargin(module_data);
	}
	/**
	 * Reads rollNewsType as semicolon-separated key:value pairs. For example,
	 * "topOutMargin:10;bottomOutMargin:5" sets the top margin to 10 and the bottom margin to 5,
	 * and these become the vertical margins of main_layout.
	 */
	public void setFilpperMargin(Map<String, String> module_data){
		String rollNewsType=ConfigureUtils.getMultiValue(module_data,"attrs/rollNewsType","");
		try{
		if(!TextUtils.isEmpty(rollNewsType)){
			String[] titlearr=rollNewsType.split(";");
			for(String s:titlearr){
				String[] columnarray=s.split(":");
				// An entry with no colon throws here and is caught below. Pairs read before it
				// stay in the map, but neither margin field is updated, so the margins keep their
				// earlier values.
				diatance.put(columnarray[0], columnarray[1]);
			}
			// Only these two keys are used. Any other keys in rollNewsType are stored and then
			// ignored.
			default_top_sideDiatance=ConvertUtils.toInt(diatance.get("topOutMargin"));
			default_bootom_sideDiatance=ConvertUtils.toInt(diatance.get("bottomOutMargin"));
		}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Changes the existing params object in place without calling setLayoutParams. This works
		// here because the method runs from initView, before the first layout pass.
		LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) main_layout.getLayoutParams();
         // The left and right margins are always 0.
         params.setMargins(0,Util.toDip(default_top_sideDiatance),0,Util.toDip(default_bootom_sideDiatance));
	}

	public void setNewsBeanList(List<NewsBean> newsBeanList) {
		if (newsBeanList != null && newsBeanList.size() > 0) {
			// A single item is added a second time so the flipper has two children to switch
			// between. This changes the caller's list.
			if (1 == newsBeanList.size()) {
				newsBeanList.add(newsBeanList.get(0));
			}
			// Views are appended, not replaced, so calling this again adds new titles after the
			// ones already there.
			for (final NewsBean newsBean : newsBeanList) {
				TextView textView = Util.getNewTextView(mContext);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setTextColor(ColorUtil.getColor("#ff5e5e5e"));
				textView.setMaxLines(1);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setText(newsBean.getTitle());
				mix11_view_flipper_layout.addView(textView);
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds a link from the module id with id, title and content_fromid as
						// parameters. The item's outlink is passed to goTo alongside it.
						Map<String, String> map = new HashMap<>();
						map.put("id", newsBean.getId());
						map.put("title", newsBean.getTitle());
						map.put("content_fromid", newsBean.getContent_fromid());
						String link = Go2Util.join(
								newsBean.getModule_id(), "", map);
						Go2Util.goTo(mContext, link, newsBean.getOutlink(), "", null);
					}
				});
			}
		}
	}
}
