/*
 * Binds contribution records to list rows and handles the like and open actions on each row. The
 * constructor reads the module config for `sign` once; that config fixes the API endpoints, the
 * liked colour and which like path is used. `getView` reuses rows through `ViewHolder` and fills
 * author, tags, title, opinion, media, time, comment count and like state from a `ContributeBean`.
 * It then attaches click handlers: a like goes either to the local cloud-statistics store
 * (`cloudPraiseAction`) or to a server request (`praiseAction`). Without a user token, login runs
 * first and the same like path follows on success.
 */
package com.zenbefen.android.factory.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle6.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ContributeStyle6Adapter extends DataListAdapter {

	/**
	 * Null when no module config exists for `sign`; `praiseAction` passes it straight to
	 * `ConfigureUtils.getUrl`.
	 */
	protected Map<String, String> api_data;
	private Map<String, String> module_data;
	private Context mContext;
	private String sign;
	/**
	 * 点赞的颜色
	 */
	private int selectColor;
	private String className;
	/**
	 * Comes from `attrs/isOpenCloudStatisticsLike` with default "0", so likes go to the server
	 * unless the module enables it. It is read once per adapter and also picks the like-state
	 * source in `getView`.
	 */
	private boolean isOpenCloudStatisticsLike;
	public ContributeStyle6Adapter(Context context,String sign,String className) {
		this.mContext = context;
		this.sign = sign;
		this.className = className;
		module_data = ConfigureUtils.getModuleData(sign);
		api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // Text colour of the like count when the item is liked; falls back to #3d9ac6.
        selectColor = ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor", "#3d9ac6");
		isOpenCloudStatisticsLike = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/isOpenCloudStatisticsLike","0"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated once and their views cached in the tag. Reused rows still hold the
		// previous item's state, so every branch below sets visibility both ways instead of only
		// showing.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute6_item_layout, null);
			holder.contribute_all_head_img = (CircleImageView) convertView.findViewById(R.id.contribute_all_head_img);
			holder.contribute_all_name = (TextView) convertView.findViewById(R.id.contribute_all_name);
			holder.contribute_all_time = (TextView) convertView.findViewById(R.id.contribute_all_time);
			holder.contribute_all_reply = (TextView) convertView.findViewById(R.id.contribute_all_reply);
			holder.contribute_content = (TextView) convertView.findViewById(R.id.contribute_content);
			holder.contribute6_il_ll_image_layout = (LinearLayout) convertView.findViewById(R.id.contribute6_il_ll_image_layout);
			holder.contribute_video_layout = (RelativeLayout) convertView.findViewById(R.id.contribute_video_layout);
			holder.contribute_list_vimg = (RoundedImageView) convertView.findViewById(R.id.contribute_list_vimg);
			holder.contribute_list_vimg_play = (ImageView) convertView.findViewById(R.id.contribute_list_vimg_play);
			holder.contribute_all_tag = (TextView) convertView.findViewById(R.id.contribute_all_tag);
			holder.contribute_is_accept_tag = (TextView) convertView.findViewById(R.id.contribute_is_accept_tag);
			holder.contribute_all_commentnum = (TextView) convertView.findViewById(R.id.contribute_all_commentnum);
			holder.contribute6_il_ll_opinion_layout = (LinearLayout) convertView.findViewById(R.id.contribute6_il_ll_opinion_layout);
			holder.contribute6_il_tv_opinion = (TextView) convertView.findViewById(R.id.contribute6_il_tv_opinion);
			holder.contribute6_il_iv_praise = (ImageView) convertView.findViewById(R.id.contribute6_il_iv_praise);
			holder.contribute6_il_tv_praise_num = (TextView) convertView.findViewById(R.id.contribute6_il_tv_praise_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each entry of `items` is assumed to be a `ContributeBean`; any other type fails this
		// cast.
		final ContributeBean bean = (ContributeBean) items.get(position);
		ImageData imageData = bean.getAvatarUrl();
		// Anonymous posts ("1") get the fixed default head and placeholder name, and the avatar is
		// ignored.
		if (TextUtils.equals("1", bean.getIfAnonymous())) {
			holder.contribute_all_head_img.setImageResource(R.drawable.contribute6_default_head);
			holder.contribute_all_name.setText(Util.getString(R.string.contribute6_unknown_user));
		} else {
			// `ContributeJsonUtil` picks the shown name from nickname, user name, phone and
			// client.
			holder.contribute_all_name.setText(ContributeJsonUtil.getUNameText(bean.getNickName(), bean.getUserName(), bean.getTel(), bean.getClient()));
			if (imageData != null) {
				ImageLoaderUtil.loadingImg(mContext, imageData.url, holder.contribute_all_head_img, R.drawable.contribute6_user_default_icon, Util.toDip(40), Util.toDip(40));
			} else {
				holder.contribute_all_head_img.setImageResource(R.drawable.contribute6_user_default_icon);
			}
		}
		Util.setText(holder.contribute_all_tag, bean.getName());
		// Category pill: light grey rounded rectangle with a 9dp corner radius; the accept pill
		// below uses blue.
		holder.contribute_all_tag.setBackgroundDrawable(getDrawableBackGround(Color.parseColor("#F6F6F6"), Util.toDip(9)));
		Util.setText(holder.contribute_is_accept_tag, "采纳");
		holder.contribute_is_accept_tag.setBackgroundDrawable(getDrawableBackGround(Color.parseColor("#7E95E8"), Util.toDip(9)));
		// The fixed "采纳" label shows only when `is_accept` is exactly "1".
		Util.setVisibility(holder.contribute_is_accept_tag, TextUtils.equals("1", bean.getIs_accept()) ? View.VISIBLE : View.GONE);
		Util.setText(holder.contribute_content, bean.getTitle());
		if (!TextUtils.isEmpty(bean.getOpinion())) {
			holder.contribute6_il_ll_opinion_layout.setVisibility(View.VISIBLE);
			holder.contribute6_il_tv_opinion.setText(bean.getOpinion());
		} else {
			holder.contribute6_il_ll_opinion_layout.setVisibility(View.GONE);
		}
		// `videolog` is read as a video count; a null or non-numeric value leaves 0, so the item
		// is treated as having no video.
		int videoCounts = 0;
		try {
			videoCounts = Integer.parseInt(bean.getVideolog());
		} catch (Exception e) {
		}
		int picCounts = 0;
		if (bean.getPicsList() != null) {
			picCounts = bean.getPicsList().size();
		}
		// A single media item gets one large preview. Width is screen width minus 130dp and height
		// is 0.66 of that; for example, 1080px at density 3 gives 690×455. A video uses `indexPic`
		// as its cover and shows the play icon.
		if ((picCounts + videoCounts) == 1) {
			double height = (Variable.WIDTH - Util.toDip(130)) * 0.66;
			// Here the total is 1 with no video, so `picCounts` is 1 and `get(0)` exists.
			if (videoCounts == 0) {
				holder.contribute_list_vimg_play.setVisibility(View.GONE);
				ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(0), holder.contribute_list_vimg, Variable.WIDTH - Util.toDip(130), (int) height);
			} else {
				holder.contribute_list_vimg_play.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), holder.contribute_list_vimg, Variable.WIDTH - Util.toDip(130), (int) height);
			}
			holder.contribute_video_layout.getLayoutParams().width = Variable.WIDTH - Util.toDip(130);
			holder.contribute_video_layout.getLayoutParams().height = (int) height;
			holder.contribute_video_layout.setVisibility(View.VISIBLE);
			holder.contribute6_il_ll_image_layout.setVisibility(View.GONE);
		} else if ((picCounts + videoCounts) == 0) {
			holder.contribute6_il_ll_image_layout.setVisibility(View.GONE);
			holder.contribute_video_layout.setVisibility(View.GONE);
		} else if ((picCounts + videoCounts) > 1) {
			// The strip is rebuilt on every bind so a recycled row does not pile up old
			// thumbnails. At most one video cover goes first, whatever `videoCounts` is, with its
			// overlay icon shown.
			holder.contribute6_il_ll_image_layout.removeAllViews();
			if (videoCounts > 0) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.contribute6_list_mutil_content, null);
				RoundedImageView image = view.findViewById(R.id.contribute6_lmc_iv_image);
				ImageView imageBg = view.findViewById(R.id.contribute6_lmc_iv_video_bg);
				// Thumbnails are a third of screen width minus 30dp; for example, (1080 − 90) / 3
				// = 330px square.
				ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), image, (Variable.WIDTH - Util.toDip(30))/3, (Variable.WIDTH - Util.toDip(30))/3);
				imageBg.setVisibility(View.VISIBLE);
				holder.contribute6_il_ll_image_layout.addView(view);
			}
			for (int i = 0; i < picCounts; i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.contribute6_list_mutil_content, null);
				RoundedImageView image = view.findViewById(R.id.contribute6_lmc_iv_image);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// The first picture gets no left margin only when no video cover precedes it.
				// Every other picture gets 5dp on the left, and the last one also gets 5dp on the
				// right.
				if (videoCounts == 0 && i == 0) {
					layoutParams.leftMargin = 0;
				} else {
					if (i == (picCounts -1)) {
						layoutParams.rightMargin = Util.toDip(5);
						layoutParams.leftMargin = Util.toDip(5);
					} else {
						layoutParams.leftMargin = Util.toDip(5);
					}
				}
				ImageLoaderUtil.loadingImg(mContext, bean.getPicsList().get(i), image, (Variable.WIDTH - Util.toDip(30))/3, (Variable.WIDTH - Util.toDip(30))/3);
				holder.contribute6_il_ll_image_layout.addView(view, layoutParams);
			}
			holder.contribute6_il_ll_image_layout.setVisibility(View.VISIBLE);
			holder.contribute_video_layout.setVisibility(View.GONE);
		}
		// `update_time` is in seconds; for example, 1500000000 shows as 17/7/14. A missing time
		// shows nothing.
		holder.contribute_all_time.setText(DataConvertUtil.getRefrshTime(bean.getUpdate_time(), "yy/M/d"));
		// An empty or "0" comment count is hidden with `INVISIBLE`, which keeps its space in the
		// layout.
		if (TextUtils.isEmpty(bean.getComm_num()) || TextUtils.equals("0", bean.getComm_num())) {
			holder.contribute_all_commentnum.setVisibility(View.INVISIBLE);
		} else {
			holder.contribute_all_commentnum.setVisibility(View.VISIBLE);
			Util.setText(holder.contribute_all_commentnum, bean.getComm_num());
		}
		// Cloud mode takes the liked flag from the local DB. The count is the larger of the server
		// `support_num` and the locally stored count; for example, server 4 and local 5 shows 5,
		// so a local like the server has not counted yet still shows.
		if (isOpenCloudStatisticsLike) {
			boolean isPraise = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
			int praiseNum = ConvertUtils.toInt(bean.getSupport_num());
			DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
			if (praiseBean != null) {
				int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
				praiseNum = Math.max(praiseNum, value);
			}
			initPraiseStatus(isPraise, holder,"" + praiseNum);
		}else{
			// Server mode uses the bean's `is_support` flag and count, with an empty count treated
			// as "0".
			String s = TextUtils.isEmpty(bean.getSupport_num()) ? "0" : bean.getSupport_num();
			initPraiseStatus(ConvertUtils.toBoolean(bean.getIs_support()), holder, s);
		}
		// Listeners are replaced on each bind, so they always refer to the bean and holder bound
		// here.
		final ViewHolder finalHolder = holder;
		holder.contribute6_il_iv_praise.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// An empty token means not logged in: login runs first and the like runs in
				// `onLoginSuccess`.
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					LoginUtil.getInstance(mContext).goLogin(sign, className, new ILoginListener() {
						@Override
						public void onLoginSuccess(Context mContext) {
							if(isOpenCloudStatisticsLike){
								cloudPraiseAction(bean,finalHolder);
							}else{
								praiseAction(bean.getId());
							}
						}
					});
				} else {
					if(isOpenCloudStatisticsLike){
						cloudPraiseAction(bean,finalHolder);
					}else{
						praiseAction(bean.getId());
					}
				}
			}
		});
		convertView.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Map<String, String> args = new HashMap<>();
				args.put("id", bean.getId());
				Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle6Detail", args), "", "", null);
			}
		});
		// The image strip gets its own listener and opens the same detail page as the row, keyed
		// by item id.
		holder.contribute6_il_ll_image_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Map<String, String> args = new HashMap<>();
				args.put("id", bean.getId());
				Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle6Detail", args), "", "", null);
			}
		});
		return convertView;
	}

	/**
	 * 初始化点赞状态
	 */
	private void initPraiseStatus(boolean isPraise,ViewHolder holder,String praiseNum) {
		// Sets the icon and count colour from the liked state; the count is hidden with
		// `INVISIBLE` only when it is exactly "0".
		if (isPraise) {
			ThemeUtil.setImageResource(mContext, holder.contribute6_il_iv_praise, R.drawable.contribute6_icon_praise_press);
			holder.contribute6_il_tv_praise_num.setTextColor(selectColor);
		} else {
			ThemeUtil.setImageResource(mContext, holder.contribute6_il_iv_praise, R.drawable.contribute6_icon_praise_unpress);
			holder.contribute6_il_tv_praise_num.setTextColor(Color.parseColor("#747474"));
		}
		if (!TextUtils.equals("0", praiseNum)) {
			Util.setText(holder.contribute6_il_tv_praise_num,praiseNum);
			holder.contribute6_il_tv_praise_num.setVisibility(View.VISIBLE);
		} else {
			Util.setText(holder.contribute6_il_tv_praise_num,"");
			holder.contribute6_il_tv_praise_num.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 创建drawable
	 */
	public Drawable getDrawableBackGround(int normal_bg, int cornner) {
		// The eight radii are x/y pairs for the four corners, all equal, which gives a uniformly
		// rounded rectangle filled with `normal_bg`.
		final GradientDrawable normal_drawable = new GradientDrawable();
		normal_drawable.setColor(normal_bg);
		normal_drawable.setCornerRadii(new float[] { cornner, cornner, cornner, cornner,
				cornner, cornner, cornner, cornner });
		return normal_drawable;
	}


	class ViewHolder {
		CircleImageView contribute_all_head_img;
		TextView contribute_all_name;
		TextView contribute_all_time;
		TextView contribute_all_reply;
		TextView contribute_content;
		LinearLayout contribute6_il_ll_image_layout;
		RelativeLayout contribute_video_layout;
		RoundedImageView contribute_list_vimg;
		ImageView contribute_list_vimg_play;
		TextView contribute_all_tag;
		TextView contribute_is_accept_tag;
		TextView contribute_all_commentnum;
		LinearLayout contribute6_il_ll_opinion_layout;
		TextView contribute6_il_tv_opinion;
		ImageView contribute6_il_iv_praise;
		TextView contribute6_il_tv_praise_num;
	}

	/**
	 * Shared by every row; it holds only the most recent request's progress dialog.
	 */
	private Dialog progressDialog;

	/**
	 * Sends a like toggle to the `contribute_support` endpoint with `content_id` added. A JSON
	 * array response whose first element is "liked" or "canceled" shows a toast and posts
	 * `success_praise` on `sign`. This method changes no row UI; any other value does nothing.
	 */
	private void praiseAction(String content_id) {
		progressDialog = MMProgress.showProgress(mContext, Util.getString(R.string.contribute6_parise), false);
		String url = ConfigureUtils.getUrl(api_data, "contribute_support") + "&content_id=" + content_id;
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				MMProgress.dismissProgress(progressDialog);
				if (ValidateHelper.isHogeValidData(mContext, response)) {
					try {
						JSONArray message = new JSONArray(response);
						String messageResult = message.getString(0);
						if (!TextUtils.isEmpty(messageResult) && TextUtils.equals("liked", messageResult)) {
							CustomToast.showToast(mContext, Util.getString(R.string.contribute6_praise_success), 0);
							EventUtil.getInstance().post(sign, "success_praise",null);
						}else if(!TextUtils.isEmpty(messageResult) && TextUtils.equals("canceled", messageResult)) {
							CustomToast.showToast(mContext, Util.getString(R.string.contribute6_praise_cancle), 0);
							EventUtil.getInstance().post(sign, "success_praise",null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On a network error the dialog is closed and a connection-error toast is shown,
				// with 101 as the toast argument.
				MMProgress.dismissProgress(progressDialog);
				CustomToast.showToast(mContext, Util.getString(R.string.error_connection), 101);
			}
		});
	}

	/**
	 * 云统计点赞，本地更新点赞状态
	 */
	private void cloudPraiseAction(ContributeBean bean,ViewHolder holder){
		// Acts only once per item: an already supported bean is left unchanged, so this path never
		// unlikes. The bean is changed in place ("4" becomes "5"), so later binds of this row show
		// the new count. The row views are updated directly before the local store records the
		// like through `onPraiseAction`.
		if(!TextUtils.equals("1", bean.getIs_support())) {
			bean.setIs_support("1");
			try {
				int praiseNum = ConvertUtils.toInt(bean.getSupport_num());
				bean.setSupport_num(String.valueOf(praiseNum + 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
			// The like is recorded under bundle "contribute", with content id defaulting to ""
			// when the bean id is empty.
			shareBean.setBundle_id("contribute");
			shareBean.setContent_id(Util.isEmpty(bean.getId())?"":bean.getId());
			shareBean.setPublish_time(bean.getPublish_time());
			shareBean.setTitle(bean.getTitle());
			shareBean.setModule_id(bean.getModule_id());
			shareBean.setId(bean.getId());
			shareBean.setPraise_num(bean.getSupport_num());
			ThemeUtil.setImageResource(mContext, holder.contribute6_il_iv_praise,R.drawable.contribute6_icon_praise_press);
			holder.contribute6_il_tv_praise_num.setTextColor(selectColor);
			holder.contribute6_il_tv_praise_num.setText(bean.getSupport_num());
			holder.contribute6_il_tv_praise_num.setVisibility(View.VISIBLE);
			CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), shareBean);
		}
	}

}
