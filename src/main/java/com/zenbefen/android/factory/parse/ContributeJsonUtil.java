/*
 * Turns the contribute module's JSON replies into beans: contributions with their avatar and
 * picture data, tags and report reasons. It also builds the display name and the statistics bean
 * that a contribution screen needs. The three parsers treat bad input differently. The
 * contribution list comes back empty or partly filled, tags pass the JSONException to the caller,
 * and report reasons come back as null. getCloudBean makes the bean that onContributeStatic then
 * sends, so they are used in that order.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modcontributestyle6.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the contribute module's server replies (contributions, tags, report reasons) and names
 * their authors.
 */
public class ContributeJsonUtil {

    /**
     * The contributions of a list or detail reply. A reply that is not a JSON array gives an empty list.
     */
    public static ArrayList<ContributeBean> getSubmitList(String json) {
        // The list is made before the try, so whatever was parsed before a failure is still
        // returned: if the third element is not an object, the first two beans come back.
        ArrayList<ContributeBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ContributeBean bean = new ContributeBean();
                // optString gives an empty string for a missing key, so every text field is set
                // and none is null.
                bean.setId(obj.optString("id"));
                bean.setTitle(obj.optString("title"));
                bean.setBrief(obj.optString("brief"));
                bean.setText(obj.optString("text"));
                bean.setName(obj.optString("name"));
                bean.setIs_accept(obj.optString("is_accept"));
                bean.setOpinion(obj.optString("opinion"));
                bean.setIfAnonymous(obj.optString("ifAnonymous"));
                bean.setUser_id(obj.optString("user_id"));
                bean.setNickName(obj.optString("nick_name"));
                bean.setUserName(obj.optString("user_name"));
                bean.setTel(obj.optString("tel"));
                bean.setClient(obj.optString("client"));
                // The avatar is an object holding url, width and height; without it the bean's
                // avatar is left unset.
                JSONObject avatar = obj.optJSONObject("avatar");
                if (avatar != null) {
                    bean.setAvatarUrl(getImageData(avatar));
                }
                // Two parallel lists are built from the same pictures, plain URLs and full
                // ImageData with sizes, so they share order and length.
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<ImageData> pics = new ArrayList<>();
                JSONArray picArray = obj.optJSONArray("pics");
                // A missing pics array gives two empty lists; an element that is not an object
                // throws, which drops this bean and every bean after it.
                for (int j = 0; picArray != null && j < picArray.length(); j++) {
                    ImageData pic = getImageData(picArray.getJSONObject(j));
                    urls.add(pic.url);
                    pics.add(pic);
                }
                bean.setPicsList(urls);
                bean.setPicImageDataLists(pics);
                // One video at most: its URL makes the video count 1.
                bean.setVideoSource(obj.optString("video"));
                // An absent video key reads as an empty string and so gives "0".
                bean.setVideolog(Util.isEmpty(bean.getVideoSource()) ? "0" : "1");
                bean.setIndexPic(obj.optString("indexpic"));
                bean.setIs_audio(obj.optString("is_audio"));
                bean.setRatioWidth(obj.optString("ratioWidth"));
                bean.setRatioHeight(obj.optString("ratioHeight"));
                bean.setAddr(obj.optString("addr"));
                bean.setAudit(obj.optString("audit"));
                bean.setContent_url(obj.optString("content_url"));
                bean.setUpdate_time(obj.optString("update_time"));
                bean.setPublish_time(obj.optString("publish_time"));
                bean.setComm_num(obj.optString("comm_num"));
                bean.setSupport_num(obj.optString("support_num"));
                bean.setIs_support(obj.optString("is_support"));
                bean.setModule_id(obj.optString("module_id"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static ImageData getImageData(JSONObject obj) {
        ImageData data = new ImageData();
        // Missing keys read as an empty URL and sizes of 0, so a picture the server sends without
        // sizes reaches callers as 0 x 0.
        data.url = obj.optString("url");
        data.width = obj.optInt("width");
        data.height = obj.optInt("height");
        return data;
    }

    /**
     * Unlike the other parsers, this one lets the JSONException reach the caller, so a bad reply
     * yields no partial list.
     */
    public static ArrayList<ContributeTagBean> getSubmitTag(String json) throws JSONException {
        ArrayList<ContributeTagBean> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ContributeTagBean bean = new ContributeTagBean();
            bean.setDataId(obj.optString("id"));
            bean.setName(obj.optString("name"));
            bean.setWord_num(obj.optString("word_num"));
            list.add(bean);
        }
        return list;
    }

    /**
     * The report reasons; null when the reply is not a JSON array.
     */
    public static ArrayList<ContributeReportBean> getReportReason(String json) {
        try {
            // Any failure, whether in the array itself or at any element, returns null rather than
            // a partial list, so callers must check for null.
            JSONArray array = new JSONArray(json);
            ArrayList<ContributeReportBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ContributeReportBean bean = new ContributeReportBean();
                bean.setReason_id(obj.optString("reason_id"));
                bean.setReason(obj.optString("reason"));
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The author's display name: nickname, else user name, else the masked phone number
     * ("138****0000"), else a label for the client the post came from.
     */
    public static String getUNameText(String nick, String userName, String tel, String client) {
        if (!Util.isEmpty(nick)) {
            return nick;
        }
        if (!Util.isEmpty(userName)) {
            return userName;
        }
        if (!Util.isEmpty(tel)) {
            // Keeps the first three and the last four characters: "12345678901" gives
            // "123****8901".
            return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
        }
        // Only the exact Android or iOS client label matches; any other or null client falls to
        // the generic label.
        if ("Android客户端".equals(client)) {
            return Util.getString(R.string.user_android);
        } else if ("ios客户端".equals(client)) {
            return Util.getString(R.string.user_ios);
        }
        return Util.getString(R.string.user_other);
    }

    public static CloudStatisticsShareBean getCloudBean(ContributeBean bean) {
        // Both content id and id carry the contribution's id, and the praise count is taken from
        // its support count.
        CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
        shareBean.setBundle_id("contribute");
        shareBean.setContent_id(bean.getId());
        shareBean.setId(bean.getId());
        shareBean.setTitle(bean.getTitle());
        shareBean.setModule_id(bean.getModule_id());
        shareBean.setPublish_time(bean.getPublish_time());
        shareBean.setPraise_num(bean.getSupport_num());
        return shareBean;
    }

    /**
     * Reports that a contribution's detail was viewed.
     */
    public static void onContributeStatic(Context context, CloudStatisticsShareBean bean) {
        // The event type is passed as the text form of CloudEvent.click.
        CloudStatisticsUtil.sendContent(context, bean, String.valueOf(CloudEvent.click));
    }
}
