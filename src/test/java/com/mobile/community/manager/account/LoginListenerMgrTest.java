/*
 * Checks LoginListenerMgr's fan-out on its shared instance. Each registered listener hears
 * success, logout and failure in the order it was added, and a listener added twice is called
 * once. A listener that removes itself inside onLogout still lets the others hear that logout but
 * gets nothing afterwards. The finally block removes both listeners so the shared instance carries
 * nothing into other tests.
 */
package com.mobile.community.manager.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginListenerMgrTest {

    @Test
    public void everyRegisteredModuleHearsLoginAndLogoutUntilItLeaves() {
        final List<String> events = new ArrayList<String>();
        OnLoginListener leavesOnLogout = new OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                events.add("a:success");
            }

            @Override
            public void onLoginFailed() {
                events.add("a:failed");
            }

            @Override
            public void onLogout() {
                events.add("a:logout");
                // Removes itself during the notification; the expected list shows that b still
                // receives this logout and that a receives no failure.
                LoginListenerMgr.getInstance().removeListener(this);
            }
        };
        OnLoginListener stays = new OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                events.add("b:success");
            }

            @Override
            public void onLoginFailed() {
                events.add("b:failed");
            }

            @Override
            public void onLogout() {
                events.add("b:logout");
            }
        };
        LoginListenerMgr mgr = LoginListenerMgr.getInstance();
        mgr.addListener(leavesOnLogout);
        mgr.addListener(stays);
        // A second add of the same listener; the expected list has each b event once, so the
        // duplicate is not called twice.
        mgr.addListener(stays);
        try {
            mgr.notifySuccess();
            mgr.notifyLogout();
            mgr.notifyFailed();
        } finally {
            mgr.removeListener(leavesOnLogout);
            mgr.removeListener(stays);
        }
        // The order also shows that listeners are called in the order they were added.
        assertEquals(java.util.Arrays.asList("a:success", "b:success", "a:logout", "b:logout", "b:failed"), events);
    }
}
