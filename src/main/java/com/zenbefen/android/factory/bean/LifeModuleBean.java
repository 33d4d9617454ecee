package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * One group of the apps page: a name, the row style (1 grid, 2 banner) and its apps.
 */
public class LifeModuleBean {

    private String name;
    private int module_style;
    private ArrayList<ModuleBean> modules;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getModule_style() {
        return module_style;
    }

    public void setModule_style(int module_style) {
        this.module_style = module_style;
    }

    public ArrayList<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(ArrayList<ModuleBean> modules) {
        this.modules = modules;
    }
}
