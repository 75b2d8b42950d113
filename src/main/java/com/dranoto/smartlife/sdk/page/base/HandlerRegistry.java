/*
 * Builds the four pages under keys 1 to 4 in pages, all sharing one PageEnv, and starts each one
 * as it is created.
 */
package com.dranoto.smartlife.sdk.page.base;

import android.util.SparseArray;

import com.dranoto.smartlife.sdk.controller.DefaultPage;
import com.dranoto.smartlife.sdk.controller.HomePage;
import com.dranoto.smartlife.sdk.controller.LockController;
import com.dranoto.smartlife.sdk.controller.StartPage;

public class HandlerRegistry
{
    public SparseArray<BasePage> pages = new SparseArray<>();

    public final boolean createPages(PageEnv pageEnv)
    {
        BasePage basePage;
        for (int i = 1; i < 5; i++)
        {
            // Keys 1, 2 and 3 each get their own page type; key 4 falls to default and gets
            // DefaultPage.
            switch (i)
            {
                case 1:
                    basePage = new HomePage(pageEnv);
                    break;
                case 2:
                    basePage = new LockController(pageEnv);
                    break;
                case 3:
                    basePage = new StartPage(pageEnv);
                    break;
                default:
                    basePage = new DefaultPage(pageEnv);
                    break;
            }
            // start runs before put, so a page whose start throws is not stored and later keys are
            // not built.
            basePage.start();
            pages.put(i, basePage);
        }
        return true;
    }
}
