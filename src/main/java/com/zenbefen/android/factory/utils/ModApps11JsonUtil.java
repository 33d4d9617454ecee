/*
 * Turns a weather JSON string into a ModApps11WeatherBean through the single getWeatherInfo entry
 * point. Every field is read from the "basic" object: the city name, the max and min of the first
 * daily forecast, an optional background picture parsed by IndexPicBean, the current condition
 * text, and the city air quality and PM2.5 values.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ModApps11WeatherBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModApps11JsonUtil {
	//region 天气数据
	public static ModApps11WeatherBean getWeatherInfo(String weatherStr){
		// Any parse failure, including a missing "basic", is swallowed: null is returned if it fails
		// before the bean exists, otherwise the partly filled bean. A missing daily_forecast, now or
		// aqi leaves only its own fields unset.
		JSONObject obj = null;
		ModApps11WeatherBean bean = null;
		try {
			if (Util.isEmpty(weatherStr)) {
				return bean;
			}
			obj = new JSONObject(weatherStr);
			if (obj==null) {
				return bean;
			}
			JSONObject basicObj = null;
			basicObj = obj.getJSONObject("basic");
			if (basicObj==null) {
				return bean;
			}
			bean = new ModApps11WeatherBean();
			bean.setAreaCurrent(JsonUtil.parseJsonBykey(basicObj, "city_name"));
			// The forecast array is looked up inside "basic", not at the top level. Only its first
			// entry is used, so for a list of seven days only the first day's max and min are
			// kept.
			JSONArray future_weather = basicObj.optJSONArray("daily_forecast");
			if (future_weather!=null&&future_weather.length() >0) {
				JSONObject firstForecast = future_weather.getJSONObject(0);
				if (firstForecast!=null) {
					JSONObject tmp = firstForecast.optJSONObject("tmp");
					bean.setTmpMax(JsonUtil.parseJsonBykey(tmp, "max"));
					bean.setTmpMin(JsonUtil.parseJsonBykey(tmp, "min"));
				}
			}
			// A non-empty "background" must also be a JSON object. If it is a plain string,
			// getJSONObject throws, and the catch returns the bean without the now and aqi fields
			// that are read below.
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(basicObj, "background"))) {
				JSONObject jsonObject = basicObj.getJSONObject("background");
				IndexPicBean weatherIp= IndexPicBean.parse(jsonObject);
				bean.setWeatherbg(weatherIp);
			}
			JSONObject now = basicObj.optJSONObject("now");
			if (now!=null) {
				JSONObject cond = now.optJSONObject("cond");
				if (cond!=null) {
					bean.setWeatherStatus(JsonUtil.parseJsonBykey(cond, "txt"));
				}
			}
			JSONObject aqi = basicObj.optJSONObject("aqi");
			if (aqi!=null) {
				JSONObject city = aqi.optJSONObject("city");
				bean.setAir(JsonUtil.parseJsonBykey(city, "qlty"));
				bean.setPm25(JsonUtil.parseJsonBykey(city, "pm25"));
			}
		} catch (Exception e) {
		}
		return bean;
	}
	//endregion 天气数据

}
