/*
 * Style-1 row: an optional section title above a non-scrolling grid holding all modules of one
 * LifeModuleBean. The column count comes from appLines in the base class. Each bind creates a
 * fresh grid adapter filled with the item's modules, and the grid is hidden when there are none.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModAppStyle11GridAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modappsstyle11.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 样式1
 */
public class ModAppsStyle11ViewUI1 extends ModAppsStyle11BaseUI {
	private NoScrollGridView app11_item1_gv;
	private TextView app11_item1_title_tv;

	public ModAppsStyle11ViewUI1(Context mContext, ViewGroup parent) {
		super(mContext, LayoutInflater.from(mContext).inflate(R.layout.app11_item1_layout, parent, false));
	}

	@Override
	public void assignView() {
		app11_item1_title_tv = retrieveView(R.id.app11_item1_title_tv);
		app11_item1_gv = retrieveView(R.id.app11_item1_gv);
		app11_item1_gv.setFocusableInTouchMode(false);
		app11_item1_gv.requestFocus();
		// Uses the configured column count, default 5, so setModule_data must run before this
		// method.
		app11_item1_gv.setNumColumns(appLines);
	}

	@Override
	public void setData(LifeModuleBean item, int position) {
		super.setData(item, position);
		// When item is null, the views keep whatever the previous bind put in them.
		if (item != null) {
			// The title shows only when showModuleSort is on and the name is not empty. The text
			// below is set in both cases, so a hidden title still holds the name.
			if (showModuleSort && !Util.isEmpty(item.getName())){
				Util.setVisibility(app11_item1_title_tv, View.VISIBLE);
				app11_item1_title_tv.setTextColor(columnTitleColor);
			}else{
				Util.setVisibility(app11_item1_title_tv, View.GONE);
			}
			setTextView(R.id.app11_item1_title_tv, item.getName());

			List<ModuleBean> list = item.getModules();
			if (list != null && list.size() > 0) {
				Util.setVisibility(app11_item1_gv, View.VISIBLE);
				// A new adapter is built on every bind rather than reused. sign and module_data
				// are passed through to it unchanged.
				ModAppStyle11GridAdapter serverGridAdapter = new ModAppStyle11GridAdapter(mContext, sign, module_data);
				serverGridAdapter.appendData(list);
				app11_item1_gv.setAdapter(serverGridAdapter);
			} else {
				// Hiding the grid still leaves the title visible if the title condition above was
				// met.
				Util.setVisibility(app11_item1_gv, View.GONE);
			}

		}
	}
}
