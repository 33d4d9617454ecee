/*
 * Groups a header's weather values as text fields plus one IndexPicBean for the background
 * picture, whose URL is built from its parts.
 */
package com.zenbefen.android.factory.bean;

/**
 * The weather shown in the apps page header.
 */
public class ModApps11WeatherBean {

    /**
     * areaCurrent has a setter but no getter, so it can be stored but not read back through this
     * class.
     */
    private String areaCurrent;
    private String tmpMax;
    private String tmpMin;
    /**
     * Stays null until setWeatherbg is called, so callers must check it before asking it for a
     * URL.
     */
    private IndexPicBean weatherbg;
    private String weatherStatus;
    private String air;
    private String pm25;

    public void setAreaCurrent(String areaCurrent) {
        this.areaCurrent = areaCurrent;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public IndexPicBean getWeatherbg() {
        return weatherbg;
    }

    public void setWeatherbg(IndexPicBean weatherbg) {
        this.weatherbg = weatherbg;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public String getAir() {
        return air;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }
}
