/*
 * Feeds a RecyclerView with one list that puts the shopping cart above a recommendation section.
 * The list holds the cart rows, or a single empty-cart row when the cart has none, then one header
 * row, then one row per recommended item. getItemViewType, getItemCount and bindRecommendedItem
 * all derive row kinds and indexes from the sizes of cartGoods and recommendGoods alone, so the
 * three must agree whenever the layout changes. Cart rows edit shared adapter state (item counts,
 * checked flags, checkedCount and the decimal string totalPrice) and announce each change through
 * a Context broadcast rather than a callback. Swipes on a cart row toggle its checkbox area and
 * delete button, and a tap with no movement opens ProductDetailActivity; recommended rows open it
 * on a tap of their image.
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

import com.branoza.pyt.bean.SearchGoodsListInfo;
import com.branoza.pyt.bean.ShoppingCarGoodsInfo;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.ProductDetailActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能描述: 购物车商品列表 + 购物车空时的提示 + 商品推荐  根据不同的数据 显示不同的布局
 */

public class ShoppingCarAllRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Used to start detail screens, send broadcasts, run Picasso loads and read the screen width;
     * inflation uses the parent's context instead.
     */
    public Context context;
    /**
     * Row positions follow from the sizes of this list and recommendGoods, so adding or removing
     * an item in either shifts every later row.
     */
    public List<ShoppingCarGoodsInfo> cartGoods = new ArrayList<>();
    public List<SearchGoodsListInfo> recommendGoods = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder, whose final
     * else branch creates the recommendation holder for TypeRecommend.
     */
    private int TypeEmpty = 0;
    private int TypeCart = 1;
    private int TypeRecommendHead = 2;
    private int TypeRecommend = 3;
    /**
     * Set to cartGoods.size() or 0 when select-all is applied during bind. Checkbox changes then move
     * it up or down by one.
     */
    public int checkedCount = 0;  //用来记录被选中了的商品的个数
    /**
     * Pushed onto every cart checkbox during bind while isSelectAllBtn is true; a delete click
     * sets it back to false.
     */
    public boolean selectAll = false;//用来记录全选按钮状态
    /**
     * While true, bindCartItem ignores each item's own checked flag, forces the checkbox to
     * selectAll and resets checkedCount; the delete click clears it so later binds use the
     * per-item flags again.
     */
    public boolean isSelectAllBtn = false; //判断自定义列表里子项单选按钮是否发生了变化
    /**
     * Running total of the checked rows, stored as a decimal string and rebuilt through BigDecimal
     * on each change so repeated sums stay exact in decimal: checking a row of price 12.5 with
     * count 3 turns "0" into "37.5".
     */
    public String totalPrice = "0";
    /**
     * Overwritten by each cart bind: 0 when the row has a positive price, 1 when it has a positive
     * score, with the score winning when both are set.
     */
    public int goodsType = 0;
    /**
     * True only between an ACTION_UP on a cart row and that row's next touch event; the row opens
     * the detail page only in that state.
     */
    public boolean isUp = false; //在拖动到手的时候 要把 up标记为  false
    public ShoppingCarAllRecyclerAdapter(Context context) {
        this.context =context;
    }

    //多个布局的关键一步
    @Override
    public int getItemViewType(int position) {
        // With 3 cart items, positions 0 to 2 are cart rows, 3 is the header and 4 onward are
        // recommendations.
        if(cartGoods.size() > 0){
            if(position < cartGoods.size()){
                //分界线0到 cartGoods.size()-1之间 是 购物车的 cartGoods的商品
                return TypeCart;
            }else if(position == cartGoods.size()){
                // cartGoods.size()的位置显示的是"商品推荐"  分界线 (这个类型全局只显示一次)
                return TypeRecommendHead;
            }
            // 大于 cartGoods.size()的 就是显示  商品推荐 可以推荐多个商品
            return TypeRecommend;
        }else{
            if(position == cartGoods.size()){
                //cartGoods.size() 是购物车空 0 位置是 购物车空
                return TypeEmpty;
            }else if(position == cartGoods.size() + 1){//因为 购物车空占了一个位置 所以+1 这里才是 TypeRecommendHead
                // cartGoods.size() + 1的位置显示的是"商品推荐"  分界线 (这个类型全局只显示一次)
                return TypeRecommendHead;
            }
            // 大于 cartGoods.size() + 1 的 就是显示商品推荐的 商品 ，可以推荐多个商品
            return TypeRecommend;
        }
    }
    /**
     * Must stay in step with getItemViewType: 3 cart items and 4 recommendations give 3 + 1 + 4 =
     * 8 rows, while an empty cart with 4 recommendations gives 0 + 1 + 4 + 1 = 6, the extra row
     * being the empty-cart notice.
     */
    @Override
    public int getItemCount() {
        //如果 cartGoods.size()不等于 0 ，那么就加上 “商品推荐” 这个位置 + cartGoods.size()
        if(cartGoods.size() != 0 ) {
            return cartGoods.size() + 1 + recommendGoods.size(); // cartGoods.size() 是购物车 商品 +1 是 “商品推荐” 位置 recommendGoods.size() 是商品推荐下商品个数
        }else{//否则就是购物车空占了一个位置 在 +1 是“商品推荐” 位置 recommendGoods.size() 是商品推荐下商品个数
            return cartGoods.size() + 1 + recommendGoods.size() + 1;
        }
    }
    /**
     * Inflates one of four layouts without attaching it to the parent; the holder class chosen
     * here is what onBindViewHolder tests with instanceof to decide how to bind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == TypeEmpty){
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcartlistview_none, parent, false);
            holder = new MyViewHolderEmpty(convertView);
        }else if(viewType == TypeCart){//购物车商品
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_list_item, parent, false);
            holder = new MyViewHolderCart(convertView);
        }
            else if(viewType == TypeRecommendHead){
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_a_b, parent, false);
            holder = new MyViewHolderRecommendHead(convertView);
        }else{
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_goods_gridview_item, parent, false);
            holder = new MyViewHolderRecommend(convertView);
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only cart and recommendation holders receive data; the empty-cart row and the header
        // show fixed layouts.
        if(!(holder instanceof MyViewHolderEmpty)){

            if(holder instanceof MyViewHolderCart){
                bindCartItem((MyViewHolderCart) holder, position);
            }else if(!(holder instanceof MyViewHolderRecommendHead) && holder instanceof  MyViewHolderRecommend){
                bindRecommendedItem((MyViewHolderRecommend)holder, position);
            }
        }

    }
    /**
     * Binds one cart row and replaces all of its listeners; each listener captures this bind's
     * position and goodsInfo, so without fresh listeners a recycled row would act on the item it
     * showed before.
     */
    private void bindCartItem(@NonNull final MyViewHolderCart holder, final int position){
        final ShoppingCarGoodsInfo goodsInfo = cartGoods.get(position);
        Log.v("jjjkkk啦啦啦啦啦啦啦", "jkjjjjj");
        holder.goods_name.setText(goodsInfo.goodsName);
        if (goodsInfo.goodsPrice > 0) {
            holder.goods_price.setText("¥ " + goodsInfo.goodsPrice);
            goodsType = 0;//跳到详情页面的商品类型
        }
        // A positive score overwrites the price text set just above, so an item with both shows
        // its score.
        if (goodsInfo.goodsScore > 0) {
            holder.goods_price.setText("" + goodsInfo.goodsScore);
            goodsType = 1;//跳到详情页面的积分商品类型
        }
        holder.goods_count.setText("" + goodsInfo.goodsCount);
        //减少商品按钮的点击事件
        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击之前先去列表里面当前点击的位置去判断，商品的数量是否是大于1
                    int count = cartGoods.get(position).goodsCount;
                    // The count never drops below 1 through this button; at 1 a click does nothing
                    // and sends no broadcast.
                    if (count > 1) {
                        goodsInfo.goodsCount = count - 1;
                        holder.goods_count.setText("" + goodsInfo.goodsCount);//把数据给同步到视图上就是要setText
                        cartGoods.get(position).goodsCount = goodsInfo.goodsCount;
                        sendGoodsCountBroadcast(goodsInfo);//发送当前点击的  那个商品的 数量
                        // Only a checked row is part of totalPrice, so only then is one unit price
                        // taken off: a total of "30.0" and price 10.0 give "20.0".
                        if (holder.selectCheckBox.isChecked()){
                            BigDecimal nowPrice = new BigDecimal(totalPrice);
                            BigDecimal onePrice = new BigDecimal(goodsInfo.goodsPrice + "");
                            totalPrice = nowPrice.subtract(onePrice).toString();
                            sendCheckBroadcast();
                        }
                    }
            }
        });
        //增加商品按钮的点击事件
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // No upper bound is applied; each click adds one unit, plus one unit price to
                    // totalPrice when the row is checked.
                    int count = cartGoods.get(position).goodsCount;
                    goodsInfo.goodsCount = count + 1;
                    holder.goods_count.setText("" + goodsInfo.goodsCount);//把数据给同步到视图上就是要setText
                    cartGoods.get(position).goodsCount = goodsInfo.goodsCount;
                    sendGoodsCountBroadcast(goodsInfo);//发送当前点击的  那个商品的 数量
                    if (holder.selectCheckBox.isChecked()) {
                        BigDecimal nowPrice = new BigDecimal(totalPrice);
                        BigDecimal onePrice = new BigDecimal("" + goodsInfo.goodsPrice);
                        totalPrice = nowPrice.add(onePrice).toString();
                        sendCheckBroadcast();
                    }
            }
        });
        //根据 attachmentId 加载商品图片
        if (goodsInfo.attachmentId != null && goodsInfo.attachmentId.length() > 0) {
            // The attachmentId is used directly as the image URL and fetched again on every bind;
            // errors are only logged.
            OkHttpUtils
                    .get()
                    .url(goodsInfo.attachmentId)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("error", String.valueOf(e.getMessage()));
                        }
                        @Override
                        public void onResponse(Bitmap bitmap, int id) {
                            // A holder rebound to another row meanwhile has loaded that row's image.
                            if (holder.getAdapterPosition() == position) {
                                holder.goods_img.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
        // Consumes every touch on the row and sorts it itself: a horizontal move of more than 50
        // px with under 100 px vertical drift is a swipe, and an ACTION_UP at exactly the DOWN
        // point is a tap. The coordinates are fields of this listener instance, so each bind
        // starts them at zero.
        holder.goodsItemLayout.setOnTouchListener(new View.OnTouchListener() {
                float upX,upY,downX,downY; //记录左右滑动时候的 数值
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            Log.v("看就看拮抗剂downY", event.getY() + "恢复的快尽快核实downX" + event.getX());
                            // upPointSet is an adapter field shared by all rows; clearing it here
                            // makes the swipe check below wait for this gesture's own MOVE or UP.
                            upPointSet = false;
                            isUp = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            upX = event.getX();
                            upY = event.getY();
                            Log.v("和记号记号记号upY", event.getY() + "交换空间记号记号upX" + event.getX());
                            upPointSet = true;
                            isUp = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = event.getX();
                            upY = event.getY();
                            upPointSet = true;
                            isUp = true;
                            break;
                        // Other actions such as ACTION_CANCEL keep the last recorded coordinates,
                        // so if a move was already seen the swipe check runs again with them.
                        default:
                            isUp = false;
                            break;
                    }
                    if(upPointSet){
                        // The check runs on every MOVE event past the threshold, so one drag can
                        // toggle twice: a right drag with the delete button showing hides it on
                        // one event and shows the checkbox area on the next.
                        if(upX - downX > 50 && Math.abs(upY - downY) < 100){//右滑动
                            if(holder.delete_goods_from_shopping_car_btn.getVisibility() == View.VISIBLE){
                                holder.delete_goods_from_shopping_car_btn.setVisibility(View.GONE);
                            }else{
                                holder.checkboxLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (upX - downX < -50 && Math.abs(upY - downY) < 100){//左滑动
                            if(holder.checkboxLayout.getVisibility() == View.VISIBLE){
                                holder.checkboxLayout.setVisibility(View.GONE);
                            }else{
                                holder.delete_goods_from_shopping_car_btn.setVisibility(View.VISIBLE);
                            }
                        }
                        if (isUp) {
                            // Exact equality is required, so any difference in the UP position,
                            // however small, means no tap. The TYPE extra is 1 for a score item
                            // and 0 otherwise, computed from this item rather than from the shared
                            // goodsType.
                            if (Math.abs(upX - downX) == 0 && Math.abs(upY - downY) == 0) {
                                Intent intent = new Intent(context, ProductDetailActivity.class);
                                intent.putExtra(IntentFlag.ID,goodsInfo.goodsId);
                                intent.putExtra(IntentFlag.TYPE,goodsInfo.goodsScore > 0 ? 1 : 0);
                                context.startActivity(intent);
                            }
                        }
                    }
                    return true;
                }
            }
        );

        //点击条目进入商品详情
        holder.goodsItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra(IntentFlag.ID, goodsInfo.goodsId);
                intent.putExtra(IntentFlag.TYPE,goodsInfo.goodsScore > 0 ? 1 : 0);
                context.startActivity(intent);
            }
        });
        // Removal is left to the receiver of this action, which gets the row's id; the adapter
        // only leaves select-all mode so the next bind of each row uses its own checked flag.
        holder.delete_goods_from_shopping_car_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent intent = new Intent();//创建Intent对象
                 intent.setAction("delteFromShoppingCar");//定义Intent的action属性
                 intent.putExtra("id",goodsInfo.id );
                 context.sendBroadcast(intent);
                 selectAll = false;
                 isSelectAllBtn = false;
            }
        });
        // A row recycled from another item that is still in the cart drops that item's listener
        // first, so that the change below is not counted against it.
        if (holder.goodsInfo != goodsInfo && cartGoods.contains(holder.goodsInfo)) {
            holder.selectCheckBox.setOnCheckedChangeListener(null);
        }
        holder.goodsInfo = goodsInfo;
        if(isSelectAllBtn){//全选按钮状态改变，子类的状态也发生改变
             holder.selectCheckBox.setChecked(selectAll);
        }else{
             holder.selectCheckBox.setChecked(goodsInfo.checked);
        }
        // This reset runs after setChecked, so in select-all mode any count change made by a
        // listener still attached from an earlier bind is replaced by the full or zero count.
        if (isSelectAllBtn){//计记录选中了的的个数
            if (selectAll){
                checkedCount = cartGoods.size();
            }else{
                checkedCount = 0;
            }
        }
        //当单独一个条目的Checkbox选中状态发生改变的时候的监听
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Moves totalPrice by unit price times the quantity read back from the goods_count
            // text, which this bind set from goodsCount: price 12.5 with text "3" adds or removes
            // 37.5.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //为了在滑动的时候保留状态 那么每改变一次状态就要存放到商品数据里面去
                BigDecimal count = new BigDecimal(holder.goods_count.getText().toString());
                if (isChecked) {//选中的时候要加上去钱数   未选中的时候要减去的钱数
                    goodsInfo.checked = true;
                    ++checkedCount; //记录被选中了的个数
                    BigDecimal nowPrice = new BigDecimal(totalPrice);
                    BigDecimal onePrice = new BigDecimal("" + goodsInfo.goodsPrice);
                    totalPrice = nowPrice.add(onePrice.multiply(count)).toString();
                } else {//未选中的商品就让ischeck和选中了的商品个数同时-1
                    goodsInfo.checked = false;
                    --checkedCount;
                    BigDecimal nowPrice = new BigDecimal(totalPrice);
                    BigDecimal onePrice = new BigDecimal("" + goodsInfo.goodsPrice);
                    totalPrice = nowPrice.subtract(onePrice.multiply(count)).toString();
                }
                sendCheckBroadcast();
            }
        });
    }
    /**
     * Index offsets: with an empty cart, the empty row and header come first, so position 2 maps
     * to recommendGoods index 0. With 3 cart goods, position 4 maps to index 0.
     */
    void bindRecommendedItem(@NonNull final MyViewHolderRecommend holder, int position) {
        SearchGoodsListInfo info;
        if(cartGoods.size() == 0){
            info= recommendGoods.get(position -  cartGoods.size() - 2); //前面两个为 表头 购物车空 ，商品推荐
        }else{
            info= recommendGoods.get(position -  cartGoods.size() - 1); //前面一个为 表头 商品推荐
        }
        Log.v("jjjkkk啦啦啦啦啦啦啦", "" + (position -  cartGoods.size() - 1));

        // Integer division: a 1080 px wide screen gives 1080 / 5 * 2 = 432, so each image is
        // resized to a 432 x 432 square, about two fifths of the width.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;//获取当前屏幕的宽度
        if (info != null) {
            if (info.mainImg != null && info.mainImg.length() > 0) {
                // Picasso skips its memory cache on both read and write for these loads, and the
                // shared tag lets it pause, resume or cancel all of them together.
                Picasso.with(context)
                        .load(info.mainImg)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize(screenWidth / 5 * 2, screenWidth / 5 * 2)
                        .centerCrop()
                        .tag("shoppingcart_recommend")
                        .into(holder.goods_img);
            }
            holder.goods_name.setText(info.goodsName);

            final SearchGoodsListInfo finalInfo = info;
            // Only DOWN and UP are handled, so moves are ignored and there are no swipes here; a
            // tap is an UP at exactly the DOWN point. The detail intent carries the ID but, unlike
            // cart rows, no TYPE extra.
            holder.goods_img.setOnTouchListener(new View.OnTouchListener() {
                    float upX,upY,downX,downY; //记录左右滑动时候的 数值
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();
                                Log.v("看就看拮抗剂downY", event.getY() + "恢复的快尽快核实downX" + event.getX());
                                upPointSet = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                upX = event.getX();
                                upY = event.getY();
                                Log.v("和记号记号记号upY", event.getY() + "交换空间记号记号upX" + event.getX());
                                upPointSet = true;
                                break;
                        }
                        if(upPointSet){
                            //抬起时的坐标与按下时完全相同 就作为 “点击”事件
                            if (Math.abs(upX - downX) == 0 && Math.abs(upY - downY) == 0) {
                                Intent intent = new Intent(context, ProductDetailActivity.class);
                                intent.putExtra(IntentFlag.ID,finalInfo.goodsId);
                                context.startActivity(intent);
                            }
                        }
                        // Returning true consumes the gesture on the image, so this listener is
                        // what opens the detail page.
                        return true;
                    }
                }
            );
        }

    }
    /**
     * Carries no data: the changed total and checked flags stay only in this adapter's fields.
     */
    private void sendCheckBroadcast() {
        Intent intent = new Intent();//创建Intent对象
        intent.setAction("CheckedChange");//定义Intent的action属性
        context.sendBroadcast(intent);
    }

    /**
     * Extras are the new count under "goods_count" and the cart entry's id under "Id", whereas the
     * delete broadcast uses lower-case "id" for the same field.
     */
    private void sendGoodsCountBroadcast(ShoppingCarGoodsInfo info) {
        Intent intent = new Intent();//创建Intent对象
        intent.setAction("goods_count");//定义Intent的action属性
        intent.putExtra("goods_count", info.goodsCount);
        intent.putExtra("Id", info.id);
        context.sendBroadcast(intent);
    }
    /**
     * Has no views to bind; it exists so onBindViewHolder can recognise this row by its class.
     */
    class MyViewHolderEmpty extends RecyclerView.ViewHolder{
        public MyViewHolderEmpty(View view) {
            super(view);
        }
    }
    class MyViewHolderRecommendHead extends RecyclerView.ViewHolder{
        public MyViewHolderRecommendHead(View view) {
            super(view);
        }
    }
    /**
     * Looks up the row's views once per inflated layout; bindCartItem writes goodsInfo and
     * compares it on the next bind to detect a row recycled from another item.
     */
    class MyViewHolderCart extends  RecyclerView.ViewHolder {
        public TextView goods_name;
        public TextView  goods_price;
        public TextView  goods_count;
        public TextView delete_goods_from_shopping_car_btn;
        Button decreaseButton, increaseButton;//减少和增加商品数量的 按钮
        MyLinearlayoutLayout goodsItemLayout;
        RelativeLayout checkboxLayout;
        public ImageView goods_img;
        CheckBox selectCheckBox;
        ShoppingCarGoodsInfo goodsInfo; // the item this row showed last
        public MyViewHolderCart(View view) {
            super(view);
            goods_img = view.findViewById(R.id.goods_img);
            goods_name = view.findViewById(R.id.goods_name);
            delete_goods_from_shopping_car_btn = view.findViewById(R.id.delete_goods_from_shopping_car_btn);
            decreaseButton = view.findViewById(R.id.jiashao_count_btn);
            increaseButton = view.findViewById(R.id.zengjia_count_btn);
            goods_count = view.findViewById(R.id.goods_count);
            goods_price = view.findViewById(R.id.goods_price);
            checkboxLayout = view.findViewById(R.id.checkbox_visibility);
            goodsItemLayout = view.findViewById(R.id.shop_car_item);
            selectCheckBox = view.findViewById(R.id.select_goods);
        }
    }
    /**
     * Holds only the name and image views that bindRecommendedItem fills.
     */
    class MyViewHolderRecommend extends  RecyclerView.ViewHolder {
        private TextView goods_name;
        private ImageView goods_img;
        public MyViewHolderRecommend(View view) {
            super(view);
            goods_img = view.findViewById(R.id.goods_img);
            goods_name = view.findViewById(R.id.goods_name);
        }
    }
    /**
     * Shared by every row's touch listener on both row kinds; each ACTION_DOWN clears it, so it
     * only tells whether the current gesture has recorded an end point.
     */
    public boolean upPointSet;
}
