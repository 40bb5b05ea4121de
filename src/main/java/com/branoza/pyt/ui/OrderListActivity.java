/*
 * Shows a user's orders as five swipeable pages of OrderListFragment, one per order status filter,
 * with a tab row whose underline views mark the selected page. initData reads an optional starting
 * tab from the intent, builds the fragments in a fixed order and wires up the ViewPager; tab
 * clicks and page swipes both keep the pager and the underlines in step. Fragments call back into
 * goPay, goComment and orderStateEdit. Results from the pay and comment screens, and successful
 * state changes on the server, move the pager to a suitable page and reload all five lists through
 * requestAll.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.FragmentAdapter;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderListActivity extends MyBaseActivity {
    /**
     * These request codes let onActivityResult tell a returning comment screen from a returning
     * payment screen.
     */
    private static final int RequestCodeComment = 0;
    private static final int RequestCodePay = 1;

    @BindView(R.id.head_back)
    ImageView head_back;

    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.linearlayout_all)
    LinearLayout linearlayout_all;
    @BindView(R.id.view_all)
    View view_all;

    @BindView(R.id.linearlayout_to_pay)
    LinearLayout linearlayout_to_pay;
    @BindView(R.id.view_to_pay)
    View view_to_pay;

    @BindView(R.id.linearlayout_to_send)
    LinearLayout linearlayout_to_send;
    @BindView(R.id.view_to_send)
    View view_to_send;

    @BindView(R.id.linearlayout_to_receive)
    LinearLayout linearlayout_to_receive;
    @BindView(R.id.view_to_receive)
    View view_to_receive;

    @BindView(R.id.linearlayout_to_comment)
    LinearLayout linearlayout_to_comment;
    @BindView(R.id.view_to_comment)
    View view_to_comment;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentAdapter adapter;
    private List<Fragment> fragments;
    /**
     * Starting tab taken from the intent's "ID" extra, stored one lower than the page index; -1
     * stands for the all-orders page.
     */
    private int position = -1;

    @Override
    protected void initView() {
        // Only sets the layout; all view setup happens in initData.
        setContentView(R.layout.activity_order_list);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // When the extra is missing, getIntExtra returns the default, so position stays -1.
            position = intent.getIntExtra("ID", -1);
        }

        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("全部订单");
        // Page order matters, because onClick, onPageSelected, onActivityResult and orderStateEdit
        // all refer to pages by index: 0 has status -1, 1 has 0, 2 has 7, 3 has 9 and 4 has 11.
        // Reordering these adds means changing those indexes too.
        fragments = new ArrayList<>();
        OrderListFragment allFragment = new OrderListFragment();
        allFragment.orderStatus = -1;
        fragments.add(allFragment);

        OrderListFragment toPayFragment = new OrderListFragment();
        toPayFragment.orderStatus = 0;
        fragments.add(toPayFragment);

        OrderListFragment toSendFragment = new OrderListFragment();
        toSendFragment.orderStatus = 7;
        fragments.add(toSendFragment);

        OrderListFragment toReceiveFragment = new OrderListFragment();
        toReceiveFragment.orderStatus = 9;
        fragments.add(toReceiveFragment);

        OrderListFragment toCommentFragment = new OrderListFragment();
        toCommentFragment.orderStatus = 11;
        fragments.add(toCommentFragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        viewpager.setOnPageChangeListener(onPageChangeListener);
        viewpager.setAdapter(adapter);
        // The index is shifted by one, so an "ID" of -1 opens page 0 and an "ID" of 2 opens page
        // 3, the status 9 page.
        viewpager.setCurrentItem(position + 1);

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK before finishing, so a caller that started this screen for a result
        // treats every back exit as success.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            viewpager.setCurrentItem(position);
            // All five underlines are hidden and then only the one for the selected index is
            // shown, so exactly one is visible after each change; an index outside 0..4 would
            // leave none visible.
            view_all.setVisibility(View.GONE);
            view_to_pay.setVisibility(View.GONE);
            view_to_send.setVisibility(View.GONE);
            view_to_receive.setVisibility(View.GONE);
            view_to_comment.setVisibility(View.GONE);

            switch (position) {
                case 0:
                    view_all.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    view_to_pay.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    view_to_send.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    view_to_receive.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    view_to_comment.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void goComment(ModelShopOrder shopOrder) {
        // Starts the comment screen for a result; a RESULT_OK reply arrives in onActivityResult
        // under RequestCodeComment.
        Intent intent = new Intent(activity, CommentAddListActivity.class);
        intent.putExtra("Object", shopOrder);
        activity.startActivityForResult(intent, RequestCodeComment);
    }

    public void goPay(ModelShopOrder shopOrder) {
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        // TYPE 2 and the first item's total are passed along with the whole order; get(0) requires
        // orderGoodsDetail to hold at least one entry, otherwise it throws
        // IndexOutOfBoundsException.
        intent.putExtra("TYPE", 2);
        intent.putExtra("Count", shopOrder.orderGoodsDetail.get(0).total);
        intent.putExtra("Object", shopOrder);
        activity.startActivityForResult(intent, RequestCodePay);
    }

    /**
     * Reloads all five pages, not just the visible one. Every element of fragments must be an
     * OrderListFragment for the cast.
     */
    public void requestAll() {
        for (int i = 0; i < fragments.size(); i++) {
            OrderListFragment fragment = (OrderListFragment) fragments.get(i);
            fragment.requestList();
        }
    }

    public void orderStateEdit(String url, final int position) {
        // Sends a PUT whose path ends with url and position as two segments, for example url "x"
        // with position 5 gives ".../order/x/5", carrying the session token header and a fixed
        // body.
        OkHttpUtils.put().url("https://api.shop.example/mobile/order/" + url + "/" + position)
                .addHeader("token", ApplicationContext.token)
                .requestBody(IntentFlag.REQUEST_BODY)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged; the pages and lists stay as they were.
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                if (null != response) {
                    Log.i("response", response);
                    try {
                        // A null result, a parse error or any other exception in this block is
                        // caught below and ignored, so no toast appears.
                        ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                        if (null != result) {
                            if (result.getCode() == 200) {
                                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                // Here position chooses the page to show: 5 moves to page 0, the
                                // all-orders page, and any other value moves to page 4. In both
                                // cases every list is then reloaded.
                                if (position == 5) {
                                    viewpager.setCurrentItem(0);
                                } else {
                                    viewpager.setCurrentItem(4);
                                }

                                requestAll();
                            } else if (result.getCode() == 401) {
                                // A 401 opens the login screen but leaves this screen open and
                                // does not retry the request.
                                Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @OnClick({R.id.linearlayout_all, R.id.linearlayout_to_pay, R.id.linearlayout_to_send, R.id.linearlayout_to_receive, R.id.linearlayout_to_comment})
    public void onClick(View view) {
        // Same hide-then-show pattern as onPageSelected; setting the item here also triggers
        // onPageSelected when the page actually changes, so both paths end in the same state.
        view_all.setVisibility(View.GONE);
        view_to_pay.setVisibility(View.GONE);
        view_to_send.setVisibility(View.GONE);
        view_to_receive.setVisibility(View.GONE);
        view_to_comment.setVisibility(View.GONE);

        switch (view.getId()) {
            case R.id.linearlayout_all:
                viewpager.setCurrentItem(0);
                view_all.setVisibility(View.VISIBLE);

                break;
            case R.id.linearlayout_to_pay:
                viewpager.setCurrentItem(1);
                view_to_pay.setVisibility(View.VISIBLE);
                break;
            case R.id.linearlayout_to_send:
                viewpager.setCurrentItem(2);
                view_to_send.setVisibility(View.VISIBLE);
                break;
            case R.id.linearlayout_to_receive:
                viewpager.setCurrentItem(3);
                view_to_receive.setVisibility(View.VISIBLE);
                break;
            case R.id.linearlayout_to_comment:
                viewpager.setCurrentItem(4);
                view_to_comment.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, and unknown request codes, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodeComment) {
                Toast.makeText(activity, "订单已完成", Toast.LENGTH_SHORT).show();
                // After a comment the all-orders page is shown, and after payment page 2 (status
                // 7); both paths reload every list, since an order may have moved between filters.
                viewpager.setCurrentItem(0);
                requestAll();
            } else if (requestCode == RequestCodePay) {
                viewpager.setCurrentItem(2);
                requestAll();
            }
        }
    }


}
