/*
 * Feeds a RecyclerView on a product detail page from a mixed list of ModelRecyclerView rows. Each
 * row's typeModel picks both the layout that onCreateViewHolder inflates and the holder whose
 * bind() fills it in onBindViewHolder, and null rows fall back to a divider. The group-order
 * holder runs a ThreadCounter on its own Thread over the order list. Its callback lowers each
 * order's countDown, and an order that runs out is marked "hide", which has flush() drop it from
 * items on the main thread. The collage holder drives a HandlerCount kept in the adapter's
 * countHandler, which setRunning() and recycle() reach from outside.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelAssortOrder;
import com.branoza.pyt.model.ModelAssortOrderWrapper;
import com.branoza.pyt.model.ModelCarousel;
import com.branoza.pyt.model.ModelComment;
import com.branoza.pyt.model.ModelCommentHead;
import com.branoza.pyt.model.ModelImages;
import com.branoza.pyt.model.ModelListHead;
import com.branoza.pyt.model.ModelProductDetail;
import com.branoza.pyt.model.ModelProductDetailCollage;
import com.branoza.pyt.model.ModelProductDetailShopProductHead;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelTypeConstant;
import com.branoza.pyt.ui.ProductCommentListActivity;
import com.branoza.pyt.util.CommonUtils;
import com.branoza.pyt.util.HandlerCount;
import com.branoza.pyt.util.ThreadCounter;
import com.branoza.pyt.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdapterProductDetail extends RecyclerView.Adapter{
    /**
     * The list is stored by reference with no copy, so removals made by flush() also change the
     * list the caller passed in; a null list makes getItemCount report zero rows.
     */
    List<ModelRecyclerView> items;
    LayoutInflater inflater;
    Activity activity;
    /**
     * This lives on the adapter rather than on a holder, so setRunning and recycle act on a single
     * countdown, whichever collage row created it.
     */
    HandlerCount countHandler;
    /**
     * This is copied into each ViewHolderAssortOrder only when the holder is created, so it has to
     * be set before those rows are first laid out; setting it later does not reach holders that
     * already exist.
     */
    public OnFlush onFlush;
    /**
     * Like onFlush, this is read only in onCreateViewHolder, so changing it affects only
     * ViewHolderDetail instances created afterwards. The values 1 and 3 select cash prices; any
     * other value selects the integral display.
     */
    public int buyType = 1;
    public interface OnFlush{
        public void onFlush();
    }
    public AdapterProductDetail(Activity activity, List<ModelRecyclerView> items){
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }
    /**
     * Every 1000 ms, starting at once, the Timer thread posts work to the UI thread, because items
     * and the notify calls have to be used on the main thread there. That work lowers each group
     * order's countDown that is above 1000 and calls notifyItemChanged for its wrapper's position
     * once per changed order.
     */
    private void startTime(){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for(int i = 0; i < items.size(); i++){
                            ModelRecyclerView modelRecyclerView = items.get(i);
                            if(modelRecyclerView instanceof ModelAssortOrderWrapper){
                                List<ModelAssortOrder> models = ((ModelAssortOrderWrapper) modelRecyclerView).list;
                                if(models != null){
                                    for(int n = 0; n < models.size(); n++){
                                        ModelAssortOrder model = models.get(n);
                                        // Worked example: a countDown of 2500 becomes 1500 and
                                        // then 500, and it stays at 500 because 500 is not above
                                        // 1000.
                                        if(model.countDown > 1000){
                                            model.countDown = model.countDown - 1000;
                                            if(model.countDown <= 1000){
                                                notifyItemChanged(i);
                                            }else{
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        },0,1000);
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root ignores the layout_ attributes on each layout's root element,
        // and RecyclerView then supplies its own default layout params.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType){
            case ModelTypeConstant.TypeHead:
                view = inflater.inflate(R.layout.adapter_main_head, null);
                viewHolder = new AdapterMain.ViewHolderRecyclerHead(activity, view);
                break;
            case ModelTypeConstant.TypeDetail:
                view = inflater.inflate(R.layout.adapter_product_detail, null);
                viewHolder = new ViewHolderDetail(activity, view, buyType);
                break;
            case ModelTypeConstant.TypeDetailCollage:
                view = inflater.inflate(R.layout.adapter_product_detail_collage, null);
                viewHolder = new ViewHolderDetailCollage(activity, view);
                break;
            case ModelTypeConstant.TypeAssortOrder:
                view = inflater.inflate(R.layout.adapter_assort_order, null);
                viewHolder = new ViewHolderAssortOrder(activity, view);
                if(onFlush != null){
                    ((ViewHolderAssortOrder) viewHolder).onFlush = onFlush;
                }
                break;
            case ModelTypeConstant.TypeCommentHead:
                view = inflater.inflate(R.layout.adapter_product_comment_head, null);
                viewHolder = new ViewHolderCommentHead(activity, view);
                break;
            case ModelTypeConstant.TypeComment:
                view = inflater.inflate(R.layout.adapter_product_comment, null);
                viewHolder = new ViewHolderComment(activity, view);
                break;
            case ModelTypeConstant.TypeListHead:
                view = inflater.inflate(R.layout.adapter_list_head, null);
                viewHolder = new ViewHolderListHead(activity, view);
                break;
            case ModelTypeConstant.TypeImages:
                view = inflater.inflate(R.layout.adapter_product_detail_image, null);
                viewHolder = new ViewHolderImages(activity, view);
                break;
            case ModelTypeConstant.TypeProductDetailShopProductHead:
                view = inflater.inflate(R.layout.adapter_product_detail_shop_head, null);
                viewHolder = new ViewHolderProductDetailShopHead(activity, view);
                break;
            // Any type that is not listed here, including TypeDivider and the type that
            // getItemViewType reports for null rows, gets the divider holder.
            default:
                view = inflater.inflate(R.layout.adapter_recycler_view_divider, null);
                viewHolder = new AdapterRecyclerView.ViewHolderRecyclerViewDivider(activity, view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null row is not bound at all; it still has a divider holder, because getItemViewType
        // maps null to TypeDivider.
        ModelRecyclerView item = items.get(position);
        if(item != null){
            // Each cast works only because this switch keys on the same typeModel that
            // getItemViewType handed to onCreateViewHolder. A new row type must be added to both
            // switches, or the cast throws ClassCastException.
            switch (item.typeModel){
                case ModelTypeConstant.TypeHead:
                    ((AdapterMain.ViewHolderRecyclerHead) holder).bind(item, 250);
                    break;
                case ModelTypeConstant.TypeDetail:
                    ((ViewHolderDetail) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeDetailCollage:
                    ((ViewHolderDetailCollage) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeAssortOrder:
                    ((ViewHolderAssortOrder) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeCommentHead:
                    ((ViewHolderCommentHead) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeComment:
                    ((ViewHolderComment) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeListHead:
                    ((ViewHolderListHead) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeImages:
                    ((ViewHolderImages) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeProductDetailShopProductHead:
                    ((ViewHolderProductDetailShopHead) holder).bind(item);
                    break;
                case ModelTypeConstant.TypeDivider:
                default:
                    ((AdapterRecyclerView.ViewHolderRecyclerViewDivider) holder).bindDivider(item);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ModelRecyclerView model = items.get(position);
        // A null row reports TypeDivider, so it gets the default holder instead of failing on a
        // field access.
        return model != null ? model.typeModel : ModelTypeConstant.TypeDivider;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    /**
     * The list reference is swapped and every row is rebound; passing null shows an empty list.
     */
    public void setData(List<ModelRecyclerView> items){
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * countHandler is assigned only when a 301 row with countDown > 0 has been bound; until then
     * this does nothing.
     */
    public void setRunning(boolean isRunning){
        if(countHandler != null)
            countHandler.setRunning(isRunning);
    }
    /**
     * This cancels only the pending tick of the latest HandlerCount. It leaves countHandler set,
     * so setRunning can still reach it afterwards.
     */
    public void recycle(){
        if(countHandler != null && countHandler.runnable != null){
            countHandler.removeCallbacks(countHandler.runnable);
        }
    }
    /**
     * Shows the name, price, discount note and sales figure of a ModelProductDetail row; buyType
     * is fixed for the life of the holder.
     */
    static class ViewHolderDetail
            extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_product_name)
        TextView textview_product_name;
        @BindView(R.id.textview_actprice)
        TextView textview_actprice;
        @BindView(R.id.textview_price)
        TextView textview_price;
        @BindView(R.id.textview_discountAmount)
        TextView textview_discountAmount;
        @BindView(R.id.textview_sell_count)
        TextView textview_sell_count;
        Activity activity;
        public int buyType = 1;
        public ViewHolderDetail(Activity activity, @NonNull View itemView, int buyType) {
            super(itemView);
            this.activity = activity;
            this.buyType = buyType;
            ButterKnife.bind(this,itemView);
        }
        public void bind(ModelRecyclerView item){
            ModelProductDetail model = (ModelProductDetail) item;
            if(model != null){
                // Because holders are reused, a price of -1 or below, or a null actPrice, leaves
                // the text from the previous row in place.
                if(buyType == 1 || buyType == 3){//普通商品
                    if(model.actPrice != null) {
                        textview_actprice.setText("¥" + model.actPrice);
                    }
                    if(model.price > -1)
                        textview_price.setText("¥" + model.price);
                }else{//积分商品
                    // Every buyType other than 1 and 3 shows the integral value in the
                    // actual-price view and hides the list-price view.
                    textview_actprice.setText(model.integral + "积分");
                    textview_price.setVisibility(View.GONE);
                    if(model.integral > -1)
                        textview_price.setText("¥" + model.integral);
                }
                if(model.turnImgIds != null){
                    List<ModelCarousel> images = new ArrayList<>();
                    for(int i = 0; i < model.turnImgIds.size(); i++){
                        ModelCarousel image = new ModelCarousel();
                        image.strImage = model.turnImgIds.get(i);
                        images.add(image);
                    }
                }
                if(model.goodsName != null)
                    textview_product_name.setText(model.goodsName.replace('\n',' ').replace('\t',' '));
                // A null or empty discount uses INVISIBLE, which keeps the view's space in the
                // layout instead of collapsing it.
                if(model.discountAmount != null && model.discountAmount.length() > 0){
                    textview_discountAmount.setVisibility(View.VISIBLE);
                    textview_discountAmount.setText("(可用抵扣券" + model.discountAmount + ")");
                }else{
                    textview_discountAmount.setVisibility(View.INVISIBLE);
                }
                if(model.sales != null)
                    textview_sell_count.setText(model.sales);
            }
        }
    }
    /**
     * This is an inner, non-static class, so bind can call the adapter's recycle() and assign the
     * shared countHandler.
     */
    class ViewHolderDetailCollage
            extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_product_name)
        TextView textview_product_name;
        @BindView(R.id.textview_price)
        TextView textview_price;
        @BindView(R.id.textview_issue)
        TextView textview_issue;
        @BindView(R.id.textview_discountAmount)
        TextView textview_discountAmount;
        @BindView(R.id.textview_sell_count)
        TextView textview_sell_count;
        @BindView(R.id.textview_countdown)
        TextView textview_countdown;
        @BindView(R.id.textview_actprice)
        TextView textview_actprice;
        Activity activity;
        public ViewHolderDetailCollage(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this,itemView);
        }
        /**
         * onBindViewHolder calls this only for non-null rows, so model is used without a null
         * check.
         */
        public void bind(ModelRecyclerView item){
            ModelProductDetailCollage model = (ModelProductDetailCollage) item;
            if(model.title != null)
                textview_product_name.setText(model.title.replace('\n',' ').replace('\t',' '));
            // A price of 0 or below, or an issueno of 0 or below, leaves the text from the
            // previous row in place.
            if(model.price > 0.00f){
                textview_price.setText("¥" + model.price);
            }
            if(model.issueno > 0){
                textview_issue.setText("期号：" + model.issueno);
            }
            // Each bind cancels the tick of the HandlerCount from the bind before, then creates a
            // new one and posts its first tick after 1000 ms. The field keeps only the latest one.
            if(model.countDown > 0){
                recycle();
                long countDownSec = model.countDown;
                countHandler = new HandlerCount(activity, textview_countdown, countDownSec);
                countHandler.postDelayed(countHandler.runnable, 1000);
            }
        }
    }
    /**
     * This is an inner class, so its ThreadCounter callback can post the adapter's flush(). It is
     * also the only holder that onCreateViewHolder gives the onFlush listener.
     */
    class ViewHolderAssortOrder extends RecyclerView.ViewHolder{
        @BindView(R.id.viewflipper)
        ViewFlipper viewflipper;
        @BindView(R.id.textview_count)
        TextView textview_count;
        @BindView(R.id.textview_all)
        TextView textview_all;
        Activity activity;
        /**
         * thread runs timeThread, and only the pair from the latest bind is kept.
         */
        private Thread thread;
        private ThreadCounter timeThread;
        /**
         * This is the wrapper's own list, not a copy, so messageHandler sees the orders that
         * flush() has removed and checks each index against the current size.
         */
        List<ModelAssortOrder> orderList;
        public OnFlush onFlush;
        public ViewHolderAssortOrder(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
        }
        public void bind(ModelRecyclerView item){
            ModelAssortOrderWrapper wrapper = (ModelAssortOrderWrapper) item;
            if(wrapper != null){
                // A count of -1 or below leaves the text from the previous row in place.
                if(wrapper.orderPtsCount > -1){
                    textview_count.setText(wrapper.orderPtsCount + "人在拼单，可参与");
                }
                if(wrapper.onClickListener != null){
                    textview_all.setOnClickListener(wrapper.onClickListener);
                }
                final List<ModelAssortOrder> list = wrapper.list;
                if (list != null){
                    orderList = list;
                    // The counter thread of the bind before stops, so one thread counts the orders.
                    if(thread != null){
                        thread.interrupt();
                    }
                    // The callback hands UI work to the main thread: flush() through runOnUiThread
                    // and the finish signal through messageHandler. The model fields are the only
                    // state it changes directly.
                    timeThread = new ThreadCounter<>(
                            list,
                            100L,
                            new ThreadCounter.OnResolve() {
                                @Override
                                public void onResolve(long period, Object obj) {
                                    if(obj instanceof ModelAssortOrder){
                                        ModelAssortOrder assortOrder = (ModelAssortOrder) obj;
                                        long countDown = assortOrder.countDown;
                                        // The label is formatted from countDown before this step
                                        // subtracts period, so the text is always one step behind
                                        // the model.
                                        assortOrder.stringTimeElapse = CommonUtils.getTimeElapse(countDown, (char) 0, ':', ':', '.', true);
                                        // Worked example: with period 100, a countDown of 250
                                        // becomes 150 and then 50. On the next call 50 is not
                                        // above 100, so the order expires and gets the marker.
                                        if(countDown > period){
                                            assortOrder.countDown = countDown - period;
                                        }else{
                                            // Expired orders lower the participant count, and
                                            // "hide" is the marker flush() removes. flush()
                                            // compares it ignoring case, and the two strings must
                                            // match. It changes the list and notifies the adapter,
                                            // so it runs on the main thread.
                                            wrapper.orderPtsCount--;
                                            assortOrder.stringTimeElapse = "hide";
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flush();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // what = 1 is the only code that messageHandler acts on.
                                    Message message = new Message();
                                    message.what = 1;
                                    messageHandler.sendMessage(message);
                                }
                            }
                    );
                    // A new Thread is created on every bind; the interrupt above is the only thing
                    // that stops the previous one.
                    thread = new Thread(timeThread);
                    thread.start();
                    // The flipper is rebuilt on every bind with one page per two orders. For
                    // example, 5 orders give the pages (0,1), (2,3) and (4), and the last page
                    // hides its second slot.
                    viewflipper.removeAllViews();
                    for(int i = 0; i < list.size(); i += 2){
                        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_flipper,null);
                        LinearLayout linearlayout1 = view.findViewById(R.id.linearlayout1);
                        CircleImageView imageView_head1 = view.findViewById(R.id.imageview1);
                        TextView textView_name1 = view.findViewById(R.id.textview_name1);
                        TextView textview_time1 = view.findViewById(R.id.time_elapse1);
                        TextView textview_assortorder1 = view.findViewById(R.id.textview_assort_order1);
                        LinearLayout linearlayout2 = view.findViewById(R.id.linearlayout2);
                        CircleImageView imageView_head2 = view.findViewById(R.id.imageview2);
                        TextView textView_name2 = view.findViewById(R.id.textview_name2);
                        TextView textview_time2 = view.findViewById(R.id.time_elapse2);
                        TextView textview_assortorder2 = view.findViewById(R.id.textview_assort_order2);
                        ModelAssortOrder assortOrder1 = list.get(i);
                        if(assortOrder1 != null){
                            if(assortOrder1.userLogo != null && assortOrder1.userLogo.length() > 0)
                                Picasso.with(this.activity).load(assortOrder1.userLogo).centerCrop().fit().into(imageView_head1);
                            else
                                imageView_head1.setImageResource(R.mipmap.pintuan);
                            // The nickname is preferred. Otherwise the mobile is shown through
                            // CommonUtils.hideShow, and if both are null the name text is left
                            // untouched.
                            String name;
                            if(assortOrder1.nickName != null)
                                name = assortOrder1.nickName;
                            else{
                                name = assortOrder1.mobile;
                                if(name != null)
                                    name = CommonUtils.hideShow(name, 4, '*');
                            }
                            if(name != null)
                                textView_name1.setText(name);
                            // The order is stored as the view's tag, so the shared
                            // wrapper.onClickListener can read it back with getTag() to learn
                            // which order was tapped.
                            textview_assortorder1.setTag(assortOrder1);
                            // This is only the label at bind time; messageHandler rewrites it when
                            // the counter finishes.
                            textview_time1.setText(assortOrder1.stringTimeElapse);
                            textview_assortorder1.setOnClickListener(wrapper.onClickListener);
                        }
                        if(i+1 < list.size()){
                            ModelAssortOrder assortOrder2 = list.get(i+1);
                            if(assortOrder2 != null){
                                if(assortOrder2.userLogo != null && assortOrder2.userLogo.length() > 0)
                                    Picasso.with(this.activity).load(assortOrder2.userLogo).centerCrop().fit().into(imageView_head2);
                                else
                                    imageView_head2.setImageResource(R.mipmap.pintuan);
                                String name;
                                if(assortOrder2.nickName != null)
                                    name = assortOrder2.nickName;
                                else{
                                    name = assortOrder2.mobile;
                                    if(name != null)
                                        name = CommonUtils.hideShow(name, 4, '*');
                                }
                                if(name != null)
                                    textView_name2.setText(name);
                                textview_assortorder2.setTag(assortOrder2);
                                textview_time2.setText(assortOrder2.stringTimeElapse);
                                textview_assortorder2.setOnClickListener(wrapper.onClickListener);
                            }
                        }else{
                            // INVISIBLE keeps the empty slot's space on the page, so the first
                            // slot stays where it is on full pages.
                            linearlayout2.setVisibility(View.INVISIBLE);
                        }
                        viewflipper.addView(view);
                    }
                    timeThread.setData(list);
                }
            }
        }
        /**
         * This Handler is built while the holder is constructed in onCreateViewHolder on the main
         * thread, so the no-argument constructor ties it to the main looper and handleMessage runs
         * there.
         */
        Handler messageHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    if(onFlush != null){
                        onFlush.onFlush();
                    }
                    // Page i holds orders 2i and 2i+1; for example, page 2 shows orders 4 and 5.
                    // Each index is checked separately because the list may have shrunk since the
                    // pages were built.
                    for(int i = 0; i < viewflipper.getChildCount(); i++){
                        int j = i * 2;
                        if(j < orderList.size()){
                            TextView tv1 = viewflipper.getChildAt(i).findViewById(R.id.time_elapse1);
                            tv1.setText(orderList.get(j).stringTimeElapse);
                        }
                        ++j;
                        if(j < orderList.size()){
                            TextView tv2 = viewflipper.getChildAt(i).findViewById(R.id.time_elapse2);
                            tv2.setText(orderList.get(j).stringTimeElapse);
                        }
                    }
                }
                super.handleMessage(msg);
            }
        };
    }
    class ViewHolderListHead extends RecyclerView.ViewHolder{
        @BindView(R.id.textview_title)
        TextView textview_title;
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        Activity activity;
        public ViewHolderListHead(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
        }
        public void bind(ModelRecyclerView item){
            ModelListHead head = (ModelListHead) item;
            if(head != null){
                // Because holders are reused, a null or empty title leaves the previous row's
                // title showing.
                if(head.title != null && head.title.length() > 0)
                    textview_title.setText(head.title);
            }
        }
    }
    class ViewHolderImages extends RecyclerView.ViewHolder{
        @BindView(R.id.imageView)
        ImageView imageView;
        Activity activity;
        public ViewHolderImages(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
        }
        public void bind(ModelRecyclerView item){
            ModelImages images = (ModelImages) item;
            // A null or empty url neither cancels an earlier load nor clears the image, so a
            // reused holder keeps its last picture.
            if(images != null &&
                    (images.url != null) && images.url.length() > 0)
                Picasso.with(activity.getApplicationContext()).load(images.url).tag("").into(imageView);
        }
    }
    static class ViewHolderCommentHead extends RecyclerView.ViewHolder{
        @BindView(R.id.textview_comment_all)
        TextView textview_comment_all;
        Activity activity;
        public ViewHolderCommentHead(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
        }
        public void bind(ModelRecyclerView model){
            ModelCommentHead item = (ModelCommentHead) model;
            // The listener captures item, so each rebind replaces it, and a tap opens the comment
            // list for the row bound last, with goodsId passed under the key "ID".
            textview_comment_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProductCommentListActivity.class);
                    intent.putExtra("ID", item.goodsId);
                    activity.startActivity(intent);
                }
            });
        }
    }
    static class ViewHolderComment extends RecyclerView.ViewHolder{
        @BindView(R.id.ratingbar_comment)
        RatingBar ratingbar_comment;
        @BindView(R.id.textview_time)
        TextView textview_time;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_content)
        TextView textview_content;
        @BindView(R.id.imageView_head)
        ImageView imageView_head;
        Activity activity;
        public ViewHolderComment(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
        }
        public void bind(ModelRecyclerView item){
            ModelComment comment = (ModelComment) item;
            if(comment != null){
                // Without a logo, the pending Picasso load is cancelled and the image is cleared,
                // so a reused holder does not show the previous commenter's avatar.
                if(comment.userLogo != null && comment.userLogo.length() > 0)
                    Picasso.with(activity).load(comment.userLogo).centerCrop().fit().into(imageView_head);
                else{
                    Picasso.with(activity).cancelRequest(imageView_head);
                    imageView_head.setImageDrawable(null);
                }
                if(comment.userName != null)
                    textview_name.setText(comment.userName);
                if(comment.createTime != null)
                    textview_time.setText(comment.createTime);
                if(comment.content != null)
                    textview_content.setText(comment.content);
                // The rating is set without a condition, so every bind overwrites the previous
                // row's stars.
                ratingbar_comment.setRating(comment.star);
            }
        }
    }
    static class ViewHolderProductDetailShopHead extends RecyclerView.ViewHolder{
        Activity activity;
        public ViewHolderProductDetailShopHead(Activity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            ButterKnife.bind(this, itemView);
        }
        public void bind(ModelRecyclerView modelRecyclerView){
            // The row is only cast; the shop head layout is shown exactly as inflated.
            ModelProductDetailShopProductHead head = (ModelProductDetailShopProductHead) modelRecyclerView;
        }
    }
    /**
     * This runs on the main thread, posted from the counter callback. It walks every group-order
     * wrapper, removes orders whose label is the "hide" marker as it meets them, and calls
     * notifyDataSetChanged once for each wrapper whose list is non-null.
     */
    private void flush(){
        if(items != null){
            for(int i = 0; i < items.size(); i++){
                ModelRecyclerView modelRecyclerView = items.get(i);
                if(modelRecyclerView != null && modelRecyclerView instanceof ModelAssortOrderWrapper){
                    List<ModelAssortOrder> orders = ((ModelAssortOrderWrapper) modelRecyclerView).list;
                    if(orders != null){
                        for(int j = 0; j < orders.size(); j++){
                            ModelAssortOrder item = orders.get(j);
                            if(item != null){
                                if(item.stringTimeElapse != null && item.stringTimeElapse.equalsIgnoreCase("hide"))
                                    orders.remove(item);
                            }
                        }
                        // A wrapper left with no orders is removed from items, so its whole row
                        // disappears on the redraw that follows.
                        if(orders.size() == 0){
                            items.remove(modelRecyclerView);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
