package com.branoza.pyt.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branoza.pyt.R;
import com.branoza.pyt.SearchFragment;
import com.branoza.pyt.base.MyBaseActivity;

/**
 * 商品分类
 */
public class ProductClassActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;


    @BindView(R.id.frame)
    FrameLayout frame;

    SearchFragment searchFragment;

    /**
     * The fragment is created with the activity so it exists before initData sets singlePage on
     * it.
     */
    public ProductClassActivity(){
        searchFragment = SearchFragment.newInstance();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_class);
    }

    @Override
    protected void initData() {

        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("商品分类");

        // singlePage is set on the same instance that is later added to R.id.frame.
        searchFragment.singlePage = true;

    }

    @Override
    protected void initListener() {

        // Replaces the fragment that a recreated activity has restored into the frame.
        // commitAllowingStateLoss still commits after the state has been saved. The addition may
        // then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, searchFragment).commitAllowingStateLoss();

    }


}
