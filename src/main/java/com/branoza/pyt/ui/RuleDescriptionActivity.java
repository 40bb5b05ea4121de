/*
 * Shows a fixed page of coupon rules. onCreate inflates the layout and then initViews finds the
 * header back button, the title and the body text view. It fills them with the hard-coded title
 * and rule text, and sets the back button to close the activity.
 */
package com.branoza.pyt.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.pyt.R;

public class RuleDescriptionActivity extends AppCompatActivity {
    ImageView backButton;
    TextView titleView;
    TextView ruleTextView;
    /**
     * The seven numbered rules are joined with "\n\n", so each one shows as its own paragraph in
     * the text view.
     */
    String ruleText="1.本商城的抵扣券由商城内的拼购活动所产生，用户在参与拼购活动时，拼购成功的商品可以优先选择提货，也可以选择将拼购成功的商品兑换成抵扣券。\n\n" +
            "2.用户使用拼购成功的商品兑换的抵扣券可以在会员商城内购物时抵扣现金使用。\n\n" +
            "3.用户将拼购成功后的商品兑换为抵扣券后不可退还。\n\n" +
            "4.用户也可以将用商品兑换的抵扣券兑换成一定比例的积分（抵扣券兑换积分的比例由平台活动方制定），兑换的积分可以在积分商城内兑换商品使用。\n\n" +
            "5.用户将抵扣券兑换成积分后不可退还。\n\n" +
            "6.用户使用拼购商品兑换的抵扣券和用抵扣券兑换的积分，只能在本商城内购买商品和兑换商品时使用，不能再兑换为现金。\n\n" +
            "7.该抵扣券使用规则说明的最终解释权归优选汇平台所有。";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_description);
        initViews();
    }
    /**
     * Must run after setContentView; before that, findViewById returns null and the views fail on
     * first use.
     */
    void initViews(){
        backButton=findViewById(R.id.head_back);
        titleView=findViewById(R.id.head_title);
        ruleTextView=findViewById(R.id.rule_txt);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("规则说明");
        ruleTextView.setText(ruleText);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this names the activity, because a plain this inside the anonymous
                // listener would be the listener itself.
                RuleDescriptionActivity.this.finish();
            }
        });
    }
}
