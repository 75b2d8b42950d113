/*
 * Runs the user store and the search history against the greenDAO session under Robolectric. setUp
 * calls DaoManager.init before any getDaoSession call, empties the user and search-history tables
 * and clears UserManager's current user, so each test starts with no rows and nobody logged in.
 * The login test stores one mobile twice and then checks the row count, the login and
 * certification flags, and that the stored user is still found after logout. The history test
 * stores keywords a few milliseconds apart and checks removal of duplicates, newest-first order
 * and the query limit.
 */
package com.jalvono.database.greendao;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvono.database.model.SearchHistory;
import com.jalvono.database.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The greenDAO user store (login, one row per mobile, logout) and the search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserStoreTest {

    @Before
    public void setUp() {
        DaoManager.init(RuntimeEnvironment.getApplication());
        DaoManager.getDaoSession().getUserDao().deleteAll();
        DaoManager.getDaoSession().getSearchHistoryDao().deleteAll();
        // Without this, a user set by an earlier test would still count as logged in, since the
        // current user lives in the UserManager singleton and not in the emptied table.
        UserManager.getInstance().setUser(null);
    }

    /**
     * Builds a user already flagged as logged in. status goes to residentCertiStatus and time to
     * loginTime, so the two calls below differ only in those fields.
     */
    private static User user(String mobile, int status, long time) {
        User user = new User();
        user.setMobile(mobile);
        user.setResidentCertiStatus(status);
        user.setIsLogin(true);
        user.setLoginTime(time);
        return user;
    }

    @Test
    public void loginIsStoredOncePerMobileAndLogoutClearsIt() {
        UserManager.getInstance().insertIfNotExits(user("13000000001", 0, 1000));
        User again = user("13000000001", 2, 2000);
        // The mobile matches the first insert. The count of 1 asserted below shows that the second
        // user does not add a row.
        UserManager.getInstance().insertIfNotExits(again);
        UserManager.getInstance().setUser(again);

        assertEquals(1, DaoManager.getDaoSession().getUserDao().count());
        assertTrue(UserManager.getInstance().isLogin());
        // The current user was built with status 2, and this assertion expects that status to
        // count as household certification.
        assertTrue(UserManager.getInstance().isHouseholdCertification());

        UserManager.getInstance().logout();
        assertFalse(UserManager.getInstance().isLogin());
        UserManager.getInstance().setUser(null);
        // After setUp-style clearing, getUser is still expected to return an object, because the
        // assertion dereferences it, and that object reports not logged in.
        assertFalse(UserManager.getInstance().getUser().isLogin());
        // The row stored at login survives logout and is still found by mobile.
        assertEquals("13000000001", UserManager.getInstance().queryHistoryLoginUserByMobile().getMobile());
    }

    @Test
    public void searchHistoryKeepsOneEntryPerKeywordNewestFirst() throws Exception {
        SearchHistoryManager history = SearchHistoryManager.getInstance();
        history.insert("repair");
        // The 2 ms pause makes the insert times differ, so newest-first order does not depend on
        // ties.
        Thread.sleep(2);
        history.insert("fee");
        Thread.sleep(2);
        // Inserting "repair" again leaves two entries, with "repair" first. The repeat refreshes
        // the older entry instead of adding a third.
        history.insert("repair");
        // An empty keyword adds nothing, which is why the size stays 2.
        history.insert("");

        List<SearchHistory> list = history.query(10);
        assertEquals(2, list.size());
        assertEquals("repair", list.get(0).getKeyword());
        // query(n) caps the result at n entries. Here n is 1 out of 2 stored.
        assertEquals(1, history.query(1).size());

        history.deleteAll();
        assertTrue(history.query(10).isEmpty());
    }
}
