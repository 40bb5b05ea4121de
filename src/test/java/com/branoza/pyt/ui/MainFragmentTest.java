/*
 * Robolectric tests for the home tab. Each test starts a signed-in MainActivity through
 * ShopTestSupport, reaches the MainFragment feed or the IndexFragment tabs, and checks what the
 * RecyclerView rows show or which activity a tap starts. openHome fills the shared main and feed
 * fields, and it has to run before rowOfType, which scans feed. Tests that build the activity
 * themselves set main, and feed when they need it, instead. drag starts a SmartRefreshLayout pull,
 * then advances the main looper's clock so the pull's callbacks and answers run before the test
 * checks the result.
 */
package com.branoza.pyt.ui;

import static com.branoza.pyt.ShopTestSupport.fragment;
import static com.branoza.pyt.ShopTestSupport.next;
import static com.branoza.pyt.ShopTestSupport.row;
import static com.branoza.pyt.ShopTestSupport.rowWith;
import static com.branoza.pyt.ShopTestSupport.shown;
import static com.branoza.pyt.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.ShopTestSupport;
import com.branoza.pyt.model.ModelTypeConstant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab: IndexFragment's category tabs and MainFragment's feed. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Holds the activity under test; next and shadowOf read it to find the activity a tap started.
     */
    private MainActivity main;
    /**
     * The home feed's RecyclerView. rowOfType reads it, so it stays null until openHome or the
     * test assigns it.
     */
    private RecyclerView feed;

    /** Signs in, and waits for the feed's banners and first page of products. */
    private void openHome() {
        main = ShopTestSupport.openMain();
        MainFragment home = CatalogScreens.home(main);
        feed = home.recyclerview;
        ShopTestSupport.waitFor(() -> home.recommendProducts.size() == 10);
        // The wait only sees the data arrive; idling afterwards lets the adapter bind the new rows
        // before a test reads their views.
        ShopTestSupport.idle();
    }

    /**
     * Scans adapter positions from 0 and returns the first whose view type matches. If no row has
     * that type it throws AssertionError instead of returning -1, so a missing section fails at
     * the lookup rather than at a later row(feed, -1).
     */
    private int rowOfType(int type) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == type) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    /**
     * With down true it calls autoRefresh (pull to refresh), otherwise autoLoadMore. Either way it
     * then idles three seconds of looper time so the animation, listener and request callbacks
     * finish.
     */
    private static void drag(SmartRefreshLayout layout, boolean down) {
        if (down) {
            layout.autoRefresh();
        } else {
            layout.autoLoadMore();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void categoryTabsAndPagesKeepInStep() {
        main = ShopTestSupport.openMain();
        IndexFragment index = fragment(main, IndexFragment.class);
        // The tab strip fills asynchronously; an adapter count of four means the categories have
        // arrived.
        ShopTestSupport.waitFor(() -> index.recyclerview.getAdapter().getItemCount() == 4);
        ShopTestSupport.idle();
        assertEquals(Arrays.asList("推荐", "食品生鲜", "家居日用", "数码家电"), texts(index.recyclerview, R.id.textview));
        assertEquals(4, index.viewpager.getAdapter().getCount());

        // Tapping the third tab must move the pager to page 2 and move the underline to that tab,
        // hiding it on tab 0.
        row(index.recyclerview, 2).performClick();
        ShopTestSupport.idle();
        assertEquals(2, index.viewpager.getCurrentItem());
        assertEquals(View.VISIBLE, row(index.recyclerview, 2).findViewById(R.id.view_line).getVisibility());
        assertEquals(View.INVISIBLE, row(index.recyclerview, 0).findViewById(R.id.view_line).getVisibility());

        // This is the opposite direction: changing the pager's page must move the underline to tab
        // 1 and off tab 2.
        index.viewpager.setCurrentItem(1);
        ShopTestSupport.idle();
        assertEquals(View.VISIBLE, row(index.recyclerview, 1).findViewById(R.id.view_line).getVisibility());
        assertEquals(View.INVISIBLE, row(index.recyclerview, 2).findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void feedShowsValidBannersCategoryTilesAndWelfare() {
        openHome();
        View carousel = row(feed, rowOfType(ModelTypeConstant.TypeHead));
        assertEquals(Arrays.asList("新品上市，限时优惠", "拼团活动进行中"), shown(carousel));
        // The list covers every R.id.textview in the feed, in row order: five category tiles, then
        // a price and the group-buy "查看更多" label.
        assertEquals(Arrays.asList("拼团", "乐购", "精选好物", "积分兑换", "全部分类", "¥88.00", "查看更多"), texts(feed, R.id.textview));
        View welfare = row(feed, rowOfType(ModelTypeConstant.TypeRegistWelfare)).findViewById(R.id.imageview);
        assertEquals(View.VISIBLE, welfare.getVisibility());
    }

    @Test
    public void recommendedProductsRefreshAndLoadMoreAppends() {
        openHome();
        MainFragment home = fragment(main, MainFragment.class);
        // First page: ten recommended products plus two group-buy titles make 12. The group-buy
        // goods come first, which is why the list starts with "赣南脐橙" and "保温杯".
        List<String> first = texts(feed, R.id.textview_title);
        assertEquals(12, first.size());
        assertEquals(Arrays.asList("赣南脐橙", "保温杯", "红富士苹果"), first.subList(0, 3));

        // Load-more must append. Products go from 10 to 20 and titles from 12 to 22, the old 12
        // stay unchanged, and the new page starts at index 12.
        drag(home.refreshLayout, false);
        ShopTestSupport.waitFor(() -> home.recommendProducts.size() == 20);
        List<String> two = texts(feed, R.id.textview_title);
        assertEquals(22, two.size());
        assertEquals(first, two.subList(0, 12));
        assertEquals("巨峰葡萄", two.get(12));

        // Refresh must replace rather than append: the list goes back to 10 products and the same
        // 12 titles as the first load.
        drag(home.refreshLayout, true);
        ShopTestSupport.waitFor(() -> home.recommendProducts.size() == 10);
        assertEquals(first, texts(feed, R.id.textview_title));
    }

    @Test
    public void failedRequestsEndTheirPullsAndTheFeedLoadsMoreAfterThem() {
        Intent signedIn = ShopTestSupport.signIn(ShopTestSupport.newPhone());
        // Requests matching "goodsType=3" fail while the activity starts, so featuredList is never
        // filled.
        ShopTestSupport.offline("goodsType=3", () -> {
            main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
            ShopTestSupport.waitFor(() -> ShopTestSupport.shows(main, MainFragment.class));
        });
        MainFragment home = CatalogScreens.home(main);
        assertNull(home.featuredList);
        // A failed refresh and a failed load-more must each return the layout to RefreshState.None
        // instead of leaving it stuck mid-pull.
        ShopTestSupport.offline("", () -> drag(home.refreshLayout, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, home.refreshLayout.getState());
        ShopTestSupport.offline("", () -> drag(home.refreshLayout, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, home.refreshLayout.getState());

        // Outside offline, a plain load-more must also fetch the featured list that failed at
        // start.
        drag(home.refreshLayout, false);
        ShopTestSupport.settle();
        assertNotNull(home.featuredList);
    }

    /**
     * The user leaves the home screen while a pull's answers are on their way (the pull is handed
     * to the listener once the screen is gone, so that they surely come late): they change
     * nothing, and the banners stop turning.
     */
    @Test
    public void leftHomeScreenTakesLateAnswersAndItsBannersStop() throws ReflectiveOperationException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                ShopTestSupport.signIn(ShopTestSupport.newPhone())).setup();
        main = controller.get();
        MainFragment home = CatalogScreens.home(main);
        feed = home.recyclerview;
        // The banner pager is taken while the feed still has its head row, before the activity is
        // destroyed.
        ViewPager banners = row(feed, rowOfType(ModelTypeConstant.TypeHead)).findViewById(R.id.viewPager_main);
        controller.pause().stop().destroy();
        // Reflection reaches the refresh listener the home screen registered on
        // SmartRefreshLayout, so the pull can be fired after destroy.
        Field pull = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        pull.setAccessible(true);
        ((OnRefreshListener) pull.get(home.refreshLayout)).onRefresh(home.refreshLayout);
        ShopTestSupport.settle();
        // Any page change during fifteen looper seconds is recorded; an empty list shows the
        // auto-turning has stopped.
        List<Integer> turned = new ArrayList<>();
        banners.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turned.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(new ArrayList<Integer>(), turned);
    }

    @Test
    public void categoryTileOpensItsScreenByAdType() {
        openHome();
        rowWith(feed, R.id.textview, "拼团").performClick();
        next(main, ProductListCollageActivity.class);
        rowWith(feed, R.id.textview, "乐购").performClick();
        next(main, ProductListLeGouActivity.class);
        rowWith(feed, R.id.textview, "精选好物").performClick();
        Intent ad = next(main, ProductClassListActivity.class);
        // Both tiles open ProductClassListActivity; AdId and TYPE tell them apart (a3 with 0, a4
        // with 2). Because getIntExtra defaults to 0 here, the first check passes whether TYPE is
        // 0 or absent.
        assertEquals("a3", ad.getStringExtra("AdId"));
        assertEquals("精选好物", ad.getStringExtra("TITLE"));
        assertEquals(0, ad.getIntExtra("TYPE", 0));
        rowWith(feed, R.id.textview, "积分兑换").performClick();
        Intent points = next(main, ProductClassListActivity.class);
        assertEquals("a4", points.getStringExtra("AdId"));
        assertEquals(2, points.getIntExtra("TYPE", 0));
        rowWith(feed, R.id.textview, "全部分类").performClick();
        next(main, ProductClassActivity.class);
    }

    @Test
    public void welfareBannerOpensItsPage() {
        openHome();
        row(feed, rowOfType(ModelTypeConstant.TypeRegistWelfare)).findViewById(R.id.imageview).performClick();
        Intent web = next(main, WebViewActivity.class);
        assertEquals("http://wap.shop.example/pytuan/newuser/index.html", web.getStringExtra("WebViewUrl"));
    }

    @Test
    public void productOpensItsDetail() {
        openHome();
        rowWith(feed, R.id.textview_title, "坚果礼盒").performClick();
        Intent detail = next(main, ProductDetailActivity.class);
        assertEquals("102", detail.getStringExtra("ID"));
        // A recommended product opens its detail screen with its goods ID and TYPE 1.
        assertEquals(1, detail.getIntExtra("TYPE", 0));
    }

    @Test
    public void limitRushingAndGroupBuyGoodsShowAndOpenTheirDetail() throws InterruptedException {
        openHome();
        MainFragment home = fragment(main, MainFragment.class);
        // The rushing header and the group-buy list arrive separately, so the test waits until
        // both fields are set.
        ShopTestSupport.waitFor(() -> home.limitRushingWrapper != null && home.featuredList != null);
        View head = row(feed, rowOfType(ModelTypeConstant.TypeLimitRushingBuyHead));
        List<String> countDown = shown(head);
        assertEquals(5, countDown.size());
        // The real sleep moves wall-clock time and the idled looper runs the tick, so the five
        // countdown texts must differ a second later.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(countDown, shown(head));

        RecyclerView rushing = row(feed, rowOfType(ModelTypeConstant.TypeLimitRushingBuy)).findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("¥88.00", "¥99.00"), texts(rushing, R.id.textview));
        row(rushing, 1).performClick();
        assertEquals("109", next(main, ProductDetailActivity.class).getStringExtra("ID"));

        // Group-buy layout: the TypeCommon header, its two products at +2 and +3, and the
        // view-more row right after them at +4.
        int groupHead = rowOfType(ModelTypeConstant.TypeCommon);
        assertEquals("赣南脐橙", ShopTestSupport.text(row(feed, groupHead + 2), R.id.textview_title));
        assertEquals("保温杯", ShopTestSupport.text(row(feed, groupHead + 3), R.id.textview_title));
        assertEquals(groupHead + 4, rowOfType(ModelTypeConstant.TypeViewMore));
        row(feed, groupHead + 3).performClick();
        assertEquals("108", next(main, ProductDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void viewMoreOpensGroupBuyProductsOnlyWhenTapped() {
        openHome();
        View more = rowWith(feed, R.id.textview, "查看更多");
        // Binding the view-more row alone must start nothing; only the click opens
        // AssortOrderListActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
        more.performClick();
        next(main, AssortOrderListActivity.class);
    }
}
