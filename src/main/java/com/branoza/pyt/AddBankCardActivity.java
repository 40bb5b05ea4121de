/*
 * Runs a bank-card binding form. On create it fetches the signed-in user's profile and an image
 * captcha at the same time; their callbacks fill userInfo and imgKey. Requesting an SMS sends the
 * username, the typed captcha text and imgKey, then stores the returned sms_id in smsId and starts
 * a 60-second button countdown. Saving posts the card number, smsId, the profile's real name and
 * mobile, and the typed SMS code, so it relies on both earlier steps having succeeded. The profile
 * and save requests carry ApplicationContext.token as a header, while the captcha and SMS requests
 * send no token.
 */
package com.branoza.pyt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.pyt.bean.ResultAddBankData;
import com.branoza.pyt.bean.ResultUserInfoData;
import com.branoza.pyt.bean.SendMessage;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class AddBankCardActivity extends AppCompatActivity {

    TextView cardholderName;
    EditText bankCardNumber;
    TextView phoneNumber;
    EditText captchaInput;
    EditText smsInput;
    Button getSmsButton;
    Button saveButton;

    ImageView captchaImage;
    ImageView backButton;

    ResultUserInfoData userInfo;
    String imgKey;
    String smsId;

    /**
     * Seconds left before the SMS button is enabled again; the runnable posted in sendSms lowers
     * it once a second and sets it back to 60 when it reaches zero.
     */
    int countdown = 60;
    /**
     * Schedules the countdown ticks; Handler() binds to the looper of the thread that builds the
     * activity, which is the main thread, so the ticks may touch views.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initViews();
    }

    void initViews() {
        cardholderName = findViewById(R.id.cardholder_name);
        bankCardNumber = findViewById(R.id.bankcard_number);
        phoneNumber = findViewById(R.id.phone_number_edit_text);
        captchaInput = findViewById(R.id.yanzhengma_text);
        smsInput = findViewById(R.id.sms_text);
        getSmsButton = findViewById(R.id.get_sms_btn);
        saveButton = findViewById(R.id.save_bank_card_info_btn);
        captchaImage = findViewById(R.id.yzm_img);
        backButton = findViewById(R.id.back_top);
        // Both requests are asynchronous, so userInfo and imgKey stay null until their responses
        // arrive.
        loadUserInfo();
        refreshCaptcha();
        bindListeners();
    }

    void bindListeners() {
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new captcha replaces imgKey, so the next SMS request pairs the newly shown
                // image with its own key.
                refreshCaptcha();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankCard();
            }
        });
    }

    void loadUserInfo() {
        OkHttpUtils
                .post()
                .url("https://www.shop-api.example/ppgMobileShop/user/getUserInfo")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.v("相应成功", response);
                        // The anonymous TypeToken subclass keeps the generic type at runtime so
                        // JSONHelper can build a ResultUserInfoData.
                        Type type = new TypeToken<ResultUserInfoData>() {
                        }.getType();
                        userInfo = JSONHelper.fromJSONObject(response, type);
                        // userInfo is assigned whatever the code, but the views are filled only
                        // for "200".
                        if (userInfo.code.equals("200")) {
                            // Shows only the first character of relName followed by "**"; for a
                            // three-character name that is its first character plus "**". The full
                            // name is still sent by addBankCard.
                            cardholderName.setText(userInfo.result.relName.substring(0, 1) + "**");
                            phoneNumber.setText(userInfo.result.mobile);
                        }
                    }
                });
    }

    void refreshCaptcha() {
        OkHttpUtils
                .get()
                .url("https://www.shop-api.example/ppgMobileShop/user/VC")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.v("相应成功", response);
                        Type type = new TypeToken<ResultDataYanzhengma>() {
                        }.getType();
                        ResultDataYanzhengma yanzhengma = JSONHelper.fromJSONObject(response, type);
                        if (yanzhengma.code.equals("200")) {
                            // result.baseImg holds the image bytes as Base64. imgKey is updated
                            // only together with a successfully decoded image, so the key always
                            // belongs to the captcha on screen.
                            byte[] imageBytes = Base64.decode(yanzhengma.result.baseImg, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            captchaImage.setImageBitmap(bitmap);
                            imgKey = yanzhengma.result.imgKey;
                        }
                    }
                });
    }

    void sendSms() {
        Map<String, String> params = new HashMap<String, String>();
        // Before the profile has loaded, username is put as null instead of failing on userInfo.
        params.put("username", userInfo != null && userInfo.result != null ? userInfo.result.userName : null);
        params.put("imgCode", captchaInput.getText().toString());
        params.put("imgKey", imgKey);
        JSONObject jsonobj = new JSONObject(params);
        OkHttpUtils
                .postString()
                .url("https://www.shop-api.example/ppgMobileShop/user/verfiyCodeNew")
                .content(jsonobj.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.v("失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.v("成功", response);
                        Type type = new TypeToken<SendMessage>() {
                        }.getType();
                        SendMessage smessage = JSONHelper.fromJSONObject(response, type);
                        // On success the button is disabled, the countdown starts, the server
                        // message is shown, and smsId is kept for the save request.
                        if (smessage.code.equals("200")) {
                            Log.v("getsms", "获取短信验证码");
                            getSmsButton.setEnabled(false);
                            // The label shows 60 at once. Each tick one second later lowers it, so
                            // it reads 59, 58 and so on down to 0 after 60 seconds. At 0 the
                            // button is enabled again, its label is restored, and countdown is
                            // reset for the next request.
                            getSmsButton.setText("获取验证码(" + countdown + ")");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countdown--;
                                    getSmsButton.setText("获取验证码(" + countdown + ")");
                                    if (countdown == 0) {
                                        getSmsButton.setEnabled(true);
                                        getSmsButton.setText("获取验证码");
                                        countdown = 60;
                                    } else if (countdown > 0) {
                                        // The runnable posts itself again, so each tick schedules
                                        // the next one until zero ends the chain.
                                        handler.postDelayed(this, 1000);
                                    }
                                }
                            }, 1000);
                            Toast.makeText(AddBankCardActivity.this, smessage.message, Toast.LENGTH_SHORT).show();
                            // Sent as sms_id in addBankCard so the server can match the typed code
                            // to this message.
                            smsId = smessage.result.sms_id;
                            // Saving becomes possible once an SMS has been issued.
                            saveButton.setEnabled(true);
                        } else if (smessage.code.equalsIgnoreCase("401")) {
                            Toast.makeText(getApplicationContext(), "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            // started from the application context, so a new task is required
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplication().startActivity(intent);
                        } else {
                            Toast.makeText(AddBankCardActivity.this, smessage.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    void addBankCard() {
        Map<String, String> params = new HashMap<String, String>();
        // The body takes the card number and SMS code from the inputs, smsId from sendSms, and the
        // unmasked relName and mobile from userInfo, so userInfo must already hold a loaded
        // profile.
        params.put("cardNo", bankCardNumber.getText().toString());
        params.put("sms_id", smsId);
        params.put("userName", userInfo.result.relName);
        params.put("userPhone", userInfo.result.mobile);
        params.put("verfiy_code", smsInput.getText().toString());
        JSONObject jsonobj = new JSONObject(params);
        OkHttpUtils
                .postString()
                .url("https://www.shop-api.example/ppgMobileShop/user/addUserBankCard")
                .addHeader("token", ApplicationContext.token)
                .content(jsonobj.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.v("失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.v("成功", response);
                        Type type = new TypeToken<ResultAddBankData>() {
                        }.getType();
                        ResultAddBankData data = JSONHelper.fromJSONObject(response, type);
                        // On "200" the server message is shown and the screen closes. Any other
                        // code shows the message and keeps the form open, so the user can correct
                        // the input and try again.
                        if (data.code.equals("200")) {
                            Toast.makeText(AddBankCardActivity.this, data.message, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AddBankCardActivity.this, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }
}
