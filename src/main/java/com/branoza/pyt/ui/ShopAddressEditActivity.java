/*
 * Lets the user fill in a receiver's name, phone, region and street address, then saves it to the
 * shop server either as a new address or as an update of one passed in. initView reads the launch
 * extras and fills the form. Tapping the region row opens RegionSelectActivity, whose result lands
 * in onActivityResult and replaces the shown region and its code. Tapping save routes by isAdd to
 * addrAdd or addrEdit, which read the fields back, check them, build the JSON body from
 * currentAddress and send it with the token from ApplicationContext. A 200 reply ends the screen
 * with RESULT_OK so the caller can reload, and a 401 reply sends the user to LoginActivity.
 */
package com.branoza.pyt.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelUserAddress;
import com.branoza.pyt.model.ModelUserAddressJson;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class ShopAddressEditActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.linearlayout_region)
    LinearLayout linearlayout_region;
    @BindView(R.id.edittext_name)
    EditText edittext_name;
    @BindView(R.id.edittext_phone)
    EditText edittext_phone;
    @BindView(R.id.textview_region)
    TextView textview_region;
    @BindView(R.id.edittext_addr)
    EditText edittext_addr;
    @BindView(R.id.textview_save)
    TextView textview_save;

    /**
     * Working copies of the form values: initView seeds them from the passed-in address, and the
     * save methods overwrite them from the text fields before checking.
     */
    String receiverName = "";
    String receiverPhone = "";
    /**
     * Starts as the prompt shown in the region row until a passed-in address or a picker result
     * replaces it. Whatever it holds at save time is sent as the province field.
     */
    String region = "选择收货地址省市区";
    String detailAddress = "";

    /**
     * Set from the passed-in address and replaced by the region picker's result. A new address
     * is refused until a region is picked on this screen.
     */
    String regionCode = "";

    /**
     * Taken from the IsAdd extra, which defaults to true, so a launch without extras (as from the
     * list screen's add row) creates a new address.
     */
    boolean isAdd = true;
    /**
     * Request code for the region picker; onActivityResult accepts only results that carry it.
     */
    private final static int RequestCodeRegion = 0;

    /**
     * Holds the address being edited when one is passed in. addrAdd replaces it with a fresh
     * object, while addrEdit writes into the passed-in one, so fields this screen never touches
     * are serialized as they arrived.
     */
    ModelUserAddress currentAddress;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_shop_address_edit);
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
        head_title.setText("编辑地址");

        // IsAdd picks add or edit, and Object carries the ModelUserAddress to edit. Null members
        // of that address leave the field defaults in place, except addressCode, which is copied
        // as is.
        Intent intent = getIntent();
        if (intent != null){
            isAdd = intent.getBooleanExtra("IsAdd", true);
            currentAddress = (ModelUserAddress) intent.getSerializableExtra("Object");
            if (currentAddress != null){
                if (currentAddress.name != null){
                    receiverName = currentAddress.name;
                }
                if (currentAddress.phone != null){
                    receiverPhone = currentAddress.phone;
                }
                // The province text is shown here, and its region code is kept for the save.
                if (currentAddress.province != null){
                    region = currentAddress.province;
                }
                regionCode = currentAddress.addressCode;
                if (currentAddress.address != null){
                    detailAddress = currentAddress.address;
                }
            }
        }

        // Pushes the working values into the views. With no address passed in, the name, phone and
        // street fields are empty and the region row shows the prompt.
        if (receiverName != null){
            edittext_name.setText(receiverName);
        }
        if (receiverPhone != null){
            edittext_phone.setText(receiverPhone);
        }
        if (region != null){
            textview_region.setText(region);
        }
        if (detailAddress != null){
            edittext_addr.setText(detailAddress);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the region picker counts; a cancelled picker leaves the previous
        // region and code untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodeRegion)
        {
            // The picker returns the code under CODE and the display text under Region. Both are
            // stored so the save sends the pair together.
            String code = data.getStringExtra("CODE");
            String region = data.getStringExtra("Region");
            this.regionCode = code;
            this.region = region;

            textview_region.setText(region);
        }
    }

    /**
     * Checks the string against the mobile pattern and shows a specific toast for each failure.
     * Example: 13912345678 passes; 1391234567 fails the length check; 12012345678 has the right
     * length but no allowed prefix, so it fails the pattern.
     */
    private boolean validatePhone(String phone){
        if (phone.length() != 11){
            Toast.makeText(activity, "手机号码位数有误", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The alternatives accept a leading 1, then a digit from 3 to 9, then any third digit, and
        // eight more digits make up the 11.
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(18[0-9])|(19[0-9])|(17[0-9])|(147,145))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(phone);
        if (!m.matches()){
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Saves a new address. Checks run in the order name, phone present, street address, region
     * code, then phone format. Only the first failure is reported, and any failure returns without
     * a request.
     */
    public void addrAdd(){
        receiverName = edittext_name.getText().toString();
        receiverPhone = edittext_phone.getText().toString();
        detailAddress = edittext_addr.getText().toString();

        //验证填写信息
        if (receiverName == null || receiverName.length() == 0){
            Toast.makeText(activity, "请填写姓名", Toast.LENGTH_SHORT).show();
        }
        else if (receiverPhone == null || receiverPhone.length() == 0){
            Toast.makeText(activity, "请填写手机号", Toast.LENGTH_SHORT).show();
        }
        else if (detailAddress == null || detailAddress.length() == 0){
            Toast.makeText(activity, "请填写地址", Toast.LENGTH_SHORT).show();
        }
        else if (regionCode == null || regionCode.length() == 0){
            Toast.makeText(activity, "请选择省市区", Toast.LENGTH_SHORT).show();
        }
        else{
            if (!validatePhone(receiverPhone)){
                return;
            }

            //增加用户收货地址
            currentAddress = new ModelUserAddress();

            currentAddress.name = receiverName;
            currentAddress.phone = receiverPhone;
            currentAddress.province = region;
            currentAddress.address = detailAddress;
            currentAddress.addressCode = regionCode;

            // If serialization yields null, nothing is sent and the screen stays as it is.
            String json = JSONHelper.toJSONString(currentAddress);
            if (json != null){
                // POSTs the JSON as a string body with the media type from IntentFlag and the
                // token header; the callback runs after the reply arrives.
                OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/ppgMobileShop/user/insertReceive")
                    .addHeader("token", ApplicationContext.token)
                    .mediaType(IntentFlag.MEDIA_TYPE)
                    .content(json)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged, so the user sees no message and
                            // can tap save again.
                            Log.i("error", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response != null){
                                Log.i("response", response);
                                try {
                                    // Insert replies are parsed as ModelUserAddressJson. A parse
                                    // failure falls into the empty catch, and any code other than
                                    // 200 or 401 is ignored.
                                    ModelUserAddressJson addressJson = JSONHelper.fromJSONObject(response, ModelUserAddressJson.class);
                                    if (addressJson != null){
                                        if (addressJson.getCode() == 200){
                                            Toast.makeText(activity, addressJson.getMsg(), Toast.LENGTH_SHORT).show();
                                            // RESULT_OK lets the list screen, which started this
                                            // one for a result, reload its addresses.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                        else if (addressJson.getCode() == 401){
                                            // On 401 the login screen opens on top. This screen is
                                            // not finished, so the form is still there on return.
                                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                                catch(Exception e){}
                            }
                        }
                    });
            }
        }
    }

    /**
     * Updates the passed-in address, with the same checks in the same order as addrAdd. It writes
     * into currentAddress, which was set from the Object extra.
     */
    public void addrEdit(){
        receiverName = edittext_name.getText().toString();
        receiverPhone = edittext_phone.getText().toString();
        detailAddress = edittext_addr.getText().toString();

        //验证填写信息
        if (receiverName == null || receiverName.length() == 0){
            Toast.makeText(activity, "请填写姓名", Toast.LENGTH_SHORT).show();
        }
        else if (receiverPhone == null || receiverPhone.length() == 0){
            Toast.makeText(activity, "请填写手机号", Toast.LENGTH_SHORT).show();
        }
        else if (detailAddress == null || detailAddress.length() == 0){
            Toast.makeText(activity, "请填写地址", Toast.LENGTH_SHORT).show();
        }
        else if (regionCode == null || regionCode.length() == 0){
            Toast.makeText(activity, "请选择省市区", Toast.LENGTH_SHORT).show();
        }
        else{
            if (!validatePhone(receiverPhone)){
                return;
            }

            //编辑用户收货地址
            currentAddress.status = 1;
            currentAddress.name = receiverName;
            currentAddress.phone = receiverPhone;
            currentAddress.province = region;
            currentAddress.address = detailAddress;
            currentAddress.addressCode = regionCode;

            String json = JSONHelper.toJSONString(currentAddress);
            if (json != null){
                // Sends the JSON with PUT as the request body, carrying the token header.
                OkHttpUtils.put()
                    .url("https://www.shop.example/ppgMobileShop/user/updateUserReceive")
                    .addHeader("token", ApplicationContext.token)
                    .requestBody(json)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("error", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response != null){
                                Log.i("response", response);
                                try {
                                    // Update replies are parsed as ModelInterfaceString; the 200
                                    // and 401 handling mirrors addrAdd.
                                    ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                    if (result != null){
                                        if (result.getCode() == 200){
                                            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                        else if (result.getCode() == 401){
                                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                                catch(Exception e){}
                            }
                        }
                    });
            }
        }
    }

    /**
     * Both views are wired here through the generated binding: the region row opens the picker,
     * and save runs the add or edit path.
     */
    @OnClick({R.id.linearlayout_region, R.id.textview_save})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.linearlayout_region:
            {
                // Started for a result under RequestCodeRegion, so the picked region comes back
                // through onActivityResult.
                Intent intent = new Intent(activity, RegionSelectActivity.class);
                activity.startActivityForResult(intent, RequestCodeRegion);
            }
            break;
            case R.id.textview_save:
            {
                if (isAdd){
                    addrAdd();
                }
                else{
                    addrEdit();
                }
            }
            break;
        }
    }
}
