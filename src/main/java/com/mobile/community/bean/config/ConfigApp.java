package com.mobile.community.bean.config;

import java.util.List;

public class ConfigApp {
    private List<ConfigPage> confPages;
    private String versionNo;

    public List<ConfigPage> getConfPages() {
        return confPages;
    }

    public String getVersionNo() {
        return versionNo;
    }
}
