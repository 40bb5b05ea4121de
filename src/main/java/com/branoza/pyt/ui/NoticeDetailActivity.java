/*
 * Shows one notice handed over by the caller: it reads the serialized ModelNotice stored under the
 * extra key "Object" and fills the title and content views, leaving a view untouched when its
 * value is null.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branoza.pyt.R;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.model.ModelNotice;

public class NoticeDetailActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;

    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.textview_title)
    TextView textview_title;

    @BindView(R.id.textview_content)
    TextView textview_content;

    ModelNotice notice;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notice_detail);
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

        head_title.setText("公告推荐");

        Intent intent = getIntent();
        if(intent != null){
            // Callers must put a ModelNotice under "Object", as NoticeListActivity does; a missing
            // extra gives null, and a Serializable of another type throws a ClassCastException.
            notice = (ModelNotice)intent.getSerializableExtra("Object");
            if(notice != null){
                if(notice.title != null)
                    textview_title.setText(notice.title);
                if(notice.content != null)
                    textview_content.setText("        " + notice.content);
            }
        }
    }

    @Override
    protected void initListener() {
        
    }
}
