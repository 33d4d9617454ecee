/*
 * Shows a list of app modules under a weather header inside a SmartRecyclerViewLayout.
 * getContentView builds the views, attaches a scroll listener that fades the action bar in, and
 * registers for events; onDestroy unregisters. onResume starts a refresh, and onLoadMore, the
 * data-load callback, requests both the weather and the app list. The app-list response is cached
 * under its URL and used as a fallback when the request fails. Location events update the city
 * name that the next weather request sends.
 */
package com.zenbefen.android.factory;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModAppStyle11Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModApps11WeatherBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle11.R;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ModApps11JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ModAppsStyle11Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private ModAppStyle11Adapter adapter;
    //头部
    private View mHeaderView;
    private ImageView app11_header_bg;
    private TextView app11_header_weather_status,app11_header_weather_temp;
    private int imgWidth;
    private int imgHeight;
    private String locationCityName;
    /**
     * Running sum of vertical scroll deltas that drives the action-bar alpha; flag records that
     * alpha 1 has already been applied, so it is not set again on every scroll.
     */
    private int totalDy = 0;
    private boolean flag = false;
    private String serviceUrl;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // initViews must come first, because initListener reaches into smartRecyclerViewLayout,
        // which initViews creates.
        initViews();
        initListener();
        EventUtil.getInstance().register(this);
        return smartRecyclerViewLayout;
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.apps11_title));
        // The bar starts fully transparent over the header; the scroll listener raises it.
        actionBar.setAlpha(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a refresh, so the weather and the list reload each time the fragment
        // comes back to the front.
        smartRecyclerViewLayout.startRefresh();
    }

    private void initViews() {
        // The city is read once here; later changes arrive only through onEventMainThread.
        locationCityName = Variable.LOCATION_CITY_NAME;
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        adapter = new ModAppStyle11Adapter(mContext, sign, module_data);
        smartRecyclerViewLayout.setAdapter(adapter);

        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.app11_header_layout, null);
        app11_header_bg = (ImageView) mHeaderView.findViewById(R.id.app11_header_bg);
        app11_header_weather_status = (TextView) mHeaderView.findViewById(R.id.app11_header_weather_status);
        app11_header_weather_temp = (TextView) mHeaderView.findViewById(R.id.app11_header_weather_temp);
        imgWidth = Variable.WIDTH;
        // Height keeps a 0.373 ratio to width; a width of 1080 gives 402.84, truncated to 402.
        imgHeight= (int) (Variable.WIDTH *0.373);
        // The cast requires the header image's parent in the layout to be a RelativeLayout; any
        // other parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) app11_header_bg.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        app11_header_bg.setLayoutParams(layoutParams);
        mHeaderView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext,null,"weather",null,null);
            }
        });

        smartRecyclerViewLayout.setHeaderView(mHeaderView);
        // Both pull gestures are off, so loading happens only through startRefresh in onResume.
        smartRecyclerViewLayout.setPullRefreshEnable(false);
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        //配置recyclerView的底部padding,避免被底部菜单覆盖
        int menuHight = 0;
        // Bundle.getInt returns 0 when the key is absent, which sends control into the
        // configuration fallback below.
        if (getArguments()!=null){
            menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        if (menuHight == 0) {
            // For modules that are not "more" modules, the height falls back to
            // attrs/menuActualHeight, then to attrs/menuHeight, then to 0; "more" modules keep 0.
            if (!ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        }
        smartRecyclerViewLayout.setPadding(0, 0, 0, Util.toDip(menuHight));
    }

    private void initListener() {
        smartRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy = totalDy + dy;
                // The bar reaches full opacity after 45 dip of scrolling. At a density of 3 that
                // is 135 px, so totalDy 67 gives about 0.496; anything past 135 clamps to 1, and
                // negative totals clamp to 0.
                float actionbarAlpha = totalDy * 1.f / Util.dip2px(45);
                if (actionbarAlpha > 1.0) {
                    actionbarAlpha = 1.0f;
                }
                if (actionbarAlpha < 0) {
                    actionbarAlpha = 0.f;
                }
                if (actionbarAlpha != 1.0f) {
                    flag = false;
                    actionBar.setAlpha(actionbarAlpha);
                } else {
                    // While the alpha stays at 1, flag limits setAlpha(1.0f) to the first scroll
                    // event; it resets as soon as the alpha drops below 1.
                    if (!flag) {
                        flag = true;
                        actionBar.setAlpha(1.0f);
                    }
                }
            }
        });
    }

    private void getWeatherInfo() {
        // When offline, no request is made and the header keeps its current image and text.
        if (!Util.isConnected()) {
            return;
        }
        // The current city name is appended as the city_name query parameter.
        String weatherUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "weather/weather_index") + "&city_name=" + locationCityName;
        mDataRequestUtil.request(weatherUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ModApps11WeatherBean bean = ModApps11JsonUtil.getWeatherInfo(response);
                    if (bean != null) {
                        if (bean.getWeatherbg() != null) {
                            // The second argument is the fallback, so a missing source size is
                            // taken to be the display size.
                            int srcWidth = ConvertUtils.toInt(bean.getWeatherbg().getImgwidth(), imgWidth);
                            int srcHeight = ConvertUtils.toInt(bean.getWeatherbg().getImgheight(), imgHeight);
                            // R.drawable.app11_weather_bg is passed as the placeholder image
                            // alongside the target and source sizes.
                            ImageLoaderUtil.loadingImg(mContext, app11_header_bg, ImageLoaderUtil.setImageLoadMap(bean.getWeatherbg().getUrl(), R.drawable.app11_weather_bg, imgWidth, imgHeight, srcWidth, srcHeight), null);
                        }
                        if (Util.isEmpty(bean.getTmpMin())){
                            bean.setTmpMin("==");//避免出现null字样
                        }
                        if (Util.isEmpty(bean.getTmpMax())){
                            bean.setTmpMax("==");
                        }
                        Util.setText(app11_header_weather_temp, String.format(ResourceUtils.getString(R.string.apps11_weather_temp),bean.getTmpMin(),bean.getTmpMax()));

                        // Status, air and PM2.5 get the same "==" placeholder and fill the status
                        // format string in that order.
                        if (Util.isEmpty(bean.getWeatherStatus())){
                            bean.setWeatherStatus("==");
                        }
                        if (Util.isEmpty(bean.getAir())){
                            bean.setAir("==");
                        }
                        if (Util.isEmpty(bean.getPm25())){
                            bean.setPm25("==");
                        }
                        Util.setText(app11_header_weather_status, String.format(ResourceUtils.getString(R.string.apps11_weather_status),bean.getWeatherStatus(),bean.getAir(),bean.getPm25()));
                    }
                } catch (Exception e) {
                    // Any parse or formatting error is only logged; the header keeps what it
                    // showed before.
                    e.printStackTrace();
                }
            }
        }, null);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh) {
        // The weather request runs alongside every list load.
        getWeatherInfo();

        HashMap<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        params.put("version", Util.getVersionName(mContext));
        params.put("debug", Util.getDebug());
        // adimg comes from shared preferences and defaults to an empty string when unset.
        params.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));
        serviceUrl = ConfigureUtils.getUrl(api_data, "app_list", params);
        // The cached copy is looked up before the request, keyed by the full URL including the
        // parameters, and is used only in the error handler.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, serviceUrl);
        mDataRequestUtil.request(serviceUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Only responses that pass validation are cached and shown; the finally block
                    // calls showData in every case, so the loading state always ends.
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        Util.save(fdb, DBListBean.class, response, serviceUrl);
                        adapterModuleData(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    smartRecyclerViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure, the last cached response for this URL is shown if one exists, then a
                // toast names either a missing connection or a server error.
                if (bean != null) {
                    adapterModuleData(bean.getData());
                }
                smartRecyclerViewLayout.showData(true);
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection));
                } else {
                    showToast(getResources().getString(R.string.error_connection));
                }
            }
        });

    }

    private void adapterModuleData(String response) {
        ArrayList<LifeModuleBean> list = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
        // A null or empty parse result leaves the current adapter contents in place instead of
        // clearing them.
        if (list != null && list.size() > 0) {
            adapter.clearData();
            adapter.appendData(list);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // The event object is cast to String; only a non-empty name that differs from the current
        // one replaces it, and it takes effect on the next getWeatherInfo call.
        if (EventUtil.isEvent(event, "fresh_column_name_sign", "fresh_column_name")) {
            String locationAdd = (String) event.object;
            if (!Util.isEmpty(locationAdd) && !TextUtils.equals(locationCityName, locationAdd)) {
                locationCityName = locationAdd;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in getContentView.
        EventUtil.getInstance().unregister(this);
    }

}
