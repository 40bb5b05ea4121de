/*
 * Binds cart items to list rows showing name, price or score, count, image and a selection box,
 * and turns taps and swipes into broadcasts. onBindViewHolder attaches fresh listeners on every
 * bind. These listeners edit the shared item objects and announce each change: goods_count with
 * the new count and goodsId, CheckedChange after the total or selection moves,
 * MyrecyclerViewistouch with an istouch flag around gestures, and delteFromShoppingCar with the
 * item id. totalPrice and checkedCount are changed in place by small steps, so their values depend
 * on the order of binds and taps.
 */
package com.branoza.pyt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoza.pyt.bean.ShoppingCarGoodsInfo;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.ProductDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Adapter for shopping-cart rows. It keeps the running values checkedCount, totalPrice and goodsType
 * as public fields and changes them as rows are bound and edited. Each change is announced by a
 * broadcast so the receiver can read them again.
 */
public class ShoppingCarRecyclerAdapter extends RecyclerView.Adapter<ShoppingCarRecyclerAdapter.MyViewHolder> {

    /**
     * Copy of the constructor's list; later changes to the caller's list don't reach it. The item
     * objects themselves are shared, so count and checked edits made here show in both lists.
     */
    private List<ShoppingCarGoodsInfo> mList = new ArrayList<>();
    public  int checkedCount = 0;
    /**
     * Read on every bind, so changing it only affects rows bound afterwards; callers need a
     * rebind, for example notifyDataSetChanged, for every box to follow.
     */
    public boolean selectAll = false;
    /**
     * Kept by deltas and never recomputed from the list. Checking a row with price 12.5 and count
     * 2 adds 25, and each plus tap on a checked row adds one more 12.5.
     */
    public float  totalPrice = 0.0f;
    public int  goodsType = 0;

    public  Context context;

    public ShoppingCarRecyclerAdapter(Context context,List<ShoppingCarGoodsInfo> list) {
        this.context=context;
        mList.addAll(list);

        // Guards the log of the first name, which would throw on an empty list.
        if (!list.isEmpty()) {
            Log.v("jjjjjjjjhh",list.get(0).goodsName);
        }
    }
    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShoppingCarRecyclerAdapter.MyViewHolder viewHolder, final int position) {

        // The listeners below capture this position and keep using it until the row is bound
        // again.
        final ShoppingCarGoodsInfo shopCarGoodsInfo = mList.get(position);
        Log.v("jjjkkk啦啦啦啦啦啦啦","jkjjjjj");
        viewHolder.goods_name.setText(shopCarGoodsInfo.goodsName);

        // An item with both a price and a score above zero ends up showing the score, because the
        // second check overwrites both the text and goodsType.
        if (shopCarGoodsInfo.goodsPrice > 0){
            viewHolder.goods_price.setText( "¥ " + shopCarGoodsInfo.goodsPrice);
            // goodsType is one field for the whole adapter, left by the most recent bind. The tap
            // handler takes the tapped item's own type.
            goodsType = 0;
        }
        if (shopCarGoodsInfo.goodsScore > 0){
            viewHolder.goods_price.setText( "" + shopCarGoodsInfo.goodsScore);
            goodsType = 1;
        }
        viewHolder.goods_count.setText(""+shopCarGoodsInfo.goodsCount);

        viewHolder.jiashaoCountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mList is never changed after construction, so mList.get(position) is the same
                // object as shopCarGoodsInfo.
                int count = mList.get(position).goodsCount;

                // This button never takes a count below 1; at 1 the tap does nothing and sends no
                // broadcast.
                if (count > 1) {
                    shopCarGoodsInfo.goodsCount = count - 1;
                    viewHolder.goods_count.setText("" + shopCarGoodsInfo.goodsCount);
                    mList.get(position).goodsCount = shopCarGoodsInfo.goodsCount;


                    Intent intent1 = new Intent();
                    intent1.setAction("goods_count");
                    intent1.putExtra("goods_count", shopCarGoodsInfo.goodsCount);
                    intent1.putExtra("goodsId", shopCarGoodsInfo.goodsId);
                    context.sendBroadcast(intent1);

                    // Only a checked row changes the total, and only by one unit's price. For
                    // example, a row going from 3 to 2 at 12.5 takes 12.5 off.
                    if (viewHolder.selectGoods.isChecked()) {

                        totalPrice = totalPrice - shopCarGoodsInfo.goodsPrice ;
                        Intent intent2 = new Intent();
                        intent2.setAction("CheckedChange");
                        context.sendBroadcast(intent2);
                    }
                }

            }
        });

        viewHolder.zengjiaCountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = mList.get(position).goodsCount;

                // There is no upper bound; each tap adds one and broadcasts the new count.
                shopCarGoodsInfo.goodsCount = count + 1;
                viewHolder.goods_count.setText(""+shopCarGoodsInfo.goodsCount);
                mList.get(position).goodsCount = shopCarGoodsInfo.goodsCount;


                Intent intent1 = new Intent();
                intent1.setAction("goods_count");
                intent1.putExtra("goods_count", shopCarGoodsInfo.goodsCount);
                intent1.putExtra("goodsId", shopCarGoodsInfo.goodsId);
                context.sendBroadcast(intent1);

                if (viewHolder.selectGoods.isChecked()) {

                    totalPrice = totalPrice + shopCarGoodsInfo.goodsPrice ;
                    Intent intent2 = new Intent();
                    intent2.setAction("CheckedChange");
                    context.sendBroadcast(intent2);
                }
            }
        });

        // attachmentId is used directly as the image URL; when it is null or empty, no request is
        // made.
        if (shopCarGoodsInfo.attachmentId != null && shopCarGoodsInfo.attachmentId.length() > 0) {
            OkHttpUtils.get().url(shopCarGoodsInfo.attachmentId).build().execute(new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failures are only logged, and the image view keeps its current content.
                    Log.i("error",String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Bitmap bitmap, int id) {
                    // A holder rebound to another row meanwhile has loaded that row's image.
                    if (viewHolder.getAdapterPosition() == position) {
                        viewHolder.goods_img.setImageBitmap(bitmap);
                    }
                }
            });
        }

        // Swipe right/left toggles the checkbox area and delete button; a tap opens the product detail.
        viewHolder.shopCarItem.setOnTouchListener(new View.OnTouchListener() {
            // These fields live in a listener created per bind, so a row's down and up coordinates
            // are paired within that row's own listener.
            float downX,downY,upX,upY;
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();

                        Log.v("看就看拮抗剂downY",event.getY()+"恢复的快尽快核实downX"+event.getX());
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        Log.v("和记号记号记号upY",event.getY()+"交换空间记号记号upX"+event.getX());
                        // Rightward travel of more than 50 pixels, e.g. down at 100 and up at 170,
                        // giving 70. It hides the delete button if shown, otherwise it shows the
                        // checkbox area.
                        if (upX - downX > 50){
                            Intent intent = new Intent();
                            intent.setAction("MyrecyclerViewistouch");
                            intent.putExtra("istouch",false);
                            context.sendBroadcast(intent);
                            if (viewHolder.delete_goods_from_shopping_car_btn.getVisibility() == View.VISIBLE){
                                viewHolder.delete_goods_from_shopping_car_btn.setVisibility(View.GONE);


                            }else {
                                viewHolder.checkboxVisibility.setVisibility(View.VISIBLE);


                            }
                        }else if (upX - downX < -50){
                            // Leftward travel of more than 50 pixels mirrors the right swipe: it
                            // hides the checkbox area if shown, otherwise it reveals the delete
                            // button.
                            Intent intent = new Intent();
                            intent.setAction("MyrecyclerViewistouch");
                            intent.putExtra("istouch",false);
                            context.sendBroadcast(intent);
                            if (viewHolder.checkboxVisibility.getVisibility() == View.VISIBLE){
                                viewHolder.checkboxVisibility.setVisibility(View.GONE);

                            }else {
                                viewHolder.delete_goods_from_shopping_car_btn.setVisibility(View.VISIBLE);

                            }
                        }else if (Math.abs(upX - downX) == 0 && Math.abs(upY - downY) == 0){
                            // Reached only when up equals down exactly on both axes. Any small
                            // movement within 50 pixels falls to the last branch and opens
                            // nothing.
                            Intent intent = new Intent();
                            intent.setAction("MyrecyclerViewistouch");
                            intent.putExtra("istouch",false);
                            context.sendBroadcast(intent);


                            Intent detailIntent = new Intent(context,ProductDetailActivity.class);
                            detailIntent.putExtra(IntentFlag.ID,shopCarGoodsInfo.goodsId);
                            detailIntent.putExtra(IntentFlag.TYPE,shopCarGoodsInfo.goodsScore > 0 ? 1 : 0);
                            context.startActivity(detailIntent);


                            // istouch is sent false before the detail screen starts and true
                            // after, both within this same event.
                            Intent intent3 = new Intent();
                            intent3.setAction("MyrecyclerViewistouch");
                            intent3.putExtra("istouch",true);
                            context.sendBroadcast(intent3);

                        }else {
                            Intent intent = new Intent();
                            intent.setAction("MyrecyclerViewistouch");
                            intent.putExtra("istouch",true);
                            context.sendBroadcast(intent);
                        }
                        break;
                }
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                // listener. It also skips the view's own touch handling, so the row's behaviour
                // comes only from the branches above.
                return true;
            }
        });
        viewHolder.delete_goods_from_shopping_car_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction("delteFromShoppingCar");
                // Sends the item's id field, not goodsId, and leaves the row in mList; removal is
                // up to the receiver.
                intent.putExtra("id",shopCarGoodsInfo.id);
                context.sendBroadcast(intent);
            }
        });


        // A row recycled from another item drops that item's listener first, so that the change
        // below is not counted against it.
        if (viewHolder.goodsInfo != shopCarGoodsInfo) {
            viewHolder.selectGoods.setOnCheckedChangeListener(null);
        }
        viewHolder.goodsInfo = shopCarGoodsInfo;
        // Every bind resets the box to selectAll and sets checkedCount to the full size or to zero.
        viewHolder.selectGoods.setChecked(selectAll);
        if (selectAll){
            checkedCount = mList.size();
        }else {
            checkedCount = 0;
        }
        viewHolder.selectGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    shopCarGoodsInfo.checked = true;
                    checkedCount = checkedCount + 1;

                    // The row amount uses the count text on screen, e.g. price 12.5 with text "2"
                    // adds 25. That text is always set from an int here, so parseFloat gets a
                    // number.
                    totalPrice = totalPrice + shopCarGoodsInfo.goodsPrice  * Float.parseFloat(viewHolder.goods_count.getText().toString());


                }else {
                    shopCarGoodsInfo.checked = false;
                    checkedCount = checkedCount - 1;

                    // Unchecking subtracts the same product, so checking then unchecking with no
                    // count change in between leaves totalPrice where it was.
                    totalPrice = totalPrice -  shopCarGoodsInfo.goodsPrice  * Float.parseFloat(viewHolder.goods_count.getText().toString());

                }

                // Sent for both check directions and carries no extras.
                Intent intent2 = new Intent();
                intent2.setAction("CheckedChange");
                context.sendBroadcast(intent2);


            }
        });

    }

    @Override
    public int getItemCount() {
        // Stays at the constructor's list size, since mList is only filled there.
        return mList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter.
     */
    class  MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView goods_img;
        public TextView goods_name;
        public TextView delete_goods_from_shopping_car_btn;
        Button jiashaoCountBtn;
        Button zengjiaCountBtn;
        public TextView goods_count;
        public TextView goods_price;
        RelativeLayout checkboxVisibility;
        MyLinearlayoutLayout shopCarItem;
        CheckBox selectGoods;
        ShoppingCarGoodsInfo goodsInfo; // the item this row showed last
        /**
         * Looks up each child view once per holder; the ids belong to shopping_cart_list_item,
         * inflated in onCreateViewHolder.
         */
        public MyViewHolder(final View itemView) {
            super(itemView);
            goods_img = itemView.findViewById(R.id.goods_img);
            goods_name = itemView.findViewById(R.id.goods_name);
            delete_goods_from_shopping_car_btn = itemView.findViewById(R.id.delete_goods_from_shopping_car_btn);
            jiashaoCountBtn = itemView.findViewById(R.id.jiashao_count_btn);
            zengjiaCountBtn = itemView.findViewById(R.id.zengjia_count_btn);
            goods_count = itemView.findViewById(R.id.goods_count);
            goods_price = itemView.findViewById(R.id.goods_price);
            checkboxVisibility = itemView.findViewById(R.id.checkbox_visibility);
            shopCarItem = itemView.findViewById(R.id.shop_car_item);
            selectGoods = itemView.findViewById(R.id.select_goods);

        }
    }


}
