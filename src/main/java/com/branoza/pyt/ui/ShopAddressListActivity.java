/*
 * Shows the user's saved delivery addresses from the server and works either as a picker or as a
 * manager. initData fetches the list, and the reply replaces addressList and refreshes the
 * adapter. In select mode, tapping an item returns that address to the caller. The add row and
 * goEdit open ShopAddressEditActivity for a result, and an OK result triggers a fresh fetch.
 */
package com.branoza.pyt.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterShoppingAddress;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelUserAddress;
import com.branoza.pyt.model.ModelUserAddressListJson;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ShopAddressListActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    /**
     * The adapter is created with addressList before any fetch, and each successful reply swaps in
     * the new list through setData.
     */
    AdapterShoppingAddress adapter;
    List<ModelUserAddress> addressList;

    /**
     * Shared by the add row and goEdit, so an OK result from either path reloads the list.
     */
    private final static int RequestCodeAdd = 0;

    /**
     * Read from the IsSelect extra, which defaults to false; when false, item taps do nothing.
     */
    boolean isSelect;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_shop_address_list);
    }

    @Override
    protected void initView() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("收货地址");

        adapter = new AdapterShoppingAddress(activity, addressList);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is looked up in addressList, which the latest fetch keeps in
                // step with the adapter's data.
                if (isSelect){
                    Intent intent = new Intent();
                    // The chosen address goes back under Object, the same extra name the edit
                    // screen reads.
                    intent.putExtra("Object", addressList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null){
            isSelect = intent.getBooleanExtra("IsSelect", false);
        }
    }

    @Override
    protected void initData() {
        requestAddressReceive();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodeAdd){
            requestAddressReceive();
        }
    }

    /**
     * Opens the edit screen in edit mode with the given address; its OK result reloads the list
     * via onActivityResult.
     */
    public void goEdit(ModelUserAddress address){
        Intent intent = new Intent(activity, ShopAddressEditActivity.class);
        intent.putExtra("IsAdd", false);
        intent.putExtra("Object", address);
        activity.startActivityForResult(intent, RequestCodeAdd);
    }

    /**
     * GETs the user's address list with the token header. Code 200 replaces the list and refreshes
     * the adapter, and 401 shows a re-login toast and opens LoginActivity. Other codes and parse
     * errors leave the current list as is, and network errors are only logged.
     */
    public void requestAddressReceive(){
        OkHttpUtils
            .get()
            .url("https://www.shop.example/ppgMobileShop/user/queryUserReceiveList")
            .addHeader("token", ApplicationContext.token)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("error", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("response", response);
                    try {
                        ModelUserAddressListJson addressJson = JSONHelper.fromJSONObject(response, ModelUserAddressListJson.class);
                        if (addressJson != null){
                            if (addressJson.getCode() == 200){
                                addressList = addressJson.getData();
                                adapter.setData(addressList);
                            }
                            else if (addressJson.getCode() == 401){
                                Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                            }
                        }
                    }
                    catch(Exception e){}
                }
            });
    }

    @OnClick(R.id.linearlayout)
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.linearlayout:
            {
                // No extras are sent, so the edit screen starts in add mode with empty fields.
                Intent intent = new Intent(activity, ShopAddressEditActivity.class);
                activity.startActivityForResult(intent, RequestCodeAdd);
            }
            break;
        }
    }
}
