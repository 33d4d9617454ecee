/*
 * Style-2 row: a single full-width banner image showing the icon of the item's first module. The
 * whole row is hidden when the item has no modules. setImageSize fixes the image box from
 * Variable.WIDTH. The click handler reads the current lifeModuleBean and opens its first module
 * through Go2Util with a "not open" tip.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle11.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 样式2
 */
public class ModAppsStyle11ViewUI2 extends ModAppsStyle11BaseUI {
	private ImageView app11_item2_img;

	public ModAppsStyle11ViewUI2(Context mContext, ViewGroup parent) {
		super(mContext, LayoutInflater.from(mContext).inflate(R.layout.app11_item2_layout, parent, false));
	}

	@Override
	public void assignView() {
		super.assignView();
		app11_item2_img = retrieveView(R.id.app11_item2_img);
	}

	@Override
	public void setImageSize() {
		// The height is 0.187 of the width and is truncated to an int. For example, a width of
		// 1080 gives 201.96, which becomes 201.
		imgWidth = Variable.WIDTH;
		imgHeight = (int) (imgWidth * 0.187);
		ViewGroup.LayoutParams params = app11_item2_img.getLayoutParams();
		params.width = imgWidth;
		params.height = imgHeight;
		app11_item2_img.setLayoutParams(params);
	}

	@Override
	public void setData(LifeModuleBean item, int position) {
		super.setData(item, position);
		// With no modules, the whole row is hidden, not just the image.
		if (item.getModules() != null && item.getModules().size() > 0) {
			Util.setVisibility(itemView, View.VISIBLE);
			// Loads the image at imgWidth by imgHeight, which stay 0 until setImageSize has run.
			ImageLoaderUtil.loadingImg(mContext, item.getModules().get(0).getIcon(), app11_item2_img, imgWidth, imgHeight);
		} else {
			Util.setVisibility(itemView, View.GONE);
		}
	}

	@Override
	public void setListener() {
		// The listener reads lifeModuleBean when the click happens, so it follows the latest
		// setData. It uses the first module, the same one whose icon is shown.
		app11_item2_img.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				Bundle bundle = new Bundle();
				// The module_no_open message goes into the bundle under no_module_tip. The link
				// itself has no extra parameters because the map is null.
				bundle.putString("no_module_tip", ResourceUtils.getString(R.string.module_no_open));
				Go2Util.goTo(mContext, Go2Util.join(lifeModuleBean.getModules().get(0).getModule_id(), "", null), lifeModuleBean.getModules().get(0).getOutlink(), "", bundle);
			}
		});
	}
}
