/*
 * Signs a user in by phone number with a two-step code check: first an image captcha loaded from
 * the server, then an SMS code. On start it copies any saved token into ApplicationContext.token
 * and fetches a captcha. The captcha reply supplies imgKey. The SMS request sends imgKey back with
 * the typed image code and, on success, stores smsId. The login request then sends smsId with the
 * typed SMS code. A successful login saves the returned token, opens MainActivity and closes this
 * screen; imgKey and smsId are shared between the callbacks, so each request depends on the
 * earlier step having set them.
 */
package com.branoza.pyt;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.branoza.pyt.bean.ResultLoginData;
import com.branoza.pyt.bean.SendMessage;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.WebViewActivity;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

//登录
public class LoginActivity extends AppCompatActivity {

    ImageView captchaImage;             //验证码图片
    EditText phoneNumberEdit;           //手机号码
    EditText imageCodeEdit;             //图片验证码
    EditText smsCodeEdit;               //短信验证码
    Button getSmsButton;                //获取验证码
    Button loginButton;                 //登录功能
    TextView serviceText;               //客服
    /**
     * Set by each successful captcha load and sent with the SMS request; it is null until the
     * first captcha reply arrives.
     */
    String imgKey;                      //验证码图片标识
    /**
     * Set only when an SMS request returns code 200 with an sms_id, and sent as sms_id by login();
     * it is null until then.
     */
    String smsId;                       //短信验证码标识
    /**
     * Seconds left before the SMS button is enabled again; it counts down from 60 and is reset to
     * 60 when it reaches 0.
     */
    int countdown = 60;                 //获取验证码按钮倒计时
    /**
     * Created on the main thread together with the activity, so the countdown ticks posted to it
     * run on the main thread and can update the button.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before the listeners are attached, because it assigns the view fields they use.
        initViews();
        getSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("getsms","获取验证码");
                // 检查手机号码的格式是否正确
                String phone = phoneNumberEdit.getText().toString();
                // Length is checked first so a wrong-length number gets its own message; the regex
                // then checks the mobile prefix and that exactly eight digits follow, e.g.
                // 13812345678 matches as prefix 138 followed by 12345678.
                if(phone.length()==11){
                    String telRegex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(18[0-9])|(19[0-9])|(17[0-9])|(147,145))\\d{8}$";
                    Pattern p= Pattern.compile(telRegex);
                    Matcher m=p.matcher(phone);
                    if(m.matches()){
                        requestSms();
                    }else{
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(LoginActivity.this, "手机号码位数有误",Toast.LENGTH_SHORT).show();
                }

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // Tapping the captcha image fetches a new one, which also replaces imgKey.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });

        serviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer-service page in the app's web view screen; the address is
                // passed under IntentFlag.WebViewUrl.
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra(IntentFlag.WebViewUrl,"https://wap.shop.example/pytuan/service.html");
                startActivity(intent);
            }
        });
    }

    void initViews(){
        phoneNumberEdit = findViewById(R.id.phone_number_text);
        imageCodeEdit = findViewById(R.id.yanzhengma_text);
        smsCodeEdit = findViewById(R.id.sms_text);
        captchaImage = findViewById(R.id.yzm_img);
        getSmsButton = findViewById(R.id.get_sms_btn);
        loginButton = findViewById(R.id.login_btn);
        serviceText = findViewById(R.id.textview_service);


        int status = getIntent().getIntExtra("status", 1);

        if (status == 0) {
            Intent intent = new Intent(this, MainActivity.class);
        }
        //读取保存的token登录
        String token = getSavedToken();
        // Only a non-empty saved token replaces ApplicationContext.token; otherwise the value it
        // already holds is kept.
        if (token != null && token.length() > 0) {
            ApplicationContext.token = token;
        }
        // Fetches the first captcha so that imgKey is set before the user asks for an SMS.
        loadCaptcha(); //加载验证码
    }

    //加载验证码
    void loadCaptcha(){
        // Asynchronous GET; JSONHelper parses the reply into ResultDataYanzhengma, whose result
        // carries the image as Base64 text together with its imgKey.
        OkHttpUtils
                .get()
                .url("https://www.shop.example/ppgMobileShop/user/VC")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("相应成功",response);
                        ResultDataYanzhengma resultDataYanzhengma = JSONHelper.fromJSONObject(response,
                                new TypeToken<ResultDataYanzhengma>(){}.getType());
                        // The view and imgKey change only when the reply has both a result and an
                        // image; otherwise the old image and key stay and a connection-error toast
                        // is shown.
                        if(resultDataYanzhengma.result!=null&&resultDataYanzhengma.result.baseImg!=null){
                            byte[] bitmapArray;
                            // Turns the Base64 text into raw image bytes, which BitmapFactory then
                            // decodes into a bitmap using the whole array.
                            bitmapArray = Base64.decode(resultDataYanzhengma.result.baseImg, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                            captchaImage.setImageBitmap(bitmap);
                            imgKey = resultDataYanzhengma.result.imgKey;
                        }else{
                            Toast.makeText(LoginActivity.this, "服务器连接错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //请求获取短信
    void requestSms(){
        Log.v("jj",phoneNumberEdit.getText().toString());
        Log.v("jj",imageCodeEdit.getText().toString());
        Log.v("jj",String.valueOf(imgKey));
        // Builds the JSON body from the typed phone number, the typed image code and the imgKey of
        // the captcha on screen.
        Map<String,String> jsonMap = new HashMap<>();
        jsonMap.put("username",phoneNumberEdit.getText().toString());
        jsonMap.put("imgCode",imageCodeEdit.getText().toString());
        jsonMap.put("imgKey",imgKey);
        JSONObject jsonObject = new JSONObject(jsonMap);


        // Posts the body as JSON; the reply is parsed into SendMessage, and its code selects the
        // branch below.
        OkHttpUtils
                .postString()
                .url("https://www.shop.example/ppgMobileShop/user/verfiyCodeNew")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.v("想应失败",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("想应成功",response);
                        SendMessage sendMessage = JSONHelper.fromJSONObject(response,
                                new TypeToken<SendMessage>(){}.getType());
                        // A reply that does not parse, or that has no code, gives the user no
                        // feedback.
                        if(sendMessage!=null&&sendMessage.code!=null){
                            //请求成功
                            if(sendMessage.code.equals("200")){
                                if(sendMessage.result!=null){
                                    if(sendMessage.result.sms_id!=null){
                                        Toast.makeText(LoginActivity.this, sendMessage.message, Toast.LENGTH_SHORT).show();
                                        // Kept for login(), which must send this same sms_id along
                                        // with the code the user types.
                                        smsId = sendMessage.result.sms_id;
                                        // Disabling the button blocks another request while the
                                        // countdown runs.
                                        getSmsButton.setEnabled(false);
                                        getSmsButton.setText("获取验证码(" + countdown + ")");
                                        // Each tick lowers countdown by one and posts itself again
                                        // one second later until countdown reaches 0. Starting at
                                        // 60, the button shows (60), (59) ... (1) and is enabled
                                        // again about 60 seconds after the reply.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                countdown --;
                                                getSmsButton.setText("获取验证码(" + countdown + ")");
                                                if (countdown == 0) {
                                                    getSmsButton.setEnabled(true);
                                                    getSmsButton.setText("获取验证码");
                                                    // Reset so that the next successful request starts a
                                                    // new 60-second countdown.
                                                    countdown = 60;
                                                }else if (countdown > 0) {
                                                    handler.postDelayed(this, 1000);
                                                }
                                            }
                                        }, 1000);
                                    }
                                    Toast.makeText(LoginActivity.this, sendMessage.message, Toast.LENGTH_SHORT).show();
                                }
                             //参数错误时重新获取验证码
                            }else if(sendMessage.code.equals("400")){
                                // A 400 reply loads a new captcha, so the user retries with a new
                                // image and a new imgKey.
                                loadCaptcha();
                                Toast.makeText(LoginActivity.this, sendMessage.message, Toast.LENGTH_SHORT).show();
                            }else if(sendMessage.code.equals("401")){
                                Toast.makeText(LoginActivity.this, sendMessage.message, Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(LoginActivity.this, sendMessage.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    //登录
    void login(){

        // The map holds Object values so that platform goes out as a JSON number while relType
        // goes out as a string.
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("username",phoneNumberEdit.getText().toString());
        jsonMap.put("relId",null);
        jsonMap.put("relType","2");
        // smsId comes from the last successful SMS request and is still null if none has
        // succeeded.
        jsonMap.put("sms_id",smsId);
        jsonMap.put("verfiy_code",smsCodeEdit.getText().toString());
        jsonMap.put("platform",2);
        JSONObject jsonObject = new JSONObject(jsonMap);


        OkHttpUtils
                .postString()
                .url("https://www.shop.example/ppgMobileShop/user/verfiyCodeLogin")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.v("想应失败",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("想应成功",response);


                        // The reply is parsed into ResultLoginData, and only code "200" counts as
                        // success.
                        ResultLoginData loginData =JSONHelper.fromJSONObject(response,
                                new TypeToken<ResultLoginData>(){}.getType());

                        //登录成功跳转
                        if(loginData!=null&&"200".equals(loginData.code)){
                            // Saves the token and sets ApplicationContext.token before
                            // MainActivity starts, so the token is already in place for the next
                            // screen.
                            saveToken(loginData.result.token);
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing takes the login screen off the back stack, so pressing
                            // back in MainActivity does not return here.
                            finish();

                        }else{
                            // Shows the server's message when there is one, and falls back to a
                            // connection-error text when parsing fails or the message is missing.
                            Toast.makeText(LoginActivity.this, loginData!=null&&loginData.message!=null?loginData.message:"服务器连接错误", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    //获取保存的token
    String getSavedToken() {
        // Reads from the private "login" preferences file; the result is null when no token has
        // been saved.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        return sp.getString("token", null);
    }

    //保存token
    void saveToken(String token) {
        ApplicationContext.token = token;
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", token);
        // commit writes synchronously, so the token is stored before the login flow moves on to
        // MainActivity.
        editor.commit();
    }


}
