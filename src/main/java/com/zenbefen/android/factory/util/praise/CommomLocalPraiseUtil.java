package com.zenbefen.android.factory.util.praise;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * Praise kept on the device, for modules that count praise through cloud statistics instead of
 * their own server.
 */
public class CommomLocalPraiseUtil {

    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        return checkPraise(fdb, id, moduleId) != null;
    }

    /**
     * The recorded praise of a content, or null when it was not praised here.
     */
    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String moduleId) {
        List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, "content_id=? and module_id=?", id, moduleId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Records a praise once per content and reports it to the statistics.
     */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        if (checkPraise(fdb, bean.getContent_id(), bean.getModule_id()) == null) {
            DBPraiseBean praise = new DBPraiseBean();
            praise.setContent_id(bean.getContent_id());
            praise.setModule_id(bean.getModule_id());
            praise.setPraiseNum(bean.getPraise_num());
            fdb.save(praise);
        }
        CloudStatisticsUtil.sendContent(context, bean, "praise");
    }
}
