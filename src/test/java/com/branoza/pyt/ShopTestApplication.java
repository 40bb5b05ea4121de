package com.branoza.pyt;

import com.branoza.pyt.config.ApplicationContext;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app's own Application, with one addition for the tests (named in robolectric.properties):
 * after each test the requests under way finish and the main looper runs, so that no late
 * answer, and no click still waiting to be re-enabled, reaches the next test. Each test also
 * checks that none of the app's requests went over plain http.
 */
public class ShopTestApplication extends ApplicationContext implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        ShopTestSupport.watchCleartext();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ShopTestSupport.settle();
        ShopTestSupport.checkNoCleartext();
    }
}
