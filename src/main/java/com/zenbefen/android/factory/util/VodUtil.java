package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.statistics.CloudContentType;

public class VodUtil {

    /** The statistics record of an episode. */
    public static CloudStatisticsShareBean getCloudBean(VodBean bean) {
        CloudStatisticsShareBean cloudBean = new CloudStatisticsShareBean();
        cloudBean.setId(bean.getId());
        cloudBean.setTitle(bean.getTitle());
        cloudBean.setSite_id(bean.getSite_id());
        cloudBean.setColumn_id(bean.getColumn_id());
        cloudBean.setColumn_name(bean.getColumn_name());
        cloudBean.setContent_fromid(bean.getContent_fromid());
        cloudBean.setBundle_id(bean.getBundle_id());
        cloudBean.setContent_type(String.valueOf(CloudContentType.content));
        return cloudBean;
    }

    /**
     * Opens the share panel for an episode; {@code fromFull} "1" marks a share from the player
     * (maybe in full screen), "0" from the menu. Nothing happens before an episode is loaded.
     */
    public static void goShare(Context context, String sign, VodBean bean, String fromFull) {
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("title", bean.getName() + bean.getTitle());
        bundle.putString("content", bean.getBrief());
        bundle.putString("content_url", bean.getVideo());
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("module", sign);
        bundle.putString("from_full_video", fromFull);
        bundle.putSerializable("CloudStatisticsbean", getCloudBean(bean));
        Go2Util.goShareActivity(context, sign, bundle, null);
    }
}
