package com.branoza.pyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.branoza.pyt.config.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void smsCodeFromTheInboxLogsIn() {
        Intent main = ShopTestSupport.signIn(ShopTestSupport.newPhone());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(ApplicationContext.token);
    }
}
