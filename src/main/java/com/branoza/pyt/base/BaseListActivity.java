/*
 * Drives a paged list screen whose subclass supplies params, cls, the URLs and baseMyAdapter.
 * requestUrl sends page index with page size by POST or GET, depending on requestType. The
 * callback parses the answer into cls, appends the rows to baseMyAdapter and advances index. A
 * short or empty page marks the footer as having no more data. Pulling down (onRefresh) clears the
 * rows and restarts at page 1, while pulling up (onLoadMore) asks for the next page. isLoading
 * keeps a second request from starting until the first answers or a refresh resets it, and each
 * callback drops an answer whose page no longer matches index.
 */
package com.branoza.pyt.base;

import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 列表
 * Description: 带有XListView列表的基类
 */
public abstract class BaseListActivity<T extends BaseModel> extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * title布局控件
     */
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.menu)
    public ImageView menu;
    @BindView(R.id.tv_menu)
    public TextView tvMenu;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    /**
     * 空数据
     */
    @BindView(R.id.null_text_message)
    public TextView nullTextMessage;
    @BindView(R.id.null_pager)
    public FrameLayout nullPager;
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
    /**
     * Holds the rows shown in xListview: the callbacks append to its dataList and onRefresh clears
     * it, so a subclass must set it before the first request.
     */
    public BaseMyAdapter baseMyAdapter;
    /**
     * 填充参数
     */
    public HashMap<String, String> params;
    /**
     * 当前页码
     */
    private int index = 1;
    /**
     * 分页页面大小
     */
    private int size = 20;
    public boolean isOnRefresh = true;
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
    public RequestType requestType=RequestType.POST;

    /**
     * 远程请求状态,是否有正在进行的请求
     */
    private boolean isLoading = false;

    public enum RequestType {
        POST, GET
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
            onClickEvent(v);
        }
    };

    /**
     * Receives the clicks passed through fabClickListener.
     */
    public abstract void onClickEvent(View v);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Moving index back to 1 makes any callback still on its way for a later page fail the
        // page check and do nothing; e.g. a page 3 request finishing after destroy sees 3 != 1 and
        // returns.
        index = 1;
    }

    /**
     * 判断是否展示浮标
     */
    public void showOrHideFab(int v) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        fab.setVisibility(v);
    }

    /**
     * Sets the footer to loading before the busy check, so even a dropped call shows loading. Only
     * one request runs at a time, and isLoading is cleared only in the response and error
     * callbacks, or by a refresh.
     */
    public void requestUrl() {
        xListview.mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (isLoading)
            return;
        isLoading = true;
        // Any value other than POST goes to the GET path.
        if (RequestType.POST.equals(requestType)) {
            requestByPost();
        } else {
            requestByGet();
        }
    }

    @OnClick({R.id.again_request, R.id.back})
    public void onClick(View view) {
        // Back closes the screen, and retry hides the error layout and asks again for the same
        // page, since index is not advanced when a request fails.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.again_request:
                // Hidden before the retry so that a fresh failure can show it again from onError.
                netErrorLayout.setVisibility(View.GONE);
                requestUrl();
                break;
        }
    }

    /**
     * Builds a form POST from params plus page and count, e.g. index 3 sends page=3 and count=20,
     * and handles the answer on the callback.
     */
    private void requestByPost() {
        final PostFormBuilder builder = OkHttpUtils.post().url(postUrl);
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
                // Clearing isLoading lets the next pull or retry send again; index is unchanged,
                // so that retry asks for the same page.
                isLoading = false;
                netErrorLayout.setVisibility(View.VISIBLE);
                // Stops whichever header or footer animation started this request.
                onLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                if (page != index)
                    return;
                // isLoading is cleared before parsing, so a body that fails to parse or cast still
                // frees the next request; such exceptions end in the catch below and show
                // server_exception.
                try {
                    netErrorLayout.setVisibility(View.GONE);
                    isLoading = false;
                    onLoad();
                    BaseModel baseModel = JSONHelper.fromJSONObject(response, cls);
                    if (baseModel != null) {
                        if (baseModel.isSuccess()) {
                            // A non-empty page is appended to the rows already shown.
                            if (baseModel.getData() != null && ((List) baseModel.getData()).size() > 0) {
                                baseMyAdapter.dataList.addAll((List) baseModel.getData());
                                baseMyAdapter.notifyDataSetChanged();
                                nullPager.setVisibility(View.GONE);
                                // Moves to the next page only after rows arrive; e.g. page 1 with
                                // 20 rows leaves index at 2, so the next load-more asks for page
                                // 2.
                                index++;
                                Log.i("index:  " + index, " ++++addOhterInfo++++++");
                                // A short page is the last one: the footer shows no_data, hides
                                // its progress bar and stops taking clicks. requestUrl resets the
                                // footer to loading on the next pull.
                                if (((List) baseModel.getData()).size() < size) {
                                    nullPager.setVisibility(View.GONE);
                                    xListview.mFooterView.mHintView.setText(R.string.no_data);
                                    xListview.mFooterView.mProgressBar.setVisibility(View.GONE);
                                    xListview.mFooterView.setClickable(false);
                                }
                            } else {
                                // An empty answer on page 1 means the list has no data at all, so
                                // the empty pager shows; on a later page it only marks the end in
                                // the footer.
                                if (index == 1) {
                                    nullPager.setVisibility(View.VISIBLE);
                                } else {
                                    nullPager.setVisibility(View.GONE);
                                    xListview.mFooterView.mProgressBar.setVisibility(View.GONE);
                                    xListview.mFooterView.mHintView.setText(R.string.no_data);
                                    xListview.mFooterView.setClickable(false);
                                }
                            }
                        }else
                            alert(baseModel.getMsg());
                    }else
                        netErrorLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    alert(R.string.server_exception);
                }
            }
        });
    }

    /**
     * Same flow as requestByPost, with params, page and count sent in the query string.
     */
    private void requestByGet() {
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
                try {
                    netErrorLayout.setVisibility(View.GONE);
                    isLoading = false;
                    onLoad();
                    BaseModel baseModel = JSONHelper.fromJSONObject(response, cls);
                    if (baseModel != null) {
                        // A success answer is handled the same way as in requestByPost: rows
                        // appended, index advanced, the footer closed on a short or empty page.
                        if (baseModel.isSuccess()) {
                            if (baseModel.getData() != null && ((List) baseModel.getData()).size() > 0) {
                                baseMyAdapter.dataList.addAll((List) baseModel.getData());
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
                } catch (Exception e) {
                    e.printStackTrace();
                    alert(R.string.server_exception);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        xListview.setRefreshTime();
        // Rows are cleared and paging restarts at page 1 before the request is sent. A request
        // still under way no longer holds it back, and its answer is dropped as stale.
        xListview.removeFooterView(xListview.mFooterView);
        index = 1;
        baseMyAdapter.dataList.clear();
        isLoading = false;
        requestUrl();
    }

    @Override
    public void onLoadMore() {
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
