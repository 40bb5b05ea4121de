/*
 * Builds and runs a header carousel: a ViewPager of image pages over a row of dots, which advances
 * by itself every 7000 ms. Pages come from one of three paths: a placeholder from the activity
 * constructor, carousel models through setData, or an HTTP advertising request through refresh.
 * Each path fills the shared pageViews list and then calls initPoint, which rebuilds the dots,
 * binds a new adapter and listener, and restarts the timer. The page listener calls
 * onHeadViewPagerChange on each selection to restart the countdown. The second constructor builds
 * no pages, so setData or refresh must follow it before anything shows.
 */
package com.branoza.pyt.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoza.pyt.R;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelAdvertiseInfo;
import com.branoza.pyt.model.ModelAdvertiseInfoJson;
import com.branoza.pyt.model.ModelAdvertiseInfoWrapper;
import com.branoza.pyt.model.ModelCarousel;
import com.branoza.pyt.ui.WebViewActivity;
import com.branoza.pyt.util.CommonUtils;
import com.branoza.pyt.util.DisplayUtils;
import com.branoza.pyt.util.JSONHelper;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewHeadViewPager implements NavigationPageChangeListener.HeadViewPagerChangeListener {

    //要用到切换的组件
    private ViewPager viewPager;
    // 要存储图片资源
    private ArrayList<View> pageViews;
    // 存放圆点的布局
    private LinearLayout mViewPoints;
    // 要在布局添加的原点数组
    private ImageView[] imageViews;

    private ImageView imageView;
    private Context context;
    private List<ModelCarousel> data;
    /**
     * When false, taps on pages built by setData do nothing; advertising pages from refresh do not
     * check it.
     */
    public  boolean clickIn = true;
    private ModelAdvertiseInfoJson mdata;

    private static final int MSG_CHANGE_PHOTO = 0 ;
    /**
     * The delay in milliseconds before each automatic advance, used both by the tick itself and
     * after each manual selection.
     */
    private static final int PHOTO_CHANGE_TIME = 7000 ;

    /**
     * Drives auto-advance. Each MSG_CHANGE_PHOTO moves to the next page and schedules the next
     * move 7000 ms later, until the pager's screen is destroyed.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {

            // viewPager is read on every tick. Both constructors set it before initPoint can
            // schedule a message.
            Context screen = viewPager.getContext();
            // A context that is not an activity passes this check, so only a destroyed activity
            // stops the loop.
            if(msg.what == MSG_CHANGE_PHOTO && !(screen instanceof Activity && ((Activity) screen).isDestroyed())){
                // 当ViewPager中的数据大于1个时候，自动播放
                int current = viewPager.getCurrentItem() + 1;
                // Wraps past the last page back to the first, e.g. on page 2 of 3 the next index
                // is 3, which exceeds 2 and becomes 0.
                if(current > pageViews.size() -1){
                    current = 0;
                }
                viewPager.setCurrentItem(current);//切换到下一个页面

                // 发出延时消息
                mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
            }

            // Passes the message on to the default dispatch after it is handled here.
            super.dispatchMessage(msg);
        }
    };

    /**
     * Uses the activity as context, so that a tapped page can start its screen, finds the views by
     * id and shows one placeholder image page.
     */
    public NewHeadViewPager(Activity activity){
        this.context = activity;
        // Order matters: the views must be found, and addData must fill pageViews, before
        // initPoint adds dots to mViewPoints and binds the adapter to viewPager.
        findViewById(activity);
        addData();
        initPoint();
    }

    /**
     * Sets the pager height from imageHeight in dp and keeps the other layout params. It builds no
     * pages or dots, so the pager stays unbound until setData or refresh supplies content.
     */
    public NewHeadViewPager(Context context, ViewPager viewPager, LinearLayout mViewPoints, int imageHeight) {
        this.context = context;
        this.viewPager = viewPager;
        this.mViewPoints = mViewPoints;
        pageViews = new ArrayList<View>();

        ViewGroup.LayoutParams pagerParams = viewPager.getLayoutParams();
        pagerParams.height = CommonUtils.dip2px(context,imageHeight);
        viewPager.setLayoutParams(pagerParams);

    }

    private void findViewById(Activity activity){
        // Both ids must be in the activity's content layout, because initPoint uses these views
        // with no null checks.
        viewPager = activity.findViewById(R.id.viewPager_main);
        mViewPoints = activity.findViewById(R.id.viewGroup);
    }

    private void addData(){
        // Replaces any earlier list. initPoint hands this list to the adapter and the listener.
        pageViews = new ArrayList<View>();
        // 图片1
        ImageView img1 = new ImageView(context);
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img1.setAdjustViewBounds(true);
        img1.setBackgroundResource(R.mipmap.ic_live_list);
        img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        pageViews.add(img1);

    }

    /**
     * Makes one 6 dp dot per page, with the first one focused, and each dot jumps to its page when
     * tapped. With no pages, the pager and dots are hidden. Callers clear mViewPoints first,
     * because the dots are only ever appended.
     */
    private void initPoint(){
        imageViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(context);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DisplayUtils.dip2px(context,6),DisplayUtils.dip2px(context,6));
            // The margins are raw pixels, not dp, unlike the dot size.
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.dot_normal_white);
            }
            mViewPoints.addView(imageViews[i]);

            // Copied into a final local, so each click listener keeps its own page index.
            final int index = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        Log.i("test", pageViews.size()+"====");
        viewPager.setAdapter(new EventPageAdapter(pageViews));
        // The listener gets the dot array built above, so the highlight follows selections and
        // each selection restarts the countdown.
        viewPager.setOnPageChangeListener(new NavigationPageChangeListener(pageViews, imageViews,this));

        // 避免重复初始化时叠加多个自动切换消息
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        // A single page needs no rotation, so no first tick is scheduled and the loop does not
        // start.
        if(pageViews.size() > 1){
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        }

        if(pageViews.size()<=0){
            viewPager.setVisibility(View.GONE);
            mViewPoints.setVisibility(View.GONE);
        }else{
            viewPager.setVisibility(View.VISIBLE);
            mViewPoints.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Discards the current pages and dots, builds one page per non-null carousel entry, then
     * rebinds through initPoint. Null entries are skipped, so the dot count follows the pages
     * actually built, not data.size(); data itself must not be null.
     */
    public void setData(List<ModelCarousel> data) {

        this.data = data;

        if (pageViews!=null) {
            pageViews.clear();
        }
        if (mViewPoints!=null) {
            mViewPoints.removeAllViews();
        }

        for (int i = 0; i<data.size() ; i++) {
            final ModelCarousel carousel = data.get(i);
            if (carousel==null) {
                continue;
            }
            // Inflated with no parent, so the item root's layout params are not applied; the
            // adapter adds the view to the pager later.
            View view = LayoutInflater.from(context).inflate(R.layout.content_bunch_planting_item_layout, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.bunch_planting_name);
            ImageView play = view.findViewById(R.id.play);
            play.setVisibility(View.GONE);

            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setVisibility(View.VISIBLE);

            // A null or empty image URL leaves the ImageView as the item layout defines it.
            if (carousel.strImage!=null&&carousel.strImage.length()>0) {
                Picasso.with(context)
                        .load(carousel.strImage)
                        .centerCrop()
                        .fit()
                        .into(imageView);
            }

            if (carousel.strName!=null&&carousel.strName.length()>0) {
                textView.setText(data.get(i).strName);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickIn is read at tap time, so changing it later also affects pages that
                    // are already built.
                    if (clickIn) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra(IntentFlag.WebViewUrl,carousel.strUrl);
                        context.startActivity(intent);
                    }
                }
            });

            pageViews.add(view);
        }

        initPoint();
    }

    /**
     * Requests the advertising entries asynchronously. A failed request leaves the current pages
     * and dots unchanged.
     */
    private void getBunchPlantingData(){
        /*广告信息接口*/
        OkHttpUtils.get()
                .url("https://shop.example/ppgMobileShop/index/queryAdvertiseInfo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // If the parse yields null, the getData call below throws into the
                            // catch.
                            mdata = JSONHelper.fromJSONObject(response,ModelAdvertiseInfoJson.class);
                            if (pageViews!=null) {
                                pageViews.clear();
                            }
                            if (mViewPoints!=null) {
                                mViewPoints.removeAllViews();
                            }

                            // Pages and dots are already cleared at this point. A null wrapper or
                            // turnImg rebinds the pager to no pages and returns.
                            ModelAdvertiseInfoWrapper  wrapperMode = mdata.getData();
                            if(wrapperMode==null || wrapperMode.turnImg==null){
                                initPoint();
                                return;
                            }
                            for (int i = 0; i<wrapperMode.turnImg.size() ; i++) {
                                final ModelAdvertiseInfo info = wrapperMode.turnImg.get(i);
                                if (info==null) {
                                    continue;
                                }
                                View view = LayoutInflater.from(context).inflate(R.layout.content_bunch_planting_item_layout, null);
                                ImageView imageView = view.findViewById(R.id.imageView);
                                TextView textView = view.findViewById(R.id.bunch_planting_name);
                                ImageView play = view.findViewById(R.id.play);
                                play.setVisibility(View.GONE);

                                textView.setSingleLine(true);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setVisibility(View.VISIBLE);

                                if (info.adLogo!=null&&info.adLogo.length()>0) {
                                    Picasso.with(context)
                                            .load(info.adLogo)
                                            .centerCrop()
                                            .fit()
                                            .into(imageView);
                                }

                                // The content and the URL are only checked for null, so an empty
                                // string is still shown or opened.
                                if (info.content!=null) {
                                    textView.setText(info.content);
                                }

                                // Pages without adUrl get no click listener. Unlike setData pages,
                                // these do not check clickIn.
                                if (info.adUrl!=null) {
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, WebViewActivity.class);
                                            intent.putExtra(IntentFlag.WebViewUrl,info.adUrl);
                                            context.startActivity(intent);
                                        }
                                    });
                                }
                                pageViews.add(view);
                            }

                            initPoint();
                        }catch (Exception e){
                            // String.valueOf turns a null exception message into the text null,
                            // because Log.i needs a non-null message.
                            Log.i("error",String.valueOf(e.getMessage()));
                            // The pager is rebound to the pages built before the failure, with
                            // its dots made anew.
                            mViewPoints.removeAllViews();
                            initPoint();
                        }

                    }
                });
    }


    /**
     * Called by the page listener on each selection. It drops any pending tick and schedules one
     * 7000 ms later, so a manual swipe restarts the full delay before the next automatic advance.
     */
    @Override
    public void onHeadViewPagerChange() {
        if (mHandler!=null){
            mHandler.removeMessages(MSG_CHANGE_PHOTO); // 移除之前的自动切换消息
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME); // 发出延时消息
        }
    }

    /**
     * Only starts the advertising request; the pages are replaced when its response arrives.
     */
    public void refresh() {
        getBunchPlantingData();
    }
}
