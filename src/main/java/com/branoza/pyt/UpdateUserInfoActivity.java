/*
 * On screen setup, initView inflates the layout and finds the four views, and initData fills the
 * header and puts the profile's nickname in the field. initListener then wires the back and save
 * buttons. initData and initListener both use the view fields, so initView has to run first. Save
 * trims the text, rejects an empty result on the device and otherwise passes it to requestUpdate.
 * The request callback closes the screen on code 200, opens LoginActivity on 401 and shows the
 * server's message for any other code.
 */
package com.branoza.pyt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelUserInfo;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Edits the user's nickname. The profile comes in the "Object" extra; the new nickname goes to
 * user/updateUserInfo, and a saved change closes the screen with RESULT_OK so the caller reloads
 * the profile.
 */
public class UpdateUserInfoActivity extends MyBaseActivity {

    ImageView head_back;
    TextView head_title;
    EditText edittext_nickname;
    TextView textview_save;

    /**
     * This is null when the extra is missing; the field then starts empty, and nothing else here
     * reads it.
     */
    ModelUserInfo userInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_user_info);
        head_back = findViewById(R.id.head_back);
        head_title = findViewById(R.id.head_title);
        edittext_nickname = findViewById(R.id.edittext_nickname);
        textview_save = findViewById(R.id.textview_save);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_title.setText("修改资料");

        userInfo = (ModelUserInfo) getIntent().getSerializableExtra(IntentFlag.Object);
        if (userInfo != null && userInfo.nickName != null) {
            edittext_nickname.setText(userInfo.nickName);
        }
    }

    @Override
    protected void initListener() {
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textview_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and gets the
                // reminder toast instead of a request.
                String nickName = edittext_nickname.getText().toString().trim();
                if (nickName.length() == 0) {
                    Toast.makeText(activity, "请填写昵称", Toast.LENGTH_SHORT).show();
                } else {
                    requestUpdate(nickName);
                }
            }
        });
    }

    /**
     * Sends the changed field as JSON by PUT, the same way RealNameAuthenticationActivity sends
     * its fields to this endpoint.
     */
    private void requestUpdate(String nickName) {
        // Only nickName is sent, so the body is this one-key map as JSON, for example
        // {"nickName":"abc"}.
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        OkHttpUtils
                .put()
                .url("https://www.mall.example/ppgMobileShop/user/updateUserInfo")
                .addHeader("token", ApplicationContext.token)
                .requestBody(JSONHelper.toJSONString(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures get the same server_exception alert as a reply that
                        // can't be read.
                        alert(R.string.server_exception);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any exception in here, such as a reply that doesn't parse, ends in the
                        // server_exception alert.
                        try {
                            ModelInterfaceString modelJson = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                            if (modelJson.getCode() == 200) {
                                // RESULT_OK is set before finish so that the calling screen
                                // receives it.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else if (modelJson.getCode() == 401) {
                                // On 401 the login screen opens, but this screen is not finished,
                                // so it stays beneath the login screen.
                                Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Toast.makeText(activity, modelJson.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            alert(R.string.server_exception);
                        }
                    }
                });
    }
}
