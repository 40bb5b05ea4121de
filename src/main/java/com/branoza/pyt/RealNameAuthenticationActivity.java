/*
 * Collects a real name and an ID card number, sends them as a JSON body in a PUT to the user-info
 * update service with the login token header, and branches on the response code. onCreate sets the
 * layout, initViews looks up the views and then calls setListeners, so the listeners rely on every
 * field already being found. On code "200" the user goes on to add a bank card and this screen
 * closes, on "401" the login screen opens, and any other code shows a failure toast. The token is
 * read from ApplicationContext.token at click time, not when the screen is created.
 */
package com.branoza.pyt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.pyt.bean.ResultUpdateUserInfo;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.WebViewActivity;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RealNameAuthenticationActivity extends AppCompatActivity {

    ImageView backButton;
    EditText nameInput;
    EditText idCardInput;
    Button certifyButton;
    TextView protocolText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        initViews();
    }

    /**
     * Must run after setContentView, because findViewById searches the content layout;
     * setListeners is called last so no listener sees an unset field.
     */
    void initViews() {
        backButton = findViewById(R.id.back_top);
        nameInput = findViewById(R.id.name);
        idCardInput = findViewById(R.id.id_card);
        certifyButton = findViewById(R.id.certification_btn);
        protocolText = findViewById(R.id.textview_service_protocol);
        setListeners();
    }

    void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameAuthenticationActivity.this.finish();
            }
        });

        certifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are read when the button is clicked and sent as typed; empty fields go
                // out as empty strings.
                final String str_name = nameInput.getText().toString();
                String str_id_card = idCardInput.getText().toString();
                Map<String, String> params = new HashMap<>();
                params.put("relName",str_name);
                params.put("idCard",str_id_card);
                // Gson turns the two-entry map into a flat JSON object keyed relName and idCard,
                // which becomes the request body.
                String json = new Gson().toJson(params);
                // Logs only the key names, not the entered values.
                Log.v("json急急急",params.keySet().toString());
                // The response is handled on the callback; onError does nothing, so a failed
                // request leaves the screen as it was.
                OkHttpUtils
                        .put()//
                        .url("https://www.mall.example/ppgMobileShop/user/updateUserInfo")//
                        .addHeader("token", ApplicationContext.token)//
                        .requestBody(json)
                        .build()//
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String result, int id) {
                                Log.v("相应成功", result);
                                // TypeToken captures the target type so JSONHelper can build a
                                // ResultUpdateUserInfo from the response text.
                                Type type = new TypeToken<ResultUpdateUserInfo>(){}.getType();
                                ResultUpdateUserInfo  resultUpdateUserInfo = JSONHelper.fromJSONObject(result, type);
                                Log.v("哈哈哈哈哈哈哈code",resultUpdateUserInfo.code);

                                // The server's own message is always shown first, then each branch
                                // below may add its own toast.
                                Toast.makeText(RealNameAuthenticationActivity.this, resultUpdateUserInfo.message, Toast.LENGTH_SHORT).show();
                                // The code is compared as a string; the "401" check ignores case,
                                // which makes no difference for digits.
                                if (resultUpdateUserInfo.code.equals("200")) {
                                    Toast.makeText(RealNameAuthenticationActivity.this,"认证成功",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(RealNameAuthenticationActivity.this,AddBankCardActivity.class);
                                    startActivity(intent);
                                    // Closing this screen means going back from the bank-card
                                    // screen does not return here.
                                    finish();
                                } else  if(resultUpdateUserInfo.code.equalsIgnoreCase("401")){
                                    Toast.makeText(getApplicationContext(), "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                                    // started from the application context, so a new task is required
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // This activity is not finished in the 401 branch, so it stays
                                    // beneath the login screen.
                                    getApplication().startActivity(intent1);
                                } else {
                                    Toast.makeText(RealNameAuthenticationActivity.this,"认证失败，请检查信息是否有误",Toast.LENGTH_SHORT).show();
                                }
                            }

                        });
            }
        });

        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Opens the in-app web view, passing the service agreement page address under the
                 // IntentFlag.WebViewUrl key.
                 Intent intent = new Intent(RealNameAuthenticationActivity.this,com.branoza.pyt.ui.WebViewActivity.class);
                 intent.putExtra(IntentFlag.WebViewUrl,"https://wap.mall.example/pytuan/service.html");
                 startActivity(intent);
            }
        });
    }
}
