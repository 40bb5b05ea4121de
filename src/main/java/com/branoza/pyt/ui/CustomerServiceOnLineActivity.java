/*
 * Shows a fixed customer-service chat screen. The header gets a back button and a title, and the
 * list shows sixteen hard-coded messages that alternate between type 0 and type 1, each type with
 * one fixed text. Nothing is loaded from the network or the intent. Everything is built in
 * initData and handed to AdapterCustomerServiceOnLine together with two bitmaps decoded from the
 * app's resources.
 */
package com.branoza.pyt.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterCustomerServiceOnLine;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.model.ModelCustomerServiceOnLine;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceOnLineActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.listview)
    ListView listview;
    AdapterCustomerServiceOnLine adapter;

    List<ModelCustomerServiceOnLine> messageList;
    /**
     * Used only as a temporary while messageList is filled; after initData it points at the last
     * message added.
     */
    ModelCustomerServiceOnLine message;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_service_on_line);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The back arrow in the shared header is hidden unless shown here, and tapping it only
        // finishes the activity.
        head_back.setVisibility(View.VISIBLE);

        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        head_title.setText("官方客服");

        // A new list is made on each initData call, so messages never pile up from an earlier run.
        messageList = new ArrayList<>();
        // message is reused as a builder variable. Each block creates a fresh object, so the list
        // holds 16 distinct entries, not one shared instance.
        message = new ModelCustomerServiceOnLine();
        // Entries start with type 0 and end with type 1, giving eight of each type in strict
        // alternation.
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 0;
        message.title = "这里是拼赢团官方客服，有什么需要为您服务的？";
        messageList.add(message);

        message = new ModelCustomerServiceOnLine();
        message.type = 1;
        message.title = "查询订单情况，咦还没到货呢";
        messageList.add(message);

        // The adapter gets the finished list; nothing in this class adds messages afterwards.
        adapter = new AdapterCustomerServiceOnLine(activity, messageList);
        // Both images are decoded once here and stored in adapter fields, so the rows do not
        // decode them each time.
        adapter.bitmap_service = BitmapFactory.decodeResource(resources, R.mipmap.pintuan);
        adapter.bitmap_me = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        listview.setAdapter(adapter);
    }


}
