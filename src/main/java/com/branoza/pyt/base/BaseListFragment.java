/*
 * Runs the same paging as the activity, but as a fragment. initContentView inflates
 * listview_refresh_content. initData wires refresh, load-more and item clicks, sends fab clicks to
 * onFabClick, creates empty params and calls onRequest. initOperation attaches the retry listener
 * and the adapter. requestUrl sends page index with count size by POST or GET, then adds the
 * answer to baseMyAdapter and advances index. Unlike the activity, a refresh keeps the old rows
 * until page 1 comes back with data, which then replaces them.
 */
package com.branoza.pyt.base;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.R;
import com.branoza.pyt.util.JSONHelper;
import com.branoza.pyt.widget.XListView;
import com.branoza.pyt.widget.XListViewFooter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Description:  含有listview的基类
 */
public abstract class BaseListFragment<T extends BaseModel> extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * 空数据
     */
    @BindView(R.id.null_text_message)
    TextView nullTextMessage;
    @BindView(R.id.null_pager)
    FrameLayout nullPager;
    /**
     * 列表控件
     */
    @BindView(R.id.x_listview)
    public XListView xListview;
    /**
     * toolbar 悬浮按钮
     */
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    /**
     * 错误布局
     */
    @BindView(R.id.again_request)
    TextView againRequest;
    @BindView(R.id.net_error_layout)
    LinearLayout netErrorLayout;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    /**
     * 填充参数
     */
    public HashMap<String, String> params;
    public BaseMyAdapter baseMyAdapter;
    /**
     * 当前页码
     */
    private int index = 1;
    /**
     * 分页页面大小
     */
    private int size = 20;
    /**
     * 类类型
     */
    public Class<T> cls;
    /**
     * 分页post请求路径
     */
    public String postUrl;
    /**
     * 分页get请求路径
     */
    public String getUrl;
    /**
     * 请求方式
     */
    public RequestType requestType = RequestType.POST;

    /**
     * 远程请求状态,是否有正在进行的请求
     */
    private boolean isLoading = false;

    @Override
    public Fragment getInstance() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public View initContentView() {
        return inflater.inflate(R.layout.listview_refresh_content, null);
    }

    public enum RequestType {
        POST, GET
    }

    public interface RequestFinishListener {
        void requestFinish(List list);
    }

    @Override
    public void initData() {
        // This fragment takes both the pull-down refresh and the pull-up load-more callbacks, and
        // both gestures are enabled.
        xListview.setXListViewListener(this);
        xListview.setPullLoadEnable(true);
        xListview.setPullRefreshEnable(true);
        //监听
        xListview.setOnItemClickListener(this);
        fab.setOnClickListener(fabClickListener);
        // A fresh empty map is made before onRequest runs, so a subclass can fill it there; each
        // call of initData drops any earlier entries.
        params = new HashMap<>();
        //请求数据
        onRequest();
    }

    @Override
    public void initOperation() {
        // A view keeps only one click listener, so whichever of this one and the binding's
        // listener is set last is the one that runs. This one retries without hiding
        // netErrorLayout.
        againRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl();
            }
        });
        //设置列表适配器
        xListview.setAdapter(baseMyAdapter);
    }

    /**
     * 发起请求
     */
    public abstract void onRequest();


    /**
     * toolbar 悬浮按钮点击监听
     */
    private View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFabClick(v);
        }
    };

    public abstract void onFabClick(View v);


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting index makes late callbacks for later pages drop their answer. The adapter
        // keeps its rows, and the next page 1 answer with data clears them.
        index = 1;
    }

    /**
     * 判断是否展示浮标
     */
    public void showOrHideFab(int v) {
        fab.setVisibility(v);
    }

    public void requestUrl() {
        // The footer is set to loading before the busy check. An exception thrown while building
        // and sending the call is caught here and shown as server_exception.
        xListview.mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (isLoading)
            return;
        isLoading = true;
        try {
            request();
        } catch (Exception e) {
            e.printStackTrace();
            alert(R.string.server_exception);
        }

    }

    /**
     * Dispatches on requestType; any value other than POST goes to the GET path.
     */
    public void request() throws Exception {
        if (RequestType.POST.equals(requestType)) {
            requestByPost();
        } else {
            requestByGet();
        }
    }

    @OnClick({R.id.again_request})
    public void onClick(View view) {
        // Hides the error layout before retrying the same page, since index does not move on
        // failure; onError shows it again if the retry also fails.
        if (view.getId() == R.id.again_request) {
            netErrorLayout.setVisibility(View.GONE);
            requestUrl();
        }
    }

    /**
     * Sends params plus page and count as a form POST, e.g. index 2 sends page=2 and count=20, and
     * handles the answer on the callback.
     */
    private void requestByPost() throws Exception {
        PostFormBuilder builder = OkHttpUtils.post().url(postUrl);
        for (String key : params.keySet()) {
            builder.addParams(key, params.get(key));
        }
        builder.addParams("page", String.valueOf(index));
        builder.addParams("count", String.valueOf(size));
        // The page asked for. A refresh since then has reset index, and this answer is then stale.
        final int page = index;
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (page != index)
                    return;
                // Clearing isLoading lets the next pull or retry send again, and onLoad stops the
                // running animation.
                isLoading = false;
                netErrorLayout.setVisibility(View.VISIBLE);
                onLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                if (page != index)
                    return;
                netErrorLayout.setVisibility(View.GONE);
                // isLoading is cleared before the body is parsed, and nothing in this method
                // catches a parse or cast exception.
                isLoading = false;
                onLoad();
                BaseModel baseModel = JSONHelper.fromJSONObject(response, cls);
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        if (baseModel.getData() != null && ((List) baseModel.getData()).size() > 0) {
                            // This is how a refresh replaces the list: e.g. 35 rows shown,
                            // refresh, page 1 brings 20 rows, and the list becomes those 20 with
                            // index at 2. An empty page 1 leaves the old rows and shows nullPager.
                            if (index == 1)
                                baseMyAdapter.dataList.clear();
                            baseMyAdapter.addList((List) baseModel.getData());
                            baseMyAdapter.notifyDataSetChanged();
                            nullPager.setVisibility(View.GONE);
                            // Advances only after rows arrive, so the next load-more asks for the
                            // following page.
                            index++;
                            Log.i("index:  " + index, " ++++addOhterInfo++++++");
                            // Fewer rows than size ends paging: the footer shows no_data and stops
                            // taking clicks.
                            if (((List) baseModel.getData()).size() < size) {
                                nullPager.setVisibility(View.GONE);
                                xListview.mFooterView.mHintView.setText(R.string.no_data);
                                xListview.mFooterView.setClickable(false);
                            }

                        }  else {
                            // An empty page 1 shows the empty pager; an empty later page only
                            // marks the end in the footer.
                            if (index == 1) {
                                nullPager.setVisibility(View.VISIBLE);
                            } else {
                                nullPager.setVisibility(View.GONE);
                                xListview.mFooterView.mHintView.setText(R.string.no_data);
                                xListview.mFooterView.setClickable(false);
                            }
                        }
                    }else
                        alert(baseModel.getMsg());
                }else {
                    // A body that parses to null is treated like a network failure.
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same flow as requestByPost, with params, page and count sent in the query string.
     */
    private void requestByGet() throws Exception {
        GetBuilder getBuilder = OkHttpUtils.get().url(getUrl);
        for (String key : params.keySet()) {
            getBuilder.addParams(key, params.get(key));
        }
        getBuilder.addParams("page", String.valueOf(index));
        getBuilder.addParams("count", String.valueOf(size));
        final int page = index;
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (page != index)
                    return;
                isLoading = false;
                netErrorLayout.setVisibility(View.VISIBLE);
                onLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                if (page != index)
                    return;
                netErrorLayout.setVisibility(View.GONE);
                isLoading = false;
                onLoad();
                BaseModel baseModel = JSONHelper.fromJSONObject(response, cls);
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        // A success answer is handled as in requestByPost, and here the footer's
                        // progress bar is also hidden when paging ends.
                        if (baseModel.getData() != null && ((List) baseModel.getData()).size() > 0) {
                            if (index == 1)
                                baseMyAdapter.dataList.clear();
                            baseMyAdapter.addList((List) baseModel.getData());
                            baseMyAdapter.notifyDataSetChanged();
                            nullPager.setVisibility(View.GONE);
                            index++;
                            if (((List) baseModel.getData()).size() < size) {
                                nullPager.setVisibility(View.GONE);
                                xListview.mFooterView.mHintView.setText(R.string.no_data);
                                xListview.mFooterView.mProgressBar.setVisibility(View.GONE);
                                xListview.mFooterView.setClickable(false);
                            }
                        } else {
                            if (index == 1) {
                                nullPager.setVisibility(View.VISIBLE);
                            } else {
                                nullPager.setVisibility(View.GONE);
                                xListview.mFooterView.mHintView.setText(R.string.no_data);
                                xListview.mFooterView.mProgressBar.setVisibility(View.GONE);
                                xListview.mFooterView.setClickable(false);
                            }
                        }
                    }else
                        alert(baseModel.getMsg());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        xListview.setRefreshTime();
        xListview.removeFooterView(xListview.mFooterView);
        // Resets paging but keeps the current rows; they are replaced when page 1 comes back with
        // data. A request still under way no longer holds it back, and its answer is dropped as
        // stale.
        index = 1;
        isLoading = false;
        requestUrl();
    }

    @Override
    public void onLoadMore() {
        Log.i("PagerTag", " Pages************************" + index);
        requestUrl();
    }

    @Override
    public void onLoad() {
        xListview.stopRefresh();
        xListview.stopLoadMore();
        xListview.setRefreshTime();

    }


    public XListView getxListview() {
        return xListview;
    }


}
