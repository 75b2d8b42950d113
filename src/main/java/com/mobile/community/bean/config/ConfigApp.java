package com.mobile.community.bean.config;

import java.util.List;

public class ConfigApp {
    private List<ConfigPage> confPages;
    private int versionNo;

    public List<ConfigPage> getConfPages() {
        return confPages;
    }

    public int getVersionNo() {
        return versionNo;
    }
}
