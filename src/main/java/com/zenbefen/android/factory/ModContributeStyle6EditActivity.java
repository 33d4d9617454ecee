/*
 * Builds a post-editing screen where the user writes text, attaches images and a single video,
 * picks a category, and can add a location or post anonymously; it then sends everything as one
 * request with progress. Categories come from a network call that fills an inline list under the
 * action-bar title; the chosen tag supplies the sort id and the minimum text length checked on
 * submit. Picked media arrives through onActivityResult and onNewIntent into the shared Bimp.drr
 * path list and the local videoList, and GridViewAdapter shows the images first and the video
 * after them. Upload callbacks become Message objects for the handler field, which updates
 * progress, clears isUploading and closes the screen on success.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.modcontributestyle6.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModContributeStyle6EditActivity extends BaseSimpleActivity {
    private static final String TAG = "ModContributeStyle6";
    /**
     * Menu id registered with actionBar.addMenu for the publish text and matched again in
     * onMenuClick.
     */
    private final int MENU_SUBMIT = 32;
    private NoScrollListview contribute6_title_list;
    private ImageView titleImage;
    private RelativeLayout contribute6_outside_layout;
    private EditText contribute6_edit_title, contribute6_edit_content;
    private SelectAdapter selectAdapter;
    private ArrayList<ContributeTagBean> tagList;
    private RelativeLayout contribute6_detail_location_layout;
    private ImageView contribute6_epl_iv_delete;
    private TextView contribute6_detail_location;
    private ImageView contribute6_epl_iv_noname;
    private TextView contribute6_epl_tv_noname;
    /**
     * True once an address is shown on the location row; while it is set, tapping the row does
     * nothing until the delete icon resets it.
     */
    private boolean location_is_add;
    private GridView contribute6_grid_images;
    private ImageView contribute6_select_photo;
    private ImageView contribute6_select_video;
    private RelativeLayout contribute6_buttom_layout;
    private ImageView contribute6_hide_keyboard;
    /**
     * Copy of the Bimp.drr size, set only by checkCurrentCount.
     */
    private int countnum;
    private String create_content_hint;
    private TextView rightText;
    private String fileDir;
    private UploadActionUtil uploadUtil;
    /**
     * Config value; only the exact string "0" hides the anonymous toggle in findViews, and the
     * empty default leaves it shown.
     */
    private String showAnonymous;
    /**
     * Last upload progress from message code 2; reset to 0 at the start of each upload.
     */
    private int currentCount;
    /**
     * Path of the attached video; empty means none, and upLoadData adds a videofile part only when
     * it is non-empty.
     */
    private String videoUrl = "";
    /**
     * Video thumbnails; its size decides whether the video button opens a picker and how many
     * cells follow the images in the grid.
     */
    private ArrayList<Bitmap> videoList = new ArrayList<Bitmap>();
    private boolean isNoName = false;
    private boolean keyboardIsShow = false;
    /**
     * Set while a post is in flight; it blocks new submits, image picks and deletions until
     * handler message 0, 1 or 3 clears it.
     */
    public boolean isUploading;
    private TextView titleView;
    private String isNeedPhoneNum;
    /**
     * Minimum content length of the current tag, kept as a string; onSubmitAction parses it, and a
     * missing or non-numeric value means no minimum.
     */
    private String word_num;
    /**
     * Tag id sent as sort_id; upLoadData sends "0" when no tag was loaded.
     */
    private String sortId;
    /**
     * Phone number entered in showDialog; sent as tel, or as an empty string when never entered.
     */
    private String telphone;
    private View infoContent;
    private GridViewAdapter gridViewAdapter;
    private boolean showAddress;
    /**
     * Coordinates sent as baidu_latitude and baidu_longitude; the delete icon clears them to
     * empty, and a location success without stored coordinates sets them to "0.0".
     */
    private String latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute6_edit_post_layout);
        // Read before findViews because findViews uses it to hide the anonymous toggle; findViews
        // must also run before initData and setListener, which use the views it looks up.
        showAnonymous = ConfigureUtils.getMultiValue(module_data, "attrs/showAnonymous", "");
        initActionBarProgressBar();//初始化发布进度条
        findViews();
        initData();
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picks up a video path stored in CameraConfig when the activity is brought back with a
        // new intent; an empty path leaves the grid unchanged.
        videoUrl = CameraConfig.video_url;
        if (!TextUtils.isEmpty(videoUrl)) {
            // Thumbnail creation runs 200 ms later through mHandler instead of inline.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                    // Scales the frame down to a 200 by 200 pixel cell; OPTIONS_RECYCLE_INPUT lets
                    // the scaler recycle the full-size frame.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    // A null result means no thumbnail, so the grid is refreshed without a new
                    // video cell.
                    if (bitmap != null) {
                        videoList.add(bitmap);
                    }
                    gridViewAdapter.update();
                }
            }, 200);

        }
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        // Looks up every view used later; contribute6_grid_images is cast to NoScrollGridView and
        // stored as a GridView.
        contribute6_title_list = (NoScrollListview) findViewById(R.id.contribute6_title_list);
        contribute6_outside_layout = (RelativeLayout) findViewById(R.id.contribute6_outside_layout);
        contribute6_edit_title = (EditText) findViewById(R.id.contribute6_edit_title);
        contribute6_edit_content = (EditText) findViewById(R.id.contribute6_edit_content);
        contribute6_grid_images = (NoScrollGridView) findViewById(R.id.contribute6_grid_images);
        contribute6_buttom_layout = (RelativeLayout) findViewById(R.id.contribute6_buttom_layout);
        contribute6_select_photo = (ImageView) findViewById(R.id.contribute6_select_photo);
        contribute6_select_video = (ImageView) findViewById(R.id.contribute6_select_video);
        contribute6_hide_keyboard = (ImageView) findViewById(R.id.contribute6_hide_keyboard);
        contribute6_detail_location_layout = (RelativeLayout) findViewById(R.id.contribute6_detail_location_layout);
        contribute6_epl_iv_delete = (ImageView) findViewById(R.id.contribute6_epl_iv_delete);
        contribute6_detail_location = (TextView) findViewById(R.id.contribute6_detail_location);
        // Gives the location row a light grey fill with 16 dp rounded corners through
        // getDrawableBackGround.
        contribute6_detail_location_layout.setBackgroundDrawable(getDrawableBackGround(Color.parseColor("#F1F1F1"), Util.toDip(16)));
        contribute6_epl_iv_noname = (ImageView) findViewById(R.id.contribute6_epl_iv_noname);
        contribute6_epl_tv_noname = (TextView) findViewById(R.id.contribute6_epl_tv_noname);
        // Hides both the icon and the label so no part of the anonymous toggle is left on screen.
        if (TextUtils.equals("0", showAnonymous)) {
            contribute6_epl_iv_noname.setVisibility(View.GONE);
            contribute6_epl_tv_noname.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An empty config value gives an empty hint on the content field.
        create_content_hint = ConfigureUtils.getMultiValue(module_data, "attrs/create_content_hint", "");
        contribute6_edit_content.setHint(create_content_hint);
        // Grid cell side is the screen width minus 40 dp of spacing, split across three columns.
        // For example, WIDTH 1080 with dip2px(40) returning 120 gives (1080 − 120) / 3 = 320 px.
        picWidth = (Variable.WIDTH - Util.dip2px(40)) / 3;
        // A missing config value defaults to "1", so the location row is shown unless configured
        // otherwise.
        showAddress = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAddress", "1"));
        if (showAddress) {
            Util.setVisibility(contribute6_detail_location_layout, View.VISIBLE);
        } else {
            Util.setVisibility(contribute6_detail_location_layout, View.GONE);
        }
        // Only "1" matters later: with it, onSubmitAction uploads without asking for a phone
        // number.
        isNeedPhoneNum = ConfigureUtils.getMultiValue(module_data, "attrs/isNeedPhoneNum", "");
        uploadUtil = new UploadActionUtil(mContext);
        fileDir = StorageUtils.getPath(mContext);
        // Makes sure the storage directory exists; mkdirs also creates any missing parent
        // directories.
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        gridViewAdapter = new GridViewAdapter();
        contribute6_grid_images.setAdapter(gridViewAdapter);
        // Categories load asynchronously, so the tag list and its default selection appear only
        // after the response arrives.
        getTagFromNet();
    }

    /**
     * 绑定点击事件
     */
    private void setListener() {
        // Any focus change on the title field, whether gaining or losing focus, hides the bottom
        // toolbar; tapping the content field brings it back.
        contribute6_edit_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Util.setVisibility(contribute6_buttom_layout, View.GONE);
            }
        });
        contribute6_edit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the toolbar only if it is hidden, so repeated taps don't change anything.
                if (!contribute6_buttom_layout.isShown())
                    Util.setVisibility(contribute6_buttom_layout, View.VISIBLE);

            }
        });
        contribute6_edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colours the publish text with the nav-bar title colour when there is content and
                // grey when the field is empty, matching onMenuClick, which ignores submit on
                // empty content.
                if (contribute6_edit_content.getText().length() > 0) {
                    rightText.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#ee3333"));
                } else {
                    rightText.setTextColor(Color.parseColor("#DADADA"));
                }
            }
        });
        contribute6_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is refused while an upload runs, because the upload reads Bimp.drr.
                if (isUploading) {
                    showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                } else {
                    // Once nine images are attached, the picker is refused with a tip instead of
                    // opening.
                    if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                        showToast(getResources().getString(R.string.contribute_upload_tip), 0);
                    } else {

                        // Camera permission is requested first. On grant, the upload helper builds
                        // the picking intent, and the result comes back in onActivityResult;
                        // denial does nothing.
                        requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                uploadUtil.onUploadImageAction(new UploadActionUtil.OnUploadActionListener() {
                                    @Override
                                    public void onUploadAction(String filepath, Intent intent, int requestCode, Boolean input) {
                                        startActivityForResult(intent, requestCode);
                                    }
                                }, false);
                            }

                            @Override
                            public void permissionsDenied() {

                            }
                        });
                    }
                }
            }
        });
        contribute6_select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one video is allowed; when videoList already holds a thumbnail, the button
                // just shows a toast.
                if (videoList.size() > 0) {
                    showToast(Util.getString(R.string.contribute6_video_not_more_one));
                } else {
                    // Camera and audio permission must be granted before loadVideo offers its
                    // choices.
                    requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            loadVideo();
                        }

                        @Override
                        public void permissionsDenied() {

                        }
                    });
                }

            }
        });
        contribute6_hide_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard without removing the content text.
                Util.hideSoftInput(contribute6_edit_content);
            }
        });
        contribute6_detail_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetLocation();
            }
        });
        contribute6_epl_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the row to its prompt text and clears the coordinates, so the next tap
                // requests a new location and upLoadData sends empty coordinates.
                contribute6_detail_location.setText(Util.getString(R.string.contribute6_location));
                location_is_add = false;
                latitude = "";
                longitude = "";
                Util.setVisibility(contribute6_epl_iv_delete, View.INVISIBLE);
            }
        });
        contribute6_epl_iv_noname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips anonymity and swaps the icon; the flag is sent as ifAnonymous and also
                // lets onSubmitAction skip the phone dialog.
                isNoName = !isNoName;
                if (isNoName) {
                    contribute6_epl_iv_noname.setImageResource(R.drawable.contribute6_icon_no_name_select);
                } else {
                    contribute6_epl_iv_noname.setImageResource(R.drawable.contribute6_icon_no_name_unselect);
                }
            }
        });
        contribute6_outside_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area around the tag list closes it and restores the down
                // arrow, as showPop does when the list is open.
                Util.setVisibility(contribute6_outside_layout, View.GONE);
                titleImage.setImageResource(R.drawable.contribute6_icon_pop_down);
            }
        });
    }

    /**
     * 从网络获取分类
     */
    private void getTagFromNet() {
        // The endpoint URL comes from the module's api_data under the contribute_sort key.
        final String url = ConfigureUtils.getUrl(api_data, "contribute_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Caches the raw body in fdb under the request URL before parsing it.
                    Util.save(fdb, DBAppBean.class, response, url);
                    try {
                        // Parsing errors are caught and logged, so a bad body leaves the title
                        // without tags and the drop-down inactive.
                        tagList = ContributeJsonUtil.getSubmitTag(response);
                        if (tagList != null && tagList.size() > 0) {
                            initPopWindows();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast tells a server error apart from having no connection.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast(R.string.no_connection, 100);
                }
            }
        });

    }

    public View initTitleView(int titleViewcolor) {
        // Inflates a custom title with the tag name and a 15 dp arrow icon. initPopWindows and
        // showPop use titleView and titleImage, so this view is expected to exist before tags
        // arrive.
        infoContent = LayoutInflater.from(mContext).inflate(R.layout.contribute6_title, null);
        titleView = (TextView) infoContent.findViewById(R.id.post_header_center_title);
        titleView.setTextColor(titleViewcolor);
        LinearLayout post_header_pop_layout = (LinearLayout) infoContent.findViewById(R.id.post_header_pop_layout);
        titleImage = (ImageView) infoContent.findViewById(R.id.post_header_1_column);
        titleImage.setImageResource(R.drawable.contribute6_icon_pop_down);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) titleImage.getLayoutParams();
        params2.height = Util.toDip(15);
        params2.width = Util.toDip(15);
        titleImage.setLayoutParams(params2);
        post_header_pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored until getTagFromNet has loaded at least one tag.
                if (tagList != null && tagList.size() > 0) {
                    showPop();
                }
            }
        });
        return infoContent;
    }

    /**
     * init pop
     */
    private void initPopWindows() {
        // Binds the tags to the inline list and selects the first one by default, so sortId and
        // word_num are set even if the user never opens the list.
        selectAdapter = new SelectAdapter(tagList);
        contribute6_title_list.setAdapter(selectAdapter);
        contribute6_title_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectAdapter != null) {
                    // A tap highlights the item, showPop closes the open list, and the tag's id,
                    // name and minimum length become current. For example, tapping position 2 sets
                    // selectedItem to 2, hides the list and takes sortId from tagList.get(2).
                    selectAdapter.setSelectedItem(position);
                    showPop();
                    ContributeTagBean tag = (ContributeTagBean) selectAdapter.getItem(position);
                    if (tag != null) {
                        sortId = tag.getDataId();
                        titleView.setText(tagList.get(position).getName());
                        word_num = tag.getWord_num();
                    }
                }
            }
        });
        // The caller only reaches here with a non-empty list, so get(0) is in range; a null first
        // entry leaves no default tag.
        if (tagList.get(0) != null) {
            sortId = tagList.get(0).getDataId();
            titleView.setText(tagList.get(0).getName());
            word_num = tagList.get(0).getWord_num();
            if (selectAdapter != null) {
                selectAdapter.setSelectedItem(0);
            }
        }
    }

    /**
     * Toggles the tag list: when it is shown, hide it and show the down arrow; otherwise show it
     * with the up arrow. isShown is also false when a parent view is hidden.
     */
    private void showPop() {
        if (contribute6_outside_layout != null && contribute6_outside_layout.isShown()) {
            Util.setVisibility(contribute6_outside_layout, View.GONE);
            titleImage.setImageResource(R.drawable.contribute6_icon_pop_down);
        } else {
            Util.setVisibility(contribute6_outside_layout, View.VISIBLE);
            titleImage.setImageResource(R.drawable.contribute6_icon_pop_up);
        }
    }

    /**
     * Side length in pixels of each grid cell, set in initData and applied in
     * GridViewAdapter.getView.
     */
    private int picWidth;

    public void loadVideo() {
        // Offers two routes: the first listener starts a picking intent whose result arrives in
        // onActivityResult, and the record listener opens the in-app camera through Go2Util.
        uploadUtil.onUploadVideoAction(new UploadActionUtil.OnUploadActionListener() {
            @Override
            public void onUploadAction(String filepath, Intent intent, int requestCode, Boolean isVideo) {
                startActivityForResult(intent, requestCode);
            }
        }, new UploadActionUtil.VideoUploadListener() {//上传录制的视频
            @Override
            public void videoUpload() {
                Go2Util.goCamera(mContext, sign, 0, 180, 0, false, true, false, 1, false, "ModContributeStyle6Edit", true, true, true);
            }
        });
    }

    private void onGetLocation() {
        // Ignored once a location is attached; the delete icon has to clear it first.
        if (!location_is_add) {
            if (!Util.isConnected()) {
                showToast(getResources().getString(R.string.no_connection), 0);
            } else {
                // Hides the delete icon and shows a getting-location text while the request runs.
                contribute6_epl_iv_delete.setVisibility(View.INVISIBLE);
                contribute6_detail_location.setText(Util.getString(R.string.contribute6_location_get));
                LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationFail() {
                        // On failure, shows the reload prompt so the row can be tapped again;
                        // location_is_add stays false.
                        contribute6_detail_location.setText(Util.getString(R.string.contribute6_location_reload));
                        Util.setVisibility(contribute6_epl_iv_delete, View.INVISIBLE);
                    }

                    @Override
                    public void onReceiveLocationSuccess(BDLocation location) {
                        // Coordinates come from the Variable globals, not from the BDLocation
                        // argument.
                        if (!TextUtils.isEmpty(Variable.LAT) && !TextUtils.isEmpty(Variable.LNG)) {
                            latitude = Variable.LAT;
                            longitude = Variable.LNG;
                            // The address is shown and the row locked only when an address string
                            // exists.
                            if (!TextUtils.isEmpty(Variable.LOCATION_ADDRESS)) {
                                contribute6_detail_location.setText(Variable.LOCATION_ADDRESS);
                                location_is_add = true;
                                Util.setVisibility(contribute6_epl_iv_delete, View.VISIBLE);
                            }
                        } else {
                            // Without stored coordinates, the post sends "0.0" for both values.
                            latitude = "0.0";
                            longitude = "0.0";
                        }

                    }
                });
            }
        }

    }


    /**
     * Adapter over the image paths in Bimp.drr followed by the video thumbnails; positions below
     * drr.size() are images and later positions are videos.
     */
    private class GridViewAdapter extends BaseAdapter {

        public void update() {
            // Posts the refresh to Util's handler, so callers such as the delayed thumbnail task
            // can request it from any thread.
            Util.getHandler(mContext).post(new Runnable() {

                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public int getCount() {
            // For example, 3 images and 1 video give 4 cells: positions 0 to 2 are images and
            // position 3 is the video.
            return Bimp.drr.size() + videoList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                // Inflates the cell with the parent but does not attach it, so the grid's layout
                // params apply; the holder keeps the looked-up views for reuse.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute6_image_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.contribute6_add_image);
                holder.contribute6_add_video = (ImageView) convertView.findViewById(R.id.contribute6_add_video);
                holder.imgDel = (ImageView) convertView.findViewById(R.id.contribute6_del_image);
                holder.contribute6_video_logo = (ImageView) convertView.findViewById(R.id.contribute6_video_logo);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Resizes the image and video views to a picWidth square on every call, because a
            // reused cell may come from another position.
            if (holder.image.getLayoutParams() != null) {
                holder.image.getLayoutParams().width = picWidth;
                holder.image.getLayoutParams().height = picWidth;
                holder.contribute6_add_video.getLayoutParams().width = picWidth;
                holder.contribute6_add_video.getLayoutParams().height = picWidth;
            }
            // The cell right after the last image shows the first video thumbnail with a play
            // logo; image cells load their file through ImageLoaderUtil.
            if (position == Bimp.drr.size()) {//视频的位置
                holder.contribute6_add_video.setImageBitmap(videoList.get(0));
                holder.contribute6_video_logo.setVisibility(View.VISIBLE);
                holder.contribute6_add_video.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            } else {
                holder.contribute6_video_logo.setVisibility(View.GONE);
                holder.contribute6_add_video.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, new File(Bimp.drr.get(position)), holder.image, ImageLoaderUtil.loading_50);

            }
            holder.image.setVisibility(View.VISIBLE);
            holder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is refused during an upload so the files being sent stay in the
                    // lists.
                    if (isUploading) {
                        showToast(getResources().getString(R.string.comment_reply_uploading), 0);
                    } else {
                        // Positions at or past the image count map into videoList. With 3 images,
                        // position 3 removes videoList index 0, clears videoUrl and clears
                        // CameraConfig's stored items; lower positions remove that path from
                        // Bimp.drr.
                        if (videoList != null && position >= Bimp.drr.size()) {//删除视频信息
                            videoList.remove(position - Bimp.drr.size());
                            videoUrl = "";
                            gridViewAdapter.update();
                            CameraConfig.cleanContainer();
                        } else {
                            Bimp.drr.remove(position);
                        }
                        notifyDataSetChanged();
                        // Refreshes the grid, then updates countnum from the new list size.
                        checkCurrentCount();
                    }
                }
            });


            return convertView;
        }

        /**
         * Holds a cell's views so getView looks them up only once per inflated layout.
         */
        public class ViewHolder {
            private ImageView image;
            private ImageView imgDel;
            private ImageView contribute6_add_video, contribute6_video_logo;
        }
    }

    /**
     * Receives the upload callbacks. Code 0 is success, 1 is a plain failure, 2 is progress in
     * arg1, and 3 is a failure whose obj is the toast text. Codes 0, 1 and 3 clear isUploading so
     * another submit is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:  //发布成功
                    showToast(R.string.upload_success, 102);
                    actionBar.hideProgress();
                    if (msg.obj != null) {
                    }
                    isUploading = false;
                    // Posts a "refrshList" event under this module's sign before the screen
                    // closes.
                    EventUtil.getInstance().post(sign, "refrshList", "success");
                    finish();
                    break;
                case 1:  //发布失败
                    showToast(R.string.upload_fail, 101);
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;
                case 2:
                    currentCount = msg.arg1;
                    // Passes the progress value straight to the action-bar progress display.
                    actionBar.setProgress(currentCount);
                    break;
                case 3: //发布失败带返回msg的
                    // Code 3 shows the server or generic text only when obj is set.
                    if (msg.obj != null) {
                        showToast((String) msg.obj, 100);
                    }
                    actionBar.hideProgress(false);
                    isUploading = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adapter for the category list; selectedItem starts at -1, so nothing is highlighted until
     * initPopWindows selects index 0.
     */
    private class SelectAdapter extends BaseAdapter {
        private List<ContributeTagBean> selectList = new ArrayList<ContributeTagBean>();
        private int selectedItem = -1;

        public SelectAdapter(List<ContributeTagBean> selectList) {
            this.selectList = selectList;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of an exception.
            return selectList != null ? selectList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return selectList != null ? selectList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Redraws every row so the old highlight clears and the new one appears.
         */
        public void setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute6_edit_pop_item, null);
                holder.selectTv = (TextView) convertView.findViewById(R.id.contribute_edit_pop_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.selectTv.setText(selectList.get(position).getName());
            // The selected row gets a translucent grey rounded background with white text, and
            // other rows get a transparent background with grey text. Both branches set colours
            // because rows are reused.
            if (position == selectedItem) {
                holder.selectTv.setBackgroundDrawable(getDrawableBackGround(Color.parseColor("#55707070"), Util.toDip(3)));
                holder.selectTv.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.selectTv.setBackgroundColor(Color.TRANSPARENT);
                holder.selectTv.setTextColor(Color.parseColor("#999999"));
            }
            return convertView;
        }

        class ViewHolder {
            TextView selectTv;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid and count on return, so images added to the shared Bimp.drr while
        // away show up.
        gridViewAdapter.update();
        checkCurrentCount();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The left action-bar slot gets a cancel text in the nav-bar title colour; the back menu
        // id routes to goBack in onMenuClick.
        RelativeLayout leftView = new RelativeLayout(mContext);
        TextView leftText = Util.getNewTextView(mContext);
        leftText.setText(Util.getString(R.string.contribute6_cancel));
        leftText.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#DADADA"));
        leftText.setTextSize(17);
        leftText.setSingleLine();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        leftView.addView(leftText, params);
        params.leftMargin = Util.toDip(10);
        actionBar.setBackView(leftView);

        // The publish text starts grey, and the content watcher recolours it as the user types; it
        // is registered under MENU_SUBMIT without a default icon.
        rightText = Util.getNewTextView(mContext);
        rightText.setText(Util.getString(R.string.contribute6_publish));

        rightText.setTextSize(17);
        rightText.setGravity(Gravity.CENTER_VERTICAL);

        rightText.setPadding(0, 0, Util.toDip(10), 0);

        rightText.setTextColor(0xffDADADA);
        actionBar.addMenu(MENU_SUBMIT, rightText, false);
        // The title colour comes from config and defaults to white.
        actionBar.setTitleView(initTitleView(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#ffffff")));
    }

    private void onSubmitAction() {

        if (isUploading) {
            showToast(getResources().getString(R.string.comment_reply_uploading), 0);
        } else {
            int num = 0;
            // word_num may be null or non-numeric; parseInt then throws and num stays 0, so any
            // content length passes. For example, word_num "10" with 6 characters typed shows the
            // minimum-length toast with 10.
            try {
                num = Integer.parseInt(word_num);
            } catch (Exception e) {
            }
            if (contribute6_edit_content.getText().length() < num) {
                showToast(String.format(Util.getString(R.string.contribute6_publish_content_num), num), 0);
            } else if (TextUtils.equals(isNeedPhoneNum, "1") || isNoName) {
                Util.hideSoftInput(contribute6_edit_content);
                // The flag is set before the request goes out, so a second tap during the request
                // only shows the uploading toast.
                isUploading = true;
                upLoadData();
            } else {
                showDialog();//非匿名需要手机号
            }
        }

    }

    /**
     * Builds the form map: an optional videofile, photos[i] for each non-empty path, the trimmed
     * content, sort id, phone, coordinates and the anonymity flag. It then posts with progress
     * callbacks that feed the handler.
     */
    private void upLoadData() {
        currentCount = 0;
        HashMap<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(videoUrl)) {
            map.put("videofile", new File(videoUrl));
        }

        int size = Bimp.drr.size();
        for (int i = 0; i < size; i++) {
            String imgPath = Bimp.drr.get(i);
            if (!TextUtils.isEmpty(imgPath)) {
                // The index follows the list position, so skipped empty paths leave gaps: paths
                // ["a", "", "c"] give photos[0] and photos[2].
                map.put("photos[" + i + "]", new File(imgPath));
            }
        }
        String url = ConfigureUtils.getUrl(api_data, "contribute");

        String content = contribute6_edit_content.getText().toString().trim();
        map.put("content", content);

        // Empty values become "0" for the sort id and an empty string for the phone.
        map.put("sort_id", TextUtils.isEmpty(sortId) ? "0" : sortId);
        map.put("tel", TextUtils.isEmpty(telphone) ? "" : telphone);
        map.put("baidu_latitude", latitude);
        map.put("baidu_longitude", longitude);
        map.put("ifAnonymous", isNoName ? "1" : "0");

        mDataRequestUtil.postWithProgress(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String serverResponse) {
                try {
                    // Responses are handled in this order. A body containing "[{" is an array, and
                    // its first object succeeds if msg equals the localized success text or it has
                    // an id. A body with ErrorCode and ErrorText is a failure whose text is
                    // ErrorText, else ErrorCode, else the generic message. A body with msg
                    // succeeds only on the success text. Anything else is a generic failure.
                    if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("[{")) {
                        JSONArray arr = new JSONArray(serverResponse);
                        JSONObject obj = arr.getJSONObject(0);
                        String id = JsonUtil.parseJsonBykey(obj, "id");
                        String ms = JsonUtil.parseJsonBykey(obj, "msg");
                        String score = JsonUtil.parseJsonBykey(obj, "copywriting_credit");
                        // The score from copywriting_credit travels as msg.obj, but case 0 of the
                        // handler does nothing with it.
                        if (ms.equals(Util.getString(R.string.contribute6_commit_success))) {
                            Message msg = new Message();
                            msg.obj = score;
                            msg.what = 0;
                            handler.sendMessage(msg);
                        } else {
                            if (!TextUtils.isEmpty(id)) {
                                Message msg = new Message();
                                msg.obj = score;
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.obj = getString(R.string.upload_fail);
                                msg.what = 3;
                                handler.sendMessage(msg);
                            }
                        }

                    } else if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("ErrorCode") && serverResponse.contains("ErrorText")) {
                        JSONObject obj = new JSONObject(serverResponse);
                        String errorText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                        String errorCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                        Message msg = new Message();
                        // An empty value, the word null in any case, or a literal pair of quote
                        // characters counts as missing, so the next fallback is used.
                        if (!TextUtils.isEmpty(errorText) && !errorText.equalsIgnoreCase("null") && !errorText.equals("\"\"")) {
                            msg.obj = errorText;
                        } else {
                            if (!TextUtils.isEmpty(errorCode) && !errorCode.equalsIgnoreCase("null") && !errorCode.equals("\"\"")) {
                                msg.obj = errorCode;
                            } else {
                                msg.obj = getString(R.string.upload_fail);
                            }
                        }
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } else if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("msg")) {
                        JSONObject obj = new JSONObject(serverResponse);
                        String ms = JsonUtil.parseJsonBykey(obj, "msg");
                        if (ms.equals(Util.getString(R.string.contribute6_commit_success))) {
                            handler.sendEmptyMessage(0);
                        } else {
                            Message msg = new Message();
                            msg.obj = getString(R.string.upload_fail);
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = getString(R.string.upload_fail);
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body, including an array or object that fails to parse, is
                    // reported as a generic code 3 failure.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = getString(R.string.upload_fail);
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure uses the same code 3 path with the generic failure text.
                Message msg = new Message();
                msg.obj = getString(R.string.upload_fail);
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                // Progress values are forwarded as arg1 of code 2 for the action-bar progress.
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }, map);

    }

    @Override
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            case HogeActionBar.MENU_BACK:
                goBack();
                break;
            case MENU_SUBMIT:
                //提交
                if (!Util.isEmpty(contribute6_edit_content.getText().toString())) {
                    // Empty content ignores the tap; otherwise the post is submitted, the keyboard
                    // is hidden and the tag list is closed.
                    onSubmitAction();
                    Util.hideSoftInput(contribute6_edit_content);
                    Util.setVisibility(contribute6_outside_layout, View.GONE);
                    titleImage.setImageResource(R.drawable.contribute6_icon_pop_down);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {

            // The helper turns the result into callbacks. Camera images (isFromSelect false) are
            // appended to Bimp.drr. A video result sets videoUrl and adds its thumbnail when one
            // was produced. Recording results are ignored.
            uploadUtil.onUploadResult(requestCode, resultCode, data, new UploadActionUtil.OnSaveResultListener() {
                @Override
                public void onSaveImageResult(String filepath, Bitmap bitmap, Boolean isFromSelect) {
                    if (!isFromSelect) {
                        Bimp.drr.add(filepath);
                        gridViewAdapter.update();
                    }
                }

                @Override
                public void onSaveVideoResult(String filepath, Bitmap bitmap, Boolean isCamera) {
                    videoUrl = filepath;
                    if (bitmap != null) {
                        videoList.add(bitmap);
                    }
                    gridViewAdapter.update();
                }

                @Override
                public void onSaveRecordResult(String filepath, Bitmap bitmap) {
                }
            });
        }

    }

    /**
     * 检测当前选择图片的数目
     */
    private void checkCurrentCount() {
        // The count updates only for a non-empty list, so countnum keeps its last value when every
        // image is removed.
        if (Bimp.drr != null && Bimp.drr.size() > 0) {
            countnum = Bimp.drr.size();
        }
    }

    /**
     * 清除当前图片
     */
    public void clearCurrentPics() {
        // Clears the shared image container and CameraConfig state and hides the keyboard.
        Bimp.clearContainer();
        CameraConfig.cleanContainer();
        Util.hideSoftInput(contribute6_edit_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared containers are cleared on destroy because Bimp.drr and CameraConfig are static
        // state that outlives this activity.
        clearCurrentPics();
        CameraConfig.cleanContainer();
        // Unregisters this activity from EventUtil.
        EventUtil.getInstance().unregister(this);

    }

    /**
     * Builds a solid rounded rectangle. setCornerRadii takes eight values, an x and a y radius for
     * each of the four corners, so one radius gives equal rounding everywhere.
     */
    public Drawable getDrawableBackGround(int pressColor, int radius) {
        GradientDrawable pressed_drawable = new GradientDrawable();
        pressed_drawable.setColor(pressColor);
        pressed_drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return pressed_drawable;
    }

    protected void showDialog() {
        // Asks for a mobile number; the input is prefilled from the logged-in user's mobile or
        // from the number saved earlier under the user id key.
        MMAlert.showInputDialog(mContext, ImageUtils.getBitMapFromResource(mContext, R.drawable.dialog_mobile_2x),
                getResources().getString(R.string.input_mobile),
                0, new MMAlert.OnDialogClick() {

                    @Override
                    public void onOkListener(String result) {
                        // telphone is stored before validation. Only a valid number starts the
                        // upload, after the number is saved under the user id key when a user id
                        // exists.
                        telphone = result;
                        if (isMobileNO(result)) {
                            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                                mSharedPreferenceService.put(Variable.SETTING_USER_ID, result);
                            }
                            Util.hideSoftInput(contribute6_edit_content);
                            upLoadData();
                            isUploading = true;
                        } else {
                            showToast(getResources().getString(R.string.input_right_mobile), 0);
                        }
                    }

                    @Override
                    public void onClickPreListener(EditText editText) {
                        // The global user mobile takes priority; the saved value is used only when
                        // no mobile is set but a user id is.
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
                            editText.setText(Variable.SETTING_USER_MOBILE);
                            editText.setSelection(Variable.SETTING_USER_MOBILE.length());

                        } else if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                            String mobile = mSharedPreferenceService.get(Variable.SETTING_USER_ID, "");
                            if (!TextUtils.isEmpty(mobile)) {
                                editText.setText(mobile);
                                editText.setSelection(mobile.length());
                            }
                        }
                    }

                    @Override
                    public void onCancelListener(EditText editText) {
                        Util.hideSoftInput(editText);
                    }
                });
    }

    /**
     * 判断是否是手机号码
     */

    protected boolean isMobileNO(String mobiles) {
        // Empty input fails fast; otherwise the format check is left to CheckUtil.checkPHONE.
        if (TextUtils.isEmpty(mobiles)) return false;
        return CheckUtil.checkPHONE(mobiles);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back with content in the field asks for confirmation: exit finishes the activity, and
        // continue passes no listener. Empty content or any other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && contribute6_edit_content.getText().length() > 0) {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.app_tip), 17);
            dialog.setMessage("退出此次编辑将会清除编辑内容，确定退出？", 15);
            dialog.addButton(mContext.getString(R.string.hoge_exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModContributeStyle6EditActivity.this.finish();
                }
            });
            dialog.addButton(mContext.getString(R.string.app_continue), null);
            dialog.show();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
