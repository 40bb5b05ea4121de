/*
 * Lists the user's group-buy records page by page from a POST endpoint and shows a live countdown
 * for each one. Pulling down resets pageNum to the first page, and pulling up advances it.
 * requestList sends pageNum and pageSize as JSON, then replaces or extends records and hands the
 * list to both the adapter and the ThreadCounter. A ThreadCounter with a 1000 interval runs on one
 * background thread; its onResolve rewrites each record's countdown text, and its onFinish posts
 * to refreshHandler so the adapter redraws. Exchanging a record for a coupon goes through
 * exchangeConfirm, then a dialog, then exchangeVoucher, which reloads page one on success.
 */
package com.branoza.pyt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterRushingBuyRecordList;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelRushingBuyRecord;
import com.branoza.pyt.model.ModelRushingBuyRecordJson;
import com.branoza.pyt.model.ModelRushingBuyRecordWrapper;
import com.branoza.pyt.util.CommonUtils;
import com.branoza.pyt.util.JSONHelper;
import com.branoza.pyt.util.ThreadCounter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RushingBuyRecordListActivity extends MyBaseActivity {
    /**
     * This is a field so that requestList can give it each new records list and onDestroy can stop
     * it.
     */
    private ThreadCounter timeThread;

    private static final int PageSize=10;
    /**
     * pageSize stays at 10. pageNum is the only paging state. The refresh listeners,
     * onActivityResult, the error rollback and a successful exchange all change it.
     */
    private static final int PageNumDefault=1;private int pageSize=PageSize;
    private int pageNum=PageNumDefault;

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.listview)
    PullToRefreshListView listview;
    AdapterRushingBuyRecordList adapter;

    /**
     * A page-one response replaces this reference with a new list. Any holder of the old list,
     * such as the adapter or the counter, must then be given the new one.
     */
    List<ModelRushingBuyRecord>records;

    private static final int RequestCodeFetch=0;
    private static final int RequestCodeGoMyShop=1;

    private Thread thread;
    /**
     * The handler is created with the activity, so handleMessage runs on the UI thread. what == 1
     * is the only message sent, posted from the counter's onFinish.
     */
    Handler refreshHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {


            if (msg.what==1)adapter.notifyDataSetChanged();

            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_rushing_buy_record_list);
    }

    @Override
    protected void initData() {

        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RushingBuyRecordListActivity.this.finish();

            }
        });
        head_title.setText("抢购记录");


        // The dialog is built once here, and exchangeConfirm reuses it for every record.
        alertDialogInit();

        // The list starts empty, so the adapter and the counter both have a list before the first
        // response arrives.
        records=new ArrayList<ModelRushingBuyRecord>();
        adapter=new AdapterRushingBuyRecordList(activity,records);
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always starts again at page one, so the response replaces records
                // instead of being appended to them.
                pageNum=PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request goes out. onError steps it back if the
                // call fails.
                pageNum++;
                requestList();
            }
        });


        //备注：只开启一个线程，统一更新所有记录的倒计时
        timeThread=new ThreadCounter<ModelRushingBuyRecord>(records, 1000L,//计时间隔
                new ThreadCounter.OnResolve() {
                    @Override
                    public void onResolve(long interval, Object obj) {
                        if (obj instanceof ModelRushingBuyRecord) {
                            ModelRushingBuyRecord bean = (ModelRushingBuyRecord) obj;

                            // The text is formatted before the subtraction. For example, with an
                            // interval of 1000 and a countDown of 2500, the first tick shows 2500
                            // and stores 1500. The next tick shows 1500 and stores 500. On the
                            // third tick, 500 is not more than 1000, so the wait message replaces
                            // the formatted text and countDown stays at 500.
                            long countDown = bean.countDown;
                            bean.stringTimeElapse = CommonUtils.getTimeElapse(countDown, '天', '时', '分', '秒', false);
                            if (countDown > interval) {
                                bean.countDown = countDown - interval;
                            } else {
                                bean.stringTimeElapse="请耐心等待开奖";
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The redraw goes through refreshHandler instead of the adapter being
                        // touched here, so notifyDataSetChanged runs on the handler's UI thread.
                        Message msg=new Message();
                        msg.what=1;
                        refreshHandler.sendMessage(msg);
                    }
                });

        // Started once per activity. onDestroy stops it through endThread and an interrupt.
        thread= new Thread(timeThread);
        thread.start();

    }

    @Override
    protected void initListener() {
        // This is the first load. pageNum still holds PageNumDefault, so the response fills the
        // empty list.
        requestList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both request codes reload from page one. Any result other than RESULT_OK leaves the list
        // as it is.
        if (resultCode==RESULT_OK) {

            //重新请求列表数据
            if (requestCode == RequestCodeFetch) {
                pageNum=PageNumDefault;
                requestList();
            } else if (requestCode==RequestCodeGoMyShop){
                pageNum=PageNumDefault;
                requestList();
            }
        }
    }

    /**
     * The bean is sent as the "Object" extra, so ModelRushingBuyRecord must remain Serializable or
     * Parcelable for putExtra to accept it. A RESULT_OK return brings the list back through
     * onActivityResult.
     */
    public void goFetch(ModelRushingBuyRecord bean){
            Intent intent=new Intent(activity,ProductFetchActivity.class);
            intent.putExtra("Object",bean);
            activity.startActivityForResult(intent,RequestCodeFetch);
    }



    public void requestList(){
        // JSONHelper turns the two public fields of this object into the request body, using the
        // current page state at the moment of the call.
        ModelList model=new ModelList();
        model.pageSize=pageSize;
        model.pageNum=pageNum;
        String json=JSONHelper.toJSONString(model);
        if (json!=null) {
            OkHttpUtils
                    .postString()
                    .url("https://www.mall.example/mobileApi/collage/userCollage")
                    .mediaType(IntentFlag.MEDIA_TYPE)
                    .addHeader("token", ApplicationContext.token)
                    .content(json)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     Log.i("error", String.valueOf(e.getMessage()));
                                     // A failed pull-up gives its page back, so the next pull-up
                                     // asks for it again.
                                     if (pageNum > PageNumDefault) pageNum--;
                                     // This ends the pull indicator, whichever direction started
                                     // the request.
                                     listview.onRefreshComplete();
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     if (response != null) {
                                         Log.i("response", response);
                                             ModelRushingBuyRecordJson recordJson = JSONHelper.fromJSONObject(response,ModelRushingBuyRecordJson.class);
                                             if (recordJson!=null) {
                                                 if (recordJson.getCode() == 200) {

                                                     ModelRushingBuyRecordWrapper wrapper=recordJson.getData();
                                                     if (wrapper!=null) {

                                                         if (wrapper.records != null) {
                                                             // Page one replaces the list and later pages add to
                                                             // its end. When wrapper.records is null, the current
                                                             // list is kept and is still handed on below.
                                                             if (pageNum == PageNumDefault) {
                                                                 records = wrapper.records;
                                                             } else {
                                                                 records.addAll(wrapper.records);
                                                             }
                                                         }

                                                         // The adapter and the counter are both given the
                                                         // same reference again here, because the page-one
                                                         // branch may have swapped records for a new list.
                                                         adapter.setData(records);

                                                         timeThread.setData(records);//更新计时器集合

                                                     }

                                                 } else if (recordJson.getCode() == 401) {
                                                     // After the toast, the login screen opens on top of
                                                     // this activity, which stays on the back stack.
                                                     Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                                     Intent intent = new Intent(activity, LoginActivity.class);
                                                     activity.startActivity(intent);
                                                 } else {
                                                     Toast.makeText(activity, recordJson.getMsg(), Toast.LENGTH_SHORT).show();
                                                 }
                                             }

                                     }
                                     // This runs after every response, whether it was null, a
                                     // failure code or a success, so the pull indicator always
                                     // stops.
                                     listview.onRefreshComplete();

                                 }
                             }

                    );
        }
    }



    public void goMyShop(){
        Intent intent=new Intent(activity,MyShopActivity.class);
        activity.startActivityForResult(intent,RequestCodeGoMyShop);
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Its confirm button acts on
     * selectedRecord, and its cancel button does nothing more.
     */
    AlertDialog exchangeDialog;
    private void alertDialogInit(){
        exchangeDialog=new AlertDialog.Builder(this).setTitle("兑换"+resources.getString(R.string.coupon)).setMessage("确认兑换"+resources.getString(R.string.coupon)+"?").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exchangeVoucher();
            }
        }).setNegativeButton("取消",null).create();
    }

    /**
     * Only exchangeConfirm sets this, just before it shows the dialog, and exchangeVoucher reads
     * it when the user confirms.
     */
    ModelRushingBuyRecord selectedRecord;
    public void exchangeConfirm(ModelRushingBuyRecord bean){
        // The total is the unit price times the quantity bought. For example, a price of 2.5 with
        // a quantity of 2 gives 5.0, which passes, while a quantity of 1 gives 2.5 and shows the
        // toast instead.
        float cost= bean.good.price*bean.buyAmount;
        if (cost>=5.0F) {
            this.selectedRecord = bean;
            exchangeDialog.show();
        }else{
            Toast.makeText(activity, "商品金额低于5元，无法兑换"+resources.getString(R.string.coupon), Toast.LENGTH_SHORT).show();
        }
    }

    public void exchangeVoucher(){

        // The exchange is a GET request that carries the selected record's collageId as a query
        // parameter and the session token as a header.
        OkHttpUtils
                .get()
                .url("https://www.mall.example/mobileApi/collage/exchangeVoucher")
                .addHeader("token", ApplicationContext.token)
                .addParams("collageId",selectedRecord.collageId)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.i("error", String.valueOf(e.getMessage()));
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 if (response != null) {
                                     Log.i("response", response);
                                     // Any exception thrown while parsing or showing the toast is
                                     // caught and dropped, so nothing reaches the user.
                                     try {
                                         ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                         if (result != null) {
                                             if (result.getCode() == 200) {
                                                 Toast.makeText(RushingBuyRecordListActivity.this.activity, "兑换成功", Toast.LENGTH_SHORT).show();
                                                 // The page is reset before the reload, so the list
                                                 // is replaced and picks up the exchanged record's
                                                 // new state.
                                                 pageNum=PageNumDefault;
                                                 ((RushingBuyRecordListActivity) activity).requestList();
                                             } else if (result.getCode()==401){
                                                 Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                                 Intent intent=new Intent(activity,LoginActivity.class);
                                                 activity.startActivity(intent);
                                             }else{
                                                 Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                             }
                                         } else {
                                             Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                         }
                                     }catch(Exception e){

                                     }
                                 }
                             }
                         }
                );

    }



    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Tells the counter loop to stop, and wakes it from its sleep so that it ends before
        // another tick reaches the handler nulled below. Removing queued messages keeps a pending
        // tick from refreshing the adapter after destroy.
        timeThread.endThread=true;
        thread.interrupt();
        timeThread=null;
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler=null;
        System.gc();
    }


    /**
     * This holds the paging request body for requestList. It is an inner class, and only its two
     * public fields are serialized.
     */
    class ModelList{
        public int pageNum;
        public int pageSize;
    }
}
