/*
 * Loads the notice list from the server when the screen starts, and opens a detail screen for the
 * tapped notice. initData sets up the header, adapter and click listener, and initListener then
 * calls requestNotice. Its callback stores the returned list in notices and gives it to the
 * adapter. The click listener reads the same notices field, so a tap maps to the list the adapter
 * last received. Code 401 sends the user to login and closes this screen.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterNotice;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.model.ModelNotice;
import com.branoza.pyt.model.ModelNoticeJson;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class NoticeListActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;

    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.listview)
    ListView listview;

    /**
     * Set from the server response; null until the first successful load.
     */
    List<ModelNotice> notices;

    AdapterNotice adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notice_list);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_title.setText("公告推荐列表");

        // notices is still null when the adapter is built; the data arrives through setData once
        // the request returns.
        adapter = new AdapterNotice(activity, notices);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, NoticeDetailActivity.class);
                // The whole notice is passed as a Serializable extra under "Object", the key
                // NoticeDetailActivity reads.
                intent.putExtra("Object", notices.get(position));
                activity.startActivity(intent);
            }
        });

    }

    @Override
    protected void initListener() {
        // Runs the only load; this screen has no refresh, so the list is fetched once per launch.
        requestNotice();
    }

    private void requestNotice(){

        // Unlike the collect list, this request sends no token header and no paging parameters.
        OkHttpUtils
                .get()
                .url("https://www.mall.example/ppgMobileShop/notice/getNotice")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                ModelNoticeJson json = JSONHelper.fromJSONObject(response, ModelNoticeJson.class);
                                if (json != null) {
                                    // Only code 200 with a non-null data list updates the adapter;
                                    // any code other than 200 or 401 leaves the list as it is.
                                    if (json.getCode() == 200) {
                                        notices = json.getData();
                                        if(notices != null)
                                            adapter.setData(notices);
                                    }  else if (json.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }
}
