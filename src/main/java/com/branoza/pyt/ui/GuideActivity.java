/*
 * Runs a three-page first-launch guide with a dot indicator. initData inflates the three page
 * layouts into views and wires the enter image on the third page. initListener gives views to
 * GuideAdapter, links the TabLayout to the ViewPager, and gives each tab a dot whose background
 * follows selection. Tapping the enter image stores ISFIRST as false in the BS_QQERSHOU
 * preferences and opens LoginActivity with status 0.
 */
package com.branoza.pyt.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.GuideAdapter;
import com.branoza.pyt.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MyBaseActivity {

    @BindView(R.id.guide)
    ViewPager guide;
    @BindView(R.id.point)
    TabLayout point;

    private LayoutInflater mInflater;
    private ImageView guide1;
    private ImageView guide2;
    private ImageView guide3;
    private ImageView guideIn;
    private List<View> views = new ArrayList<>();
    private SharedPreferences mPreferences;
    private ImageView start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content view is set, so it runs ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_guide);
        mInflater = LayoutInflater.from(activity);
        // This preference file holds the ISFIRST flag that the enter image clears.
        mPreferences = getSharedPreferences("BS_QQERSHOU", Context.MODE_PRIVATE);
    }

    @Override
    protected void initListener() {
        //引导页适配器
        guide.setAdapter(new GuideAdapter(views));
        //绑定ViewPager
        point.setupWithViewPager(guide);

        guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //由于ViewPager的position下标从0开始所以选中图标的下标也要从0开始
                point.getTabAt(position).getCustomView().setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting a tab swaps its dot to the selected drawable and moves the pager to that page,
        // so tapping a dot changes the page.
        point.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //设置选中下标点的状态为选中
                ImageView dot = tab.getCustomView().findViewById(R.id.point_guide);
                dot.setBackgroundResource(R.drawable.point_selected);
                //获取当前页的位置点
                final int i = tab.getPosition();
                guide.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //设置未选中下标点的状态为未选中
                ImageView dot = tab.getCustomView().findViewById(R.id.point_guide);
                // The tab losing selection gets the unselected drawable back, so only one dot
                // looks selected at a time.
                dot.setBackgroundResource(R.drawable.point_unselected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager creates one tab per adapter page, and this loop gives each tab the
        // dot layout: the first dot starts selected and the rest unselected. Tabs that come back
        // null are skipped.
        for (int i = 0; i < views.size(); i++) {
            TabLayout.Tab tab = point.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.point);
                ImageView dot = tab.getCustomView().findViewById(R.id.point_guide);
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.point_selected);
                } else {
                    dot.setBackgroundResource(R.drawable.point_unselected);
                }
            }
        }
        //设置起始页
        point.getTabAt(0).getCustomView().setSelected(true);
    }

    @Override
    protected void initData() {
        // The pages are inflated with no parent, so the root layout params in each XML are not
        // applied.
        View view1 = mInflater.inflate(R.layout.layout_guide1, null);
        View view2 = mInflater.inflate(R.layout.layout_guide2, null);
        View view3 = mInflater.inflate(R.layout.layout_guide3, null);

        guide1 = view1.findViewById(R.id.guide1);
        guide2 = view2.findViewById(R.id.guide2);
        guide3 = view3.findViewById(R.id.guide3);
        // Only the third page's enter image gets a click action; the three guide images are looked
        // up but have no listeners.
        guideIn = view3.findViewById(R.id.imageview_guide_in);

        //第三张引导图点击事件
        guideIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改标记，表明不是第一次进入
                mPreferences.edit().putBoolean("ISFIRST", false).commit();
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                intent.putExtra("status", 0);
                startActivity(intent);
                finish();
            }
        });
        //引导页添加数据源
        views.add(view1);
        views.add(view2);
        views.add(view3);
    }

}
