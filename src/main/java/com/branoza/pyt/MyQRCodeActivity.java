/*
 * Shows the user's own QR code using two chained requests. loadUserInfo fetches the user's id and,
 * only on a "200" reply, calls loadQRCode. loadQRCode asks the server to render an image of a
 * login link carrying that id. The image comes back as Base64 text, which is decoded into a Bitmap
 * for the ImageView. A "401" reply shows an expiry toast and opens LoginActivity without closing
 * this screen; network errors are only logged.
 */
package com.branoza.pyt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.branoza.pyt.bean.ResultQRCodeData;
import com.branoza.pyt.bean.ResultUserInfoData;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyQRCodeActivity extends AppCompatActivity {

    ImageView backButton;
    ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);

        initView();
        loadUserInfo();
    }

    void initView() {
        backButton = findViewById(R.id.back_top);
        qrCodeImage = findViewById(R.id.QRCode_img);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The user id becomes the relId query value of the encoded link, with relType fixed at 2 and
     * the requested height at 200. The server returns the picture as Base64 in result.data.
     */
    void loadQRCode(String userId) {
        OkHttpUtils
                .get()
                .url("https://www.mall.example/ppgMobileShop/qrCode/make")
                .addHeader("token", ApplicationContext.token)
                .addParams("content", "http://wap.mall.example/#/login?relId=" + userId + "&relType=2")
                .addParams("height", "200")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("相应成功", response);
                        ResultQRCodeData resultData= JSONHelper.fromJSONObject(response, new TypeToken<ResultQRCodeData>(){}.getType());
                        // BitmapFactory.decodeByteArray returns null when the bytes are not a
                        // decodable image, and setting a null bitmap leaves the ImageView empty.
                        if(resultData != null && "200".equals(resultData.code)){
                            byte[] imageBytes = Base64.decode(resultData.result.data,Base64.DEFAULT);
                            Bitmap bitmap =  BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length);

                            qrCodeImage.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * POST carrying only the token header; its reply supplies the id that the QR request needs.
     */
    void loadUserInfo() {
        OkHttpUtils
                .post()
                .url("https://www.mall.example/ppgMobileShop/user/getUserInfo")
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
                        ResultUserInfoData resultData= JSONHelper.fromJSONObject(response, new TypeToken<ResultUserInfoData>(){}.getType());

                        // Both the parsed object and its code are checked first, so an unparsable
                        // body is dropped without a message.
                        if(resultData != null && resultData.code != null){
                            if(resultData.code.equals("200")){
                                loadQRCode(resultData.result.userId);
                            } else if (resultData.code.equals(("401"))){
                                Toast.makeText(MyQRCodeActivity.this, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MyQRCodeActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }
}
