/*
 * Reaches the service-account list through the first row of the messages tab. Tests check its two
 * accounts, the chat button with and without a handler app installed, and the move to login when
 * the token is invalid. The chat test registers an activity in the shadow package manager that
 * accepts VIEW intents for the mqqwpa scheme. That registration is what turns the install prompt
 * into a started chat intent.
 */
package com.branoza.pyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.ui.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QQListActivityTest {

    /** From the app's start: the messages tab, its row 官方客服, and the service accounts it lists. */
    private static QQListActivity openServiceAccounts() {
        MainActivity main = ShopTestSupport.openMain();
        main.findViewById(R.id.message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the messages fragment's first row with a newly built row view, then expects the
        // service list to be started.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                ListView rows = fragment.getView().findViewById(R.id.listview);
                rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QQListActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(main).clearNextStartedActivities();
        QQListActivity service = Robolectric.buildActivity(QQListActivity.class, next).setup().get();
        ListView list = service.findViewById(R.id.qq_list);
        // The screen counts as open only once both accounts are listed.
        ShopTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        return service;
    }

    private static View row(QQListActivity service, int position) {
        ListView list = service.findViewById(R.id.qq_list);
        // Builds the row afresh on each call, so clicks go to a new view bound to that position.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void serviceRowListsTheServiceAccounts() {
        QQListActivity service = openServiceAccounts();
        assertEquals("客服1", ((TextView) row(service, 0).findViewById(R.id.qq_number)).getText().toString());
        assertEquals("客服2", ((TextView) row(service, 1).findViewById(R.id.qq_number)).getText().toString());
    }

    @Test
    public void chatOpensQqWhenInstalledElseAsksToInstallIt() {
        QQListActivity service = openServiceAccounts();
        // No installed app handles the chat intent yet, so the button shows the install prompt and
        // starts nothing.
        row(service, 1).findViewById(R.id.qq_btn).performClick();
        assertEquals("请先安装QQ或TIM", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(service).getNextStartedActivity());

        // Installs a package and an activity with a VIEW filter for the scheme in the default
        // category, which gives the app a handler it can find.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        packages.installPackage(qq);
        ComponentName chat = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Chat");
        packages.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqwpa");
        packages.addIntentFilterForActivity(chat, filter);

        row(service, 1).findViewById(R.id.qq_btn).performClick();
        Intent next = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The second row's button opens a chat URI that carries that account's number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000002", next.getDataString());
    }

    @Test
    public void expiredSignInLeadsToLogin() {
        // Built with no intent and with the token replaced. The screen shows the expired-login
        // toast and starts login.
        ApplicationContext.token = "expired";
        QQListActivity service = Robolectric.buildActivity(QQListActivity.class).setup().get();
        ShopTestSupport.waitFor(() -> "登录过期，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }
}
