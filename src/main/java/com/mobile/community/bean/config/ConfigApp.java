/*
 * Holds app configuration: a list of ConfigPage entries, a version number and a newer-guide
 * switch. The query methods scan confPages one entry at a time, and when the list is null they
 * return false instead of throwing.
 */
package com.mobile.community.bean.config;

import com.mobile.community.common.Constants;
import java.util.List;

public class ConfigApp {
    private List<ConfigPage> confPages;
    private int versionNo;
    private int newerGuide;

    public List<ConfigPage> getConfPages() {
        return confPages;
    }

    public int getVersionNo() {
        return versionNo;
    }

    /**
     * The server asks for the newer guide with newerGuide = 1.
     */
    public boolean sholdShowNewerGuide() {
        return newerGuide == 1;
    }

    /**
     * Returns true when either housekeeper tag is present. For example, pages whose codes are an
     * unrelated code plus PAGE_HOUSEKEEPER_V5_TAG fail the first check and pass the second.
     */
    public boolean hasHouseKeeperTab() {
        return hasPage(Constants.PAGE_HOUSEKEEPER_TAG) || hasPage(Constants.PAGE_HOUSEKEEPER_V5_TAG);
    }

    /**
     * A tab whose centre icon opens the shopping cart (function code T40200).
     */
    public boolean hasShoppingCarTab() {
        if (confPages != null) {
            for (ConfigPage page : confPages) {
                // Calling equals on the literal means a page with a null icon code simply counts
                // as no match.
                if ("T40200".equals(page.getCenterIconLinkPageCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares with pageCode.equals against each page's code, so a page whose own code is null
     * does not match.
     */
    private boolean hasPage(String pageCode) {
        if (confPages != null) {
            for (ConfigPage page : confPages) {
                if (pageCode.equals(page.getPageCode())) {
                    return true;
                }
            }
        }
        return false;
    }
}
