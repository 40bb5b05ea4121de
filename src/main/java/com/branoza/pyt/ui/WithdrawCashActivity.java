/*
 * Lets the user withdraw cash from their account balance to a chosen bank card. When it starts, it
 * posts to the user-info endpoint and stores the balance in userInfo. The card row opens a card
 * picker, and the picked card lands in selectedBank through onActivityResult. The save button runs
 * withdrawConfirm, which checks the typed amount against limit, countStep, charge and the fetched
 * balance, then asks for confirmation before withdraw posts the request. Both userInfo and
 * selectedBank are filled by separate asynchronous paths, and confirmation is refused with a toast
 * until both are present.
 */
package com.branoza.pyt.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.branoza.pyt.MyBankCardActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.bean.BankListInfo;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelUserInfo;
import com.branoza.pyt.model.ModelUserInfoJson;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WithdrawCashActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_action)
    TextView head_action;
    @BindView(R.id.linearlayout_card)
    LinearLayout linearlayout_card;
    @BindView(R.id.textview_bank_card)
    TextView textview_bank_card;
    @BindView(R.id.textview_limit)
    TextView textview_limit;
    @BindView(R.id.edittext_ammount)
    EditText edittext_ammount;
    @BindView(R.id.textview_amount)
    TextView textview_amount;
    @BindView(R.id.textview_save)
    TextView textview_save;

    /**
     * Set only inside requestInfo's response handler; it stays null if that request fails, returns
     * a non-200 code or cannot be parsed, and then withdrawConfirm rejects every amount.
     */
    ModelUserInfo userInfo;

    /**
     * Passed to the card picker in onClick and matched in onActivityResult, so only that picker's
     * result updates selectedBank.
     */
    private static final int RequestCodeBankCard=0;

    /**
     * Held in a field so the button listeners, created before the dialog exists, can dismiss it;
     * it is assigned before show, so it is set by the time either button can be pressed.
     */
    AlertDialog confirmDialog;
    /**
     * Minimum amount, required step and fee per withdrawal; withdrawConfirm checks all three, and
     * the hint text in initData is built from them.
     */
    private int limit=100;
    private int countStep=10;
    private int charge=2;

    /**
     * The card returned by the picker; null until a RESULT_OK reply arrives, which blocks
     * confirmation.
     */
    BankListInfo selectedBank;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_cash);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        // The header back button only finishes this screen; the header action button opens the
        // withdrawal list on top of it.
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("退款");
        head_action.setVisibility(View.VISIBLE);
        head_action.setText("退款明细");
        head_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,WithdrawListActivity.class);
                activity.startActivity(intent);
            }
        });

        // The hint is built from the same fields that withdrawConfirm checks, so changing limit,
        // countStep or charge updates this text too.
        textview_limit.setText("退款金额不少于"+limit+"元，且是"+countStep+"的整数倍，每笔手续费"+charge+"元");

    }

    @Override
    protected void initListener() {
        // The balance request starts as soon as the screen is set up, so the balance appears
        // without user action, and confirmation can pass once it has arrived.
        requestInfo();
    }

    private void requestInfo(){
        // Posts an empty body with the session token; only a reply with code 200 and non-null data
        // fills userInfo and shows its amount.
        OkHttpUtils.postString()
                .url("https://www.shop.example/ppgMobileShop/user/getUserInfo")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content("")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, which leaves userInfo null and the
                        // balance text unchanged.
                        Log.i("error",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null) {
                            Log.i("response", response);
                            try {
                                ModelUserInfoJson json = JSONHelper.fromJSONObject(response, ModelUserInfoJson.class);
                                if (json != null && json.getCode() == 200) {
                                    userInfo = json.getData();
                                    if (userInfo != null) {
                                        textview_amount.setText("当前账户余额：" + userInfo.amount);
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                });
    }

    /**
     * The checks run in this order, and each failure shows a toast and returns before any request
     * is built: empty text, unparsable number, zero or negative, below limit, not a multiple of
     * countStep, amount plus charge over the balance, then a missing card, card number or holder
     * name.
     */
    private void withdrawConfirm(){
        ModelWithdraw model=new ModelWithdraw();
        final String amountText=edittext_ammount.getText().toString();
        if(amountText==null||amountText.length()==0){
            Toast.makeText(activity,"请填写退款金额", Toast.LENGTH_SHORT).show();
            return;
        }
        float amount=0;
        try{
            amount=Float.parseFloat(amountText);
        }catch (Exception e){
            Toast.makeText(activity,"请正确填写退还金额",Toast.LENGTH_SHORT).show();
            return;
        }
        if(amount<=0){
            Toast.makeText(activity,"金额不能为负数",Toast.LENGTH_SHORT).show();
            return;
        }
        if(amount<limit){
            Toast.makeText(activity,"退款金额不低于"+limit+"元",Toast.LENGTH_SHORT).show();
            return;
        }
        // The remainder is taken on the float, so 150 leaves 0 and passes, while 155 leaves 5 and
        // 100.5 leaves 0.5, and both are rejected.
        if(amount%countStep>0){
            Toast.makeText(activity,"退款金额应该是"+countStep+"的整数倍",Toast.LENGTH_SHORT).show();
            return;
        }
        // The fee is added on top of the entered amount: entering 100 gives a total of 102, which
        // must not exceed userInfo.amount, and model.amount then holds "102.0", the String.valueOf
        // of that float.
        final float total=amount+charge;
        if(userInfo==null||total>userInfo.amount){
            Toast.makeText(activity,"取款金额加手续费共计"+total+"，不能大于您的余额",Toast.LENGTH_SHORT).show();
            return;
        }
        model.amount=String.valueOf(total);
        if(selectedBank==null){
            Toast.makeText(activity,"请选择银行卡",Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectedBank.cardNo==null||selectedBank.cardNo.length()==0){
            Toast.makeText(activity,"请选择银行卡",Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectedBank.userName==null||selectedBank.userName.length()==0){
            Toast.makeText(activity,"请选择银行卡",Toast.LENGTH_SHORT).show();
            return;
        }
        model.card_no=selectedBank.cardNo;
        model.card_name=selectedBank.userName;

        // The JSON is built before the dialog opens, so the request sends the values checked here
        // even if the text field is edited while the dialog is showing.
        final String withdrawJson= JSONHelper.toJSONString(model);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("确定退款信息");
        builder.setMessage("退款金额为"+amountText+"元,手续费2元，总计"+total+"元");
        // With cancel disabled, back presses and outside taps do not close the dialog; it closes
        // only through its two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
                withdraw(withdrawJson);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Posts the prepared JSON with the session token. Code 200 shows the server message, opens the
     * withdrawal list, sets RESULT_OK and finishes. Code 401 shows a toast and opens LoginActivity
     * but keeps this screen open. Any other code only shows the server message, and a network
     * error is only logged.
     */
    private void withdraw(String json){
        OkHttpUtils.postString()
                .url("https://www.shop.example/ppgMobileShop/takeCashApply/userTakeCashApply")
                .mediaType(IntentFlag.MEDIA_TYPE)
                .addHeader("token", ApplicationContext.token)
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null) {
                            Log.i("response", response);
                            ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, WithdrawListActivity.class);
                                    activity.startActivity(intent);
                                    setResult(RESULT_OK);
                                    finish();
                                } else if (result.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Click handling is attached by WithdrawCashActivity_ViewBinding. The card row opens
     * MyBankCardActivity with the "IsSelect" extra set to true and waits for a result, and the
     * save button starts the checks in withdrawConfirm.
     */
    @OnClick({R.id.linearlayout_card, R.id.textview_save})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linearlayout_card:
                Intent intent = new Intent(activity,MyBankCardActivity.class);
                intent.putExtra("IsSelect",true);
                activity.startActivityForResult(intent,RequestCodeBankCard);
                break;
            case R.id.textview_save:
               withdrawConfirm();
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so a cancelled picker keeps the
        // previously selected card.
        if(resultCode==RESULT_OK&&requestCode==RequestCodeBankCard){
            selectedBank=(BankListInfo)data.getSerializableExtra("Object");
            if(selectedBank!=null){
                // Shows the card name, then cardNo from index 12 onward; for a 16-digit number,
                // only its last four digits appear after the masked groups.
                textview_bank_card.setText(selectedBank.cardName+"   ****  ****  ****  "+selectedBank.cardNo.substring(12));
            }
        }
    }

    /**
     * Request body for the withdrawal; amount carries the total including the fee, not the figure
     * the user typed.
     */
    class ModelWithdraw{
        public String amount;
        public String card_name;
        public String card_no;
    }
}
