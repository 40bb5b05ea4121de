/*
 * Shows the user's saved bank cards from the server and lets them add or delete cards. When
 * started with the IsSelect extra, it instead lets them pick one card to hand back to the caller.
 * onCreate builds the views, reads that mode flag and requests the list. Every network reply
 * arrives in a StringCallback that checks the result code: "200" means success and "401" sends the
 * user to LoginActivity. Each successful load replaces cardList and cardAdapter whole, and both
 * item taps and deletes index cardList by list position, so they rely on the rows shown coming
 * from the last load.
 */
package com.branoza.pyt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.branoza.pyt.bean.BankListInfo;
import com.branoza.pyt.bean.ResultBankListData;
import com.branoza.pyt.bean.ResultData;
import com.branoza.pyt.bean.ResultIsRealNameData;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyBankCardActivity extends AppCompatActivity {

    ListView cardListView;
    ImageView backButton;
    Button addCardButton;

    /**
     * Last card list received from the server; it stays null until the first successful load.
     */
    List<BankListInfo> cardList;

    /**
     * Dialog from the most recent long press; its button handlers dismiss it through this field
     * rather than the dialog argument they are given.
     */
    AlertDialog dialog;

    BankCardListAdapter cardAdapter;

    /**
     * Set in initView from the IsSelect intent extra, defaulting to false when the extra is
     * absent.
     */
    private boolean cardSelect = false;       // true时点击Item把所选银行卡作为结果返回，false时点击Item没反应

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);

        initView();
        loadCardList();
    }

    void initView() {
        cardListView = findViewById(R.id.bankcard_listview);
        addCardButton = findViewById(R.id.add_bankcard_btn);
        backButton = findViewById(R.id.back_top);

        initListeners();
        // In select mode the tapped card goes back to the caller under the IntentFlag.Object key
        // with RESULT_OK, and the screen closes.
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cardSelect) {
                    BankListInfo info = cardList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra(IntentFlag.Object, info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Returning true consumes the long press, so the item click listener does not also fire
        // for the same touch.
        cardListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("长按删除", "长安删除");
                initAlertDialog(position);
                return true;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            cardSelect = intent.getBooleanExtra(IntentFlag.IsSelect, false);
        }
    }

    void initListeners () {
        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRealName();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adding a card first asks the server whether real-name verification is done. An isRelName of
     * 0 opens RealNameAuthenticationActivity with FLAG_ACTIVITY_NO_HISTORY, so that screen is kept
     * out of the back stack; any other value opens AddBankCardActivity. A 401 code opens login and
     * closes this screen. Other codes and network errors are only logged.
     */
    void checkRealName() {
        OkHttpUtils
                .get()
                .url("https://www.mall.example/ppgMobileShop/user/isRelName")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("相应成功", response);
                        ResultIsRealNameData resultData = JSONHelper.fromJSONObject(response, new TypeToken<ResultIsRealNameData>() {
                        }.getType());
                        Log.v("哈哈哈哈哈哈哈code", resultData.code);
                        if (resultData.code.equals("200")) {
                            if(resultData.result.isRelName == 0){
                                Intent intent = new Intent(MyBankCardActivity.this, RealNameAuthenticationActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MyBankCardActivity.this, AddBankCardActivity.class);
                                startActivity(intent);
                            }
                        } else if (resultData.code.equals("401")) {
                            Intent intent = new Intent(MyBankCardActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Called from onCreate, onRestart and after a successful delete. On "200" it swaps in the new
     * list and a fresh adapter. On "401" it opens login, shows the server message and finishes.
     * Other codes leave the current list untouched.
     */
    void loadCardList() {
        OkHttpUtils
                .get()
                .url("https://www.mall.example/ppgMobileShop/user/getUserCardList")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("相应成功", response);
                        ResultBankListData resultData= JSONHelper.fromJSONObject(response, new TypeToken<ResultBankListData>(){}.getType());

                        // 如果是登录验证异常的话，转登录页面重新登录
                        if(resultData.code.equals("200")){
                            cardList = resultData.result;
                            cardAdapter = new BankCardListAdapter(MyBankCardActivity.this,resultData.result);
                            cardListView.setAdapter(cardAdapter);
                        } else if(resultData.code.equals("401")){
                            Intent intent = new Intent(MyBankCardActivity.this, LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(MyBankCardActivity.this,resultData.message,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * Deletion is a PUT that sets status 0 on the card at the given row, so row 2 sends the id of
     * cardList.get(2). On "200" the whole list is fetched again instead of the row being removed
     * locally.
     */
    void deleteCard(int position) {
        Map map = new HashMap<String, String>();
        map.put("id", cardList.get(position).id);
        map.put("status", 0);
        // The raw Map lets the Integer status sit beside the String id, so both are serialized
        // into the same JSON object.
        String requestBody = JSONHelper.toJSONString(map);      //生成要发送的Json串

        OkHttpUtils
                .put()
                .url("https://www.mall.example/ppgMobileShop/user/updateUserCard")
                .addHeader("token", ApplicationContext.token)
                .requestBody(requestBody)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("相应成功", response);
                        ResultData resultData = JSONHelper.fromJSONObject(response, new TypeToken<ResultData>(){}.getType());
                        if(resultData.code.equals("200")){
                            loadCardList();     //删除成功，刷新一下cardList
                        } else if (resultData.code.equals("401")){
                            Intent intent = new Intent(MyBankCardActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(MyBankCardActivity.this, resultData.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * position is final so both anonymous listeners can capture it. Confirm deletes, then
     * dismisses; cancel only dismisses.
     */
    private void initAlertDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("删除银行卡")
                .setMessage("\n确定删除此银行卡？");

        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCard(position);
                MyBankCardActivity.this.dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyBankCardActivity.this.dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadCardList();
    }

}
