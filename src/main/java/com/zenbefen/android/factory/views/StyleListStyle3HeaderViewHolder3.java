/*
 * Header row for a style-3 list section with an optional column icon. The icon loads
 * asynchronously and is fitted into a 60-dip square that keeps the image's aspect ratio. setData
 * fills in the name, the extend text, the icon and the arrow. A tap opens innerurl when it is
 * non-empty.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle3.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;

public class StyleListStyle3HeaderViewHolder3 extends StyleListStyle3BaseHolder {

    public StyleListStyle3HeaderViewHolder3(Context context, ViewGroup parent) {
        super(context, R.layout.style3_list_header_item3, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();

    }

    @Override
    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // An empty innerurl makes the tap do nothing. Unlike the other header, this one
                // has no special case for the URL's content.
                if ( !Util.isEmpty(itemBaseBean.getInnerurl()) ) {
                    Go2Util.goTo(mContext,"",itemBaseBean.getInnerurl(),"",null);
                }
            }
        });
    }

    @Override
    public void setData(StyleListBean itemBean) {
        super.setData(itemBean);
        //设置主题
        setTextView(R.id.style_list_header_column_name_tv, itemBean.getColumn_name());
        // The extend text is set as given, with no fallback when it is empty.
        setTextView(R.id.style_list_header_extend_name_tv, itemBean.getExtend_name());

        // With no icon URL the image view is hidden and no load is started.
        if(Util.isEmpty(itemBean.getColumn_index_pic())){//无图标
            setVisibiity(R.id.style_list_header_column_index_iv,false);
        }else{
            setVisibiity(R.id.style_list_header_column_index_iv,true);
            // The result arrives later, so the callback looks the view up again and skips
            // everything if it is missing. The loaded object is cast to Bitmap.
            HGLImageLoader.loadingImg(mContext, itemBean.getColumn_index_pic(), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T bitmap) {
                    Bitmap resource = (Bitmap) bitmap;
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    if(retrieveView(R.id.style_list_header_column_index_iv)!=null) {
                        ((ImageView) retrieveView(R.id.style_list_header_column_index_iv)).setImageBitmap(resource);
                        // Only images larger than MAX_SIZE on some side are scaled down, and the
                        // longer side becomes MAX_SIZE. For example, if MAX_SIZE is 180 and the
                        // bitmap is 400x200, the width is the larger side, so nw = 180 and nh =
                        // 180*200/400 = 90. Multiplying before dividing keeps the integer result
                        // accurate, and smaller images keep their pixel size.
                        int MAX_SIZE = Util.dip2px(60);
                        if (height > MAX_SIZE || width > MAX_SIZE) {
                            int nh, nw;
                            // A square image takes this branch and ends up MAX_SIZE on both sides.
                            if (height >= width) {
                                nh = MAX_SIZE;
                                nw = MAX_SIZE * width / height;
                            } else {
                                nw = MAX_SIZE;
                                nh = MAX_SIZE * height / width;
                            }
                            width = nw;
                            height = nh;
                        }
                        // The view's layout params are set to the final pixel size, scaled or
                        // original.
                        retrieveView(R.id.style_list_header_column_index_iv).getLayoutParams().height = height;
                        retrieveView(R.id.style_list_header_column_index_iv).getLayoutParams().width = width;
                    }
                }

                // On failure nothing changes, so the image view stays visible.
                @Override
                public void onLoadFailed() {

                }
            });
        }

        //more info
        if(Util.isEmpty(itemBean.getInnerurl())){
            setVisibiity(R.id.style_list_header_right_iv,false);
        }else{
            setVisibiity(R.id.style_list_header_right_iv,true);
        }

    }





}
