/*
 * Three-image news search row: after the base binding it sizes three thumbnails to one shared
 * width and height and fills them from the bean's child image list. The sizes are computed in
 * assignView, so assignView must run before setData.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ModSearchStyle7Bean;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class ModSearchStyle7NewsUI3 extends ModSearchStyle7BaseUI {

    public ModSearchStyle7NewsUI3(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.search7_news_ui3, parent, false));
    }

    private ImageView index_pic1, index_pic2, index_pic3;
    /**
     * Thumbnail size in pixels shared by all three images.
     */
    private int width, height;

    @Override
    public void assignView() {
        super.assignView();
        index_pic1 = retrieveView(R.id.index_pic_1);
        index_pic2 = retrieveView(R.id.index_pic_2);
        index_pic3 = retrieveView(R.id.index_pic_3);
        // Variable.WIDTH is read here, once per holder. Example: screen width 1080 and
        // Util.toDip(40) of 120 give 960 / 3 = 320 wide and 214 high.
        width = (Variable.WIDTH - Util.toDip(40)) / 3;
        height = width * 75 / 112;
    }

    @Override
    public void setData(ModSearchStyle7Bean bean, int position) {
        super.setData(bean, position);
        // Layout params are resized only when the view has them.
        if (index_pic1.getLayoutParams() != null) {
            index_pic1.getLayoutParams().width = width;
            index_pic1.getLayoutParams().height = height;
        }
        if (index_pic2.getLayoutParams() != null) {
            index_pic2.getLayoutParams().width = width;
            index_pic2.getLayoutParams().height = height;
        }
        if (index_pic3.getLayoutParams() != null) {
            index_pic3.getLayoutParams().width = width;
            index_pic3.getLayoutParams().height = height;
        }

        // At most three URLs are used. An empty or null list hides all three images. With one or
        // two URLs the unused slots become INVISIBLE rather than GONE, so they keep their space
        // and the shown images stay in place. Visibility of every slot is set on each bind, so
        // none carries over from an earlier item.
        List<String> imgs = itemBean.getChild_datas();

        if (imgs != null && imgs.size() != 0) {
            String imgUrl0 = imgs.get(0);
            index_pic1.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, imgUrl0, index_pic1, width, height);

            if (imgs.size() > 1) {
                String imgUrl = imgs.get(1);
                index_pic2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, index_pic2, width, height);
            } else {
                index_pic2.setVisibility(View.INVISIBLE);
            }
            if (imgs.size() > 2) {
                String imgUrl = imgs.get(2);
                index_pic3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, index_pic3, width, height);
            } else {
                index_pic3.setVisibility(View.INVISIBLE);
            }
        } else {
            index_pic1.setVisibility(View.GONE);
            index_pic2.setVisibility(View.GONE);
            index_pic3.setVisibility(View.GONE);
        }
    }
}
