/*
 * Base row holder for the style-11 apps list. setModule_data reads the shared configuration: the
 * grid column count, whether to show section titles, and the title colour. setData keeps the
 * current LifeModuleBean and its position. assignView, setImageSize and setListener are empty
 * here, and subclasses override them to find their views, size them and attach clicks.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class ModAppsStyle11BaseUI extends RVBaseViewHolder {
	protected int imgWidth, imgHeight;
	/**
	 * appLines is used as the grid column count by the style-1 row and defaults to 5.
	 */
	protected int appLines, position;
	protected LifeModuleBean lifeModuleBean;
	protected int columnTitleColor;
	protected boolean showModuleSort;
	protected String sign;
	protected Map<String, String> module_data;
	protected Context mContext;

	public ModAppsStyle11BaseUI(Context mContext, View itemView) {
		super(itemView);
		this.mContext = mContext;
	}

	public void setModule_data(String sign, Map<String, String> module_data) {
		this.sign = sign;
		this.module_data = module_data;

		// Subclasses read these values in assignView and setData, so this call has to come before
		// them. For example, appLines would still be 0 if this had not run.
		appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", "5"));
		// showModuleSort falls back to false when the setting is absent.
		showModuleSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "0"), false);
		columnTitleColor = ConfigureUtils.getMultiColor(module_data,"attrs/columnTitleColor","#333333");
	}

	public void assignView() {

	}

	public void setImageSize() {

	}

	public void setData(final LifeModuleBean item, final int position) {
		this.lifeModuleBean = item;
		this.position = position;
	}

	public void setListener() {

	}
}
