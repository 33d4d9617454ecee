/*
 * Holds the string keys for the community and forum features: five tab names (mine, community,
 * hotshot, message, life), then forum, post, complaint, follow, notice and friend-messaging
 * interface names, as the inline comments call them. Every member is a static final String
 * initialised with a literal, so Java inlines each value into the classes that read it. Any change
 * of value here therefore reaches those classes only after they are recompiled as well.
 */
package com.zenbefen.android.factory.constants;

public class CommunityApi {

    /**
     * 我的 社区 热门 消息 生活
     */
    public final static String MINE = "mine";
    public final static String COMMUNITY = "community";
    public final static String HOTSHOT = "hotshot";
    public final static String MESSAGE = "message";
    public final static String LIFE = "life";

    public final static String BBS_SILENCED_GETSILENCED = "bbs_silenced_getsilenced";// 获取当前禁言列表
    public final static String BBS_SILENCED_DELSILENCED = "bbs_silenced_delsilenced";// 解除禁言

    public final static String BBS_TYPE_LIST = "bbs_type_list";//论坛分类列表接口

    public final static String BBS_FORUM_INDEX = "bbs_forum_index";//论坛帖子首页列表接口

    public final static String BBS_FORUM_DETAIL = "bbs_forum_detail";//论坛帖子详情页接口

    public final static String BBS_POST_INDEX = "bbs_post_index";//帖子目录页接口

    public final static String BBS_POST_DETAIL = "bbs_post_detail";//分页接口

    public final static String BBS_FORUM_FOR_POST = "bbs_forum_for_post";//论坛下所有帖子接口:

    /**
     * Values are exact strings and some, like this one, mix upper and lower case, so changing only
     * the case still produces a different key.
     */
    public final static String BBS_FORUM_MANAGEFORUMS = "bbs_forum_ManageForums";//版主修改论坛标签信息:

    public final static String BBS_POST_PRAISE = "bbs_post_praise";//点赞/取消点赞

    public final static String BBS_POST_CREATE = "bbs_post_create";

    public final static String BBS_TRENDS_CREATE = "bbs_trends_create";

    public final static String BBS_COMPLAIN_MANAGER = "bbs_complain_manager";//版主审核接口

    public final static String BBS_COMPLAIN_GETCOMPLAIN = "bbs_complain_getComplain";//查询版主下所有帖子被投诉信息列表

    public final static String BBS_COMPLAIN_GETCOMPLAININFO = "bbs_complain_getComplainInfo";//查询单个帖子被投诉信息

    public final static String BBS_POST_UPDATE = "bbs_post_update";//编辑帖子

    /**
     * The constant name reads UPDATE_POST_TYPE while the value is bbs_post_update_type; code that
     * matches on the value must use the value's word order.
     */
    public final static String BBS_POST_UPDATE_POST_TYPE = "bbs_post_update_type";//修改状态

    public final static String BBS_GET_USER = "bbs_get_user";

    /**
     * Carries the same inline comment as BBS_POST_INDEX but is a separate key,
     * bbs_post_index_manage, so the two are not interchangeable.
     */
    public final static String BBS_POST_INDEX_MANAGE = "bbs_post_index_manage";//帖子目录页接口

    public final static String BBS_POST_POSTFILTER = "bbs_post_postFilter";//帖子按条件筛选接口

    public final static String BBS_NOTICE_SHOW = "bbs_notice_show";//信息列表

    public final static String BBS_NOTICE_ALLCOUNT = "bbs_notice_allcount";

    public final static String BBS_CARE_CAREFORUM = "bbs_care_careForum";//收藏论坛

    public final static String BBS_CARE_CARE = "bbs_care_care";//关注

    public final static String BBS_CARE_DELETECARE = "bbs_care_deleteCare";//取消关注

    public final static String BBS_CARE_SHOWFANS = "bbs_care_showFans";//我的粉丝列表

    public final static String BBS_CARE_CARES = "bbs_care_cares";//我的关注列表

    public final static String BBS_OTHERHOME_INDEX = "bbs_otherhome_index";//查看他人主页

    public final static String BBS_RECORD_RECORDLIST = "bbs_record_recordlist";//记录接口

    public final static String BBS_INDEX = "bbs_index";

    /**
     * Unlike its neighbours, this value has no bbs_ prefix and does not echo the constant name, so
     * searching for the name will not find the value.
     */
    public final static String BBS_MY_SUBSCRIBE_CONTENT = "harvest_subscribed_list";

    public final static String BBS_INDEX_FORUM = "bbs_index_forum";

    public final static String BBS_MANAGER_REPLYCOMPLAIN = "bbs_manager_replycomplain";//版主处理被投诉人

    public final static String BBS_MANAGER_COMPLAIN_USER = "bbs_manager_complain_user";//版主投诉临时封人接口

    public final static String BBS_TOPIC_LIST = "bbs_topic_list"; // 话题接口

    public final static String BBS_CONFIGSET = "bbs_configSet";//信息推送

    public final static String BBS_MANAGER_COMPAININFO = "bbs_manager_compainInfo";//版主查询用户被投诉

    public final static String BBS_INDEX_SLIDE = "bbs_index_slide";//获取幻灯片

    public final static String BBS_ANNOUNCEMENT_SHOW = "bbs_announcement_show";//论坛公告

    /**
     * From here on the constant names are lowerCamelCase without the BBS_ prefix, while every
     * value still begins with bbs_.
     */
    public final static String messageList = "bbs_messageList";

    public final static String getMyFriendsList = "bbs_getMyFriendsList";

    public final static String applyFriend = "bbs_applyFriend";

    public final static String friendVerify = "bbs_friendVerify";

    public final static String messageNoticeList = "bbs_messageNoticeList";

    public final static String pushMessage = "bbs_pushMessage"; //消息推送一次

    public final static String removeRelation = "bbs_removeRelation";

    public final static String applyList = "bbs_applyList";

    public final static String processApply = "bbs_processApply";

    public final static String deleteApply = "bbs_deleteApply";
}
