/*
 * Adapter for a mixed-content feed in which each item's typeModel picks both the row layout and
 * the ViewHolder class. getItemViewType reports that typeModel, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder dispatches on the holder's class to a bind
 * method. Each bind casts the item to the model class it expects, fills its views, and sets click
 * listeners that start other activities with extras. When the RecyclerView uses a grid, a span
 * lookup decides which items fill a whole row. The rush-buy row nests a second AdapterMain in a
 * horizontal list, and setData swaps the shared item list and redraws everything.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelAdvertiseInfo;
import com.branoza.pyt.model.ModelCarouselWrapper;
import com.branoza.pyt.model.ModelHeadImage;
import com.branoza.pyt.model.ModelLimitRushingBuy;
import com.branoza.pyt.model.ModelLimitRushingBuyHead;
import com.branoza.pyt.model.ModelListHeadIndexRecommend;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelTypeConstant;
import com.branoza.pyt.model.ModelViewMore;
import com.branoza.pyt.ui.ProductClassActivity;
import com.branoza.pyt.ui.ProductClassListActivity;
import com.branoza.pyt.ui.ProductDetailActivity;
import com.branoza.pyt.ui.ProductListActivity;
import com.branoza.pyt.ui.ProductListCollageActivity;
import com.branoza.pyt.ui.ProductListLeGouActivity;
import com.branoza.pyt.ui.WebViewActivity;
import com.branoza.pyt.widget.LinearLayoutCountDown;
import com.branoza.pyt.widget.viewpager.NewHeadViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is declared without a holder type, so onBindViewHolder receives a plain ViewHolder
 * and dispatches with instanceof checks. An item's model class must match the holder that its
 * typeModel selects, because each bind casts the model to one fixed class.
 */
public class AdapterMain extends RecyclerView.Adapter{


    /**
     * Read by getItemCount, getItemViewType, onBindViewHolder and the grid span lookup. Only
     * getItemCount guards against null; the other methods call get directly and rely on a count of
     * zero to keep RecyclerView from asking for positions.
     */
    List<ModelRecyclerView> items;

    Activity activity;
    LayoutInflater inflater;

    /**
     * The inflater comes from the activity, so the inflated rows use that activity's theme; the
     * list is kept by reference, not copied.
     */
    public AdapterMain(Activity activity, List<ModelRecyclerView> items)
    {
        super();
        this.activity=activity;
        this.items=items;
        inflater=LayoutInflater.from(activity);
    }

    /**
     * In the code shown, this field is read only by ViewHolderRecyclerLimitRushingBuyItem, which
     * is an inner class and sends it as the "TYPE" extra. The static holders Main and Main1
     * declare their own buyType fields.
     */
    public int buyType=1;
    /**
     * 网格布局下按条目类型设置跨度，整行显示的条目占4格
     * @param view
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {

        super.onAttachedToRecyclerView(view);
        // Only a GridLayoutManager gets the lookup. Other layout managers ignore span sizes, so
        // the nested horizontal rush-buy list skips this block.
        RecyclerView.LayoutManager layoutManager =view.getLayoutManager();

        if(layoutManager instanceof GridLayoutManager)
        {
            final GridLayoutManager gridLayoutManager=(GridLayoutManager)layoutManager;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // One cell is the starting value and is kept for advertise items of types
                    // other than registration welfare, and for product items that are neither
                    // group-buy nor recommend types.
                    int result=1;
                    // The lookup reads the items field each time it is called, so it follows a
                    // list replaced by setData instead of keeping the old one.
                    ModelRecyclerView model=items.get(position);

                    if(model instanceof ModelCarouselWrapper)
                    {
                        result=4;
                    }
                    else if(model instanceof ModelAdvertiseInfo){
                        ModelAdvertiseInfo advertise=(ModelAdvertiseInfo)model;

                        if(advertise!=null) {
                            // Among advertise items, only the registration-welfare type spans the
                            // full row. Category-style ads take one cell each, so several of them
                            // share a row.
                            switch (advertise.typeModel)
                            {
                                case ModelTypeConstant.TypeRegistWelfare:
                                {
                                    result=4;

                                }
                                break;
                            }
                        }

                    }
                    else if(model instanceof ModelLimitRushingBuyHead)
                    {
                        result=4;
                    }
                    else if(model instanceof ModelLimitRushingBuy)
                    {
                        result=4;
                    }
                    else if(model instanceof ModelHeadImage)
                    {
                        result=4;
                    }
                    else if(model instanceof ModelListHeadIndexRecommend)
                    {
                        result=4;
                    }
                    else if(model instanceof ModelProductRecommend)
                    {
                        ModelProductRecommend product=(ModelProductRecommend)model;

                        // For example, a ModelProductRecommend with typeModel TypeRecommend
                        // returns 4 and gets a row to itself, while one with any other typeModel
                        // returns 1 and sits beside its neighbours.
                        switch (product.typeModel)
                        {
                            case ModelTypeConstant.TypeLimitAssortOrder:
                            case ModelTypeConstant.TypeRecommend:
                            {
                                result=4;
                            }
                            break;
                            default:
                            {
                                result=1;
                            }
                            break;
                        }
                    }
                    else
                    {
                        // This branch covers every other model class and also a null item, since
                        // instanceof is false for null. Dividers, "view more" rows and recommend
                        // headers therefore all take the full row.
                        result=4;
                    }
                    return  result;
                }
            });
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=null;
        RecyclerView.ViewHolder holder=null;
        // The cases are the typeModel values that getItemViewType returns, so each constant must
        // match the model class that the chosen holder casts to in bind.
        switch (viewType)
        {
            case ModelTypeConstant.TypeHead: // 轮播头部
            {
                // Inflating with a null root means the layout's own layout_ attributes on its root
                // are not turned into layout params. RecyclerView then gives the view its default
                // params when it attaches it.
                view=inflater.inflate(R.layout.adapter_main_head,null);
                holder=new AdapterMain.ViewHolderRecyclerHead(activity,view);
            }
            break;
            case ModelTypeConstant.TypeDivider: // 分隔
            {
                view=inflater.inflate(R.layout.adapter_recycler_view_divider,null);
                holder=new AdapterRecyclerView.ViewHolderRecyclerViewDivider(activity,view);
            }
            break;
            case ModelTypeConstant.TypeClass: // 商品分类
            {
                view=inflater.inflate(R.layout.adapter_main_product_class,null);
                holder=new AdapterMain.ViewHolderRecyclerClass(view);

            }
            break;
            // Group-buy and hot rush-buy items share one layout and one holder class;
            // ViewHolderRecyclerMain1.bind tells them apart by typeModel when it writes the sales
            // text.
            case ModelTypeConstant.TypeLimitAssortOrder: // 拼团
            {
                view=inflater.inflate(R.layout.adapter_main_product1,null);
                holder=new AdapterMain.ViewHolderRecyclerMain1(activity,view);
            }
            break;
            case ModelTypeConstant.TypeRecommend: // 热门抢购
            {
                view=inflater.inflate(R.layout.adapter_main_product1,null);
                holder=new AdapterMain.ViewHolderRecyclerMain1(activity,view);
            }
            break;
            case ModelTypeConstant.TypeRegistWelfare: // 注册福利
            {
                view=inflater.inflate(R.layout.adapter_regist_welfare,null);
                holder=new AdapterMain.ViewHolderRecyclerRegistWelfare(activity,view);
            }
            break;
            case ModelTypeConstant.TypeLimitRushingBuyHead: // 限时抢购头部
            {
                view=inflater.inflate(R.layout.adapter_limit_rushing_buy_head,null);
                holder=new AdapterMain.ViewHolderRecyclerLimitRushingBuyHead(activity,view);
            }
            break;
            case ModelTypeConstant.TypeLimitRushingBuy: // 限时抢购列表
            {
                view=inflater.inflate(R.layout.adapter_limit_rushing_buy,null);
                holder=new AdapterMain.ViewHolderRecyclerLimitRushingBuy(activity,view);
            }
            break;
            case ModelTypeConstant.TypeLimitRushingBuyItem: // 限时抢购条目
            {
                view=inflater.inflate(R.layout.adapter_limit_rushing_buy_item,null);
                holder=new AdapterMain.ViewHolderRecyclerLimitRushingBuyItem(activity,view);
            }
            break;
            case ModelTypeConstant.TypeHeadImage: // 头部图片
            {
                view=inflater.inflate(R.layout.adapter_head_image,null);
                holder=new AdapterMain.ViewHolderRecyclerHeadImage(activity,view);
            }
            break;
            case ModelTypeConstant.TypeViewMore: // 查看更多
            {
                view=inflater.inflate(R.layout.adapter_view_more,null);
                holder=new AdapterMain.ViewHolderViewMore(activity,view);
            }
            break;
            case ModelTypeConstant.TypeRecommendHead: // 推荐头部
            {
                view=inflater.inflate(R.layout.adapter_recommend_head,null);
                holder=new AdapterMain.ViewHolderRecyclerRecommend(activity,view);
            }
            break;
            default:
            {
                view=inflater.inflate(R.layout.adapter_main_head,null);
                holder=new AdapterMain.ViewHolderRecyclerHead(activity,view);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch uses the holder's class, not the position's view type. Each holder class
        // appears once, and none of them extends another, so the order of the checks does not
        // change which bind runs.
        ModelRecyclerView model=items.get(position);

        if(holder instanceof  AdapterRecyclerView.ViewHolderRecyclerViewDivider)
        {
            ((AdapterRecyclerView.ViewHolderRecyclerViewDivider)holder).bindDivider(model);
        }
        else if(holder instanceof ViewHolderRecyclerHead)
        {
            ((ViewHolderRecyclerHead)holder).bind(model,180);
        }
        else if(holder instanceof ViewHolderRecyclerClass)
        {
            ((ViewHolderRecyclerClass)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerRegistWelfare)
        {
            ((ViewHolderRecyclerRegistWelfare)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerLimitRushingBuyHead)
        {
            ((ViewHolderRecyclerLimitRushingBuyHead)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerLimitRushingBuy)
        {
            ((ViewHolderRecyclerLimitRushingBuy)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerLimitRushingBuyItem)
        {
            ((ViewHolderRecyclerLimitRushingBuyItem)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerHeadImage)
        {
            ((ViewHolderRecyclerHeadImage)holder).bind(model);
        }
        else if(holder instanceof ViewHolderViewMore)
        {
            ((ViewHolderViewMore)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerRecommend)
        {
            ((ViewHolderRecyclerRecommend)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerMain)
        {
            ((ViewHolderRecyclerMain)holder).bind(model);
        }
        else if(holder instanceof ViewHolderRecyclerMain1)
        {
            ((ViewHolderRecyclerMain1)holder).bind(model);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A null item falls back to TypeHead, so it gets the carousel holder. That holder's bind
        // turns null into an empty page list, and the span lookup gives the row the full width.
        int result=ModelTypeConstant.TypeHead;
        ModelRecyclerView model=items.get(position);
        if(model!=null) {
            result = model.typeModel;
        }
        return result;
    }

    @Override
    public int getItemCount() {

        // A null list reports zero items, so RecyclerView never calls the position-based methods,
        // which do not check for null.
        int count=0;
        if(items!=null)
        {
            count=items.size();
        }
        return count;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row. Any later change the caller
     * makes to that list needs another notify call before it shows.
     */
    public void setData(List<ModelRecyclerView> items)
    {
        this.items=items;
        notifyDataSetChanged();
    }

    /**
     * This is a static nested holder, so it keeps its own activity reference instead of reaching
     * the adapter's.
     */
    static class ViewHolderRecyclerHead extends RecyclerView.ViewHolder {

        @BindView(R.id.viewPager_main)
        ViewPager viewPager_main;
        @BindView(R.id.viewGroup)
        LinearLayout viewGroup;
        Activity activity;

        public ViewHolderRecyclerHead(Activity activity,View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model,int height)
        {
            // A new NewHeadViewPager is built on every bind, using the application context and the
            // row's ViewPager and indicator group. The old instance is simply dropped when the row
            // is rebound.
            NewHeadViewPager newHeadViewPager=new NewHeadViewPager(activity.getApplicationContext(),viewPager_main,viewGroup,height);
            newHeadViewPager.clickIn=false;

            // This holder is also the fallback for unknown view types, so it expects a
            // ModelCarouselWrapper whatever the item's class. A null item shows no pages.
            ModelCarouselWrapper modelCarouselWrapper=(ModelCarouselWrapper)model;
            newHeadViewPager.setData(modelCarouselWrapper!=null?modelCarouselWrapper.list:new ArrayList<>());
        }
    }

    /**
     * This is an inner class with no activity field of its own, so activity here is the adapter's
     * field. A holder created by a nested AdapterMain uses that nested adapter's activity.
     */
    class ViewHolderRecyclerClass extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;

        public ViewHolderRecyclerClass(View view)
        {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model) {

            final ModelAdvertiseInfo advertise=(ModelAdvertiseInfo)model;

            if(advertise!=null)
            {
                // Picasso loads the logo only when the string is non-empty. Otherwise the
                // ImageView keeps whatever it last showed, which for a recycled row is the
                // previous item's image.
                if(advertise.adLogo!=null && advertise.adLogo.length()>0)
                {
                    Picasso.with(activity.getApplicationContext())
                            .load(advertise.adLogo)
                            .centerCrop()
                            .fit()
                            .into(imageview);
                }
                if(advertise.adName!=null)
                {
                    textview.setText(advertise.adName);
                }
            }

            // The listener is replaced on every bind, and the anonymous class captures the
            // advertise item of the current binding.
            linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // adType picks the destination. 1 opens a product list, 2 and 3 open the class
                    // list with the ad id and title, and 3 also adds TYPE 2. 4 opens the class
                    // screen, and any other value does nothing on tap.
                    switch (advertise.adType)
                    {
                        case 1:
                        {
                            Intent intent=null;
                            // Only isShow 0 leads to the LeGou list. For example, isShow 1 or 2
                            // both open the collage list.
                            if(advertise.isShow==1)
                            {
                                intent=new Intent(activity, ProductListCollageActivity.class);
                            }
                            else if(advertise.isShow==0)
                            {
                                intent=new Intent(activity, ProductListLeGouActivity.class);
                            }
                            else
                            {
                                intent=new Intent(activity, ProductListCollageActivity.class);
                            }
                            activity.startActivity(intent);
                        }
                        break;
                        case 2:
                        {
                            Intent intent=new Intent(activity, ProductClassListActivity.class);
                            intent.putExtra("AdId",advertise.adId);
                            intent.putExtra("TITLE",advertise.content);
                            activity.startActivity(intent);
                        }
                        break;
                        case 3:
                        {
                            Intent intent=new Intent(activity, ProductClassListActivity.class);
                            intent.putExtra("TYPE",2);
                            intent.putExtra("AdId",advertise.adId);
                            intent.putExtra("TITLE",advertise.content);
                            activity.startActivity(intent);
                        }
                        break;
                        case 4:
                        {
                            Intent intent=new Intent(activity, ProductClassActivity.class);
                            activity.startActivity(intent);
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * This static holder has its own activity and buyType fields and does not read the adapter's
     * state.
     */
    static class ViewHolderRecyclerMain extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        @BindView(R.id.textview_title)
        TextView textview_title;
        @BindView(R.id.textview_sell_count)
        TextView textview_sell_count;
        @BindView(R.id.textview_actprice)
        TextView textview_actprice;
        @BindView(R.id.textview_price)
        TextView textview_price;
        @BindView(R.id.textview_buy)
        TextView textview_buy;

        /**
         * This buyType belongs to the holder: 1 shows prices and "立即抢购", and any other value shows
         * points and "立即兑换". It is also sent as the "TYPE" extra when the card is tapped.
         */
        public int buyType=1;

        Activity activity;
        public ViewHolderRecyclerMain(Activity activity,View view)
        {
            super(view);

            this.activity=activity;

            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {
            final ModelProductRecommend product=(ModelProductRecommend)model;
            if(product!=null)
            {
                if(product.mainImg!=null && product.mainImg.length()>0)
                {
                   // getWidth is the current laid-out width and is 0 before the first layout pass.
                   // For example, a width of 120 px gives a maximum of 120 px wide and 360 px
                   // high.
                   int width=imageView.getWidth();
                   imageView.setMaxWidth(width);
                   imageView.setMaxHeight(width*3);
                    Picasso.with(activity.getApplicationContext())
                            .load(product.mainImg)
                            .centerCrop()
                            .fit()
                            .into(imageView);
                }
                if(product.sales!=null)
                {
                    textview_sell_count.setText("已售:"+product.sales);
                }
                if(product.goodsName!=null)
                {
                    String title=product.goodsName;
                    // Titles longer than 20 characters are cut to their first 20, with no ellipsis
                    // added. A 25-character name shows characters 0 to 19.
                    if(title.length()>20)
                    {
                        title=title.substring(0,20);
                    }
                    textview_title.setText(title);
                }
                if(buyType==1)
                {
                    if(product.actPrice!=null)
                    {
                        textview_actprice.setText("¥"+product.actPrice);
                    }
                    if(product.price!=null)
                    {
                        textview_price.setText("¥"+product.price);
                    }

                }
                else {
                    // In points mode the original price is hidden but keeps its space, and the
                    // act-price view shows the integral value followed by "积分".
                    textview_price.setVisibility(View.INVISIBLE);
                    textview_actprice.setText(product.integral+"积分");
                }
                linearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The tap opens the product detail screen only when goodsId is non-null,
                        // and passes buyType as "TYPE" and goodsId as "ID".
                        if(product.goodsId!=null)
                        {
                            Intent intent=new Intent(activity, ProductDetailActivity.class);
                            intent.putExtra("TYPE",buyType);
                            intent.putExtra("ID",product.goodsId);
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            // The button text depends only on buyType, so it is set even when the item is null.
            if(buyType==1) {
                textview_buy.setText("立即抢购");
            }
            else
            {
                textview_buy.setText("立即兑换");
            }
        }
    }

    /**
     * This static holder binds both group-buy and recommend cards, using its own activity and
     * buyType fields.
     */
    static class ViewHolderRecyclerMain1 extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.textview_title)
        TextView textview_title;
        @BindView(R.id.textview_sell_count)
        TextView textview_sell_count;
        @BindView(R.id.textview_coupon)
        TextView textview_coupon;
        @BindView(R.id.textview_price)
        TextView textview_price;
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;

        public int buyType=1;

        Activity activity;
        public ViewHolderRecyclerMain1(Activity activity,View view)
        {
            super(view);

            this.activity=activity;

            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {
            final ModelProductRecommend product=(ModelProductRecommend)model;
            if(product!=null)
            {
                if(product.mainImg!=null && product.mainImg.length()>0)
                {
                    int width=imageview.getWidth();
                    imageview.setMaxWidth(width);
                    imageview.setMaxHeight(width*3);
                    Picasso.with(activity.getApplicationContext())
                            .load(product.mainImg)
                            .centerCrop()
                            .fit()
                            .into(imageview);
                }
                if(product.sales!=null)
                {
                    textview_sell_count.setText("已售:"+product.sales);
                }
                if(product.goodsName!=null)
                {
                    textview_title.setText(product.goodsName);
                }
                // The coupon line is shown only for a non-empty discountAmount. Otherwise it is
                // made INVISIBLE, so it still takes up space and the card height stays the same.
                if(product.discountAmount!=null && product.discountAmount.length()>0)
                {
                    textview_coupon.setVisibility(View.VISIBLE);
                    textview_coupon.setText("可用抵扣券抵"+product.discountAmount);
                }
                else{
                    textview_coupon.setVisibility(View.INVISIBLE);
                }

                if(buyType==1)
                {
                    if(product.price!=null)
                    {
                        textview_price.setText("¥"+product.price);
                    }

                }
                else {
                    textview_price.setVisibility(View.INVISIBLE);
                }

                // This block overwrites the generic "已售:" text set above when sales is non-empty.
                // For example, sales "12" on a TypeRecommend item shows "已抢购12件", and on
                // TypeLimitAssortOrder it shows "已拼成12件". An empty sales string keeps "已售:" with
                // nothing after it.
                if(product.sales!=null && product.sales.length()>0)
                {
                    if(product.typeModel==ModelTypeConstant.TypeLimitAssortOrder)
                    {
                        textview_sell_count.setText("已拼成"+product.sales+"件");
                    }
                    if(product.typeModel==ModelTypeConstant.TypeRecommend)
                    {
                        textview_sell_count.setText("已抢购"+product.sales+"件");
                    }
                }
                linearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(product.goodsId!=null)
                        {
                            Intent intent=new Intent(activity, ProductDetailActivity.class);
                            intent.putExtra("TYPE",buyType);
                            intent.putExtra("ID",product.goodsId);
                            activity.startActivity(intent);
                        }
                    }
                });
            }

        }
    }

    /**
     * This is an inner class, yet it sets its own activity field from the constructor, so the
     * image load and the tap use the activity that was passed in.
     */
    class ViewHolderRecyclerRegistWelfare extends RecyclerView.ViewHolder {


        @BindView(R.id.imageview)
        ImageView imageview;
        Activity activity;
        public ViewHolderRecyclerRegistWelfare(Activity activity,View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {
            final ModelAdvertiseInfo advertise=(ModelAdvertiseInfo)model;

            // The listener is set before the null check and reads advertise.adUrl only when
            // tapped. It opens WebViewActivity with that URL as the "WebViewUrl" extra.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(activity, WebViewActivity.class);
                    intent.putExtra("WebViewUrl",advertise.adUrl);
                    activity.startActivity(intent);
                }
            });
            // Glide is given the activity, not the application context, so the image load is tied
            // to that activity. Without a logo the image is set to GONE and the row takes no
            // space.
            if(advertise!=null && advertise.adLogo!=null && advertise.adLogo.length()>0)
            {
                Glide.with(activity)
                        .load(advertise.adLogo)
                        .into(imageview);
            }
            else {
                imageview.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolderRecyclerLimitRushingBuyHead extends RecyclerView.ViewHolder {


        @BindView(R.id.imageview_limit_rushing_buy_head)
        ImageView imageview_limit_rushing_buy_head;
        @BindView(R.id.imageview_time_limit)
        ImageView imageview_time_limit;
        @BindView(R.id.linearlayout_count_cown)
        LinearLayoutCountDown linearlayout_count_cown;

        Activity activity;

        public ViewHolderRecyclerLimitRushingBuyHead(Activity activity,@NonNull View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {
            // The model is not used. The two header images are fixed resources, and the countdown
            // widget's start is called again on every bind.
            Log.i(getClass().getSimpleName(),"Go");
            imageview_limit_rushing_buy_head.setImageResource(R.mipmap.limit_rushing_buy_head);
            imageview_time_limit.setImageResource(R.mipmap.time_limit);

            linearlayout_count_cown.start();
        }
    }

    class ViewHolderRecyclerLimitRushingBuy extends RecyclerView.ViewHolder {

        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;

        Activity activity;
        public ViewHolderRecyclerLimitRushingBuy(Activity activity,@NonNull View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {

            // The item must be a ModelLimitRushingBuy whose list is non-null, because addAll below
            // reads every element of that list.
            ModelLimitRushingBuy rushingBuy=(ModelLimitRushingBuy)model;

            if(rushingBuy!=null)
            {
                List<ModelProductRecommend> list= rushingBuy.list;

                // The products are copied into a new list typed as ModelRecyclerView, because a
                // List<ModelProductRecommend> cannot be passed where a List<ModelRecyclerView> is
                // expected.
                List<ModelRecyclerView> items=new ArrayList<>();
                items.addAll(list);

                // A fresh nested adapter is built on every bind. It has its own buyType of 1, and
                // each product's typeModel picks its holder in that adapter.
                AdapterMain adapterMain=new AdapterMain(activity,items);

                // A horizontal LinearLayoutManager is used, so the nested adapter's
                // onAttachedToRecyclerView installs no span lookup.
                recyclerview.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
                recyclerview.setAdapter(adapterMain);
            }

        }
    }

    /**
     * This is an inner class, so buyType below is the field of the adapter that created this
     * holder. Inside the nested rush-buy list that is the nested adapter's value.
     */
    class ViewHolderRecyclerLimitRushingBuyItem extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        Activity activity;

        public ViewHolderRecyclerLimitRushingBuyItem(Activity activity,@NonNull View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {

            final ModelProductRecommend product= (ModelProductRecommend)model;

            if(product!=null)
            {
                if(product.mainImg!=null && product.mainImg.length()>0)
                {
                    // Unlike the other Picasso calls here, this one is given the activity itself
                    // as the context.
                    Picasso.with(activity)
                            .load(product.mainImg)
                            .centerCrop()
                            .fit()
                            .into(imageview);
                }
                if(product.price!=null)
                {
                    textview.setText("¥"+product.price);
                }
            }
            linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener captures the item even when it is null and checks goodsId only
                    // when tapped.
                    if(product.goodsId!=null)
                    {
                        Intent intent=new Intent(activity, ProductDetailActivity.class);
                        intent.putExtra("TYPE",buyType);
                        intent.putExtra("ID",product.goodsId);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }
    class ViewHolderRecyclerHeadImage extends RecyclerView.ViewHolder {

        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;

        Activity activity;
        public ViewHolderRecyclerHeadImage(Activity activity,@NonNull View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {

            ModelHeadImage headImage=(ModelHeadImage)model;

            // Only a resource id of 0 or more is applied. An item with imageResource -1 leaves the
            // row's current background as it is.
            if(headImage!=null && headImage.imageResource>-1)
            {
                linearlayout.setBackgroundResource(headImage.imageResource);
            }
        }
    }

    class ViewHolderViewMore extends RecyclerView.ViewHolder {

        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        @BindView(R.id.textview)
        TextView textview;
        Activity activity;
        public ViewHolderViewMore(Activity activity,@NonNull View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        /**
         * A tap on the row starts the target activity.
         */
        public void bind(ModelRecyclerView model)
        {

            if(model!=null) {
                ModelViewMore viewMore = (ModelViewMore) model;

                // The tap listener is set only when a target class is present. Otherwise the row
                // keeps any listener set by an earlier bind.
                if (viewMore != null && viewMore.clas != null) {
                    linearlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // viewMore is effectively final, so the anonymous listener can capture
                            // it and start whichever Activity class the item carries.
                            Intent intent = new Intent(activity, viewMore.clas);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    class ViewHolderRecyclerRecommend extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_more)
        TextView textview_more;

        Activity activity;
        public ViewHolderRecyclerRecommend(Activity activity,View view)
        {
            super(view);
            this.activity=activity;
            ButterKnife.bind(this,view);
        }

        public void bind(ModelRecyclerView model)
        {
            // The model is not used. The "more" text always opens ProductListActivity with no
            // extras.
            textview_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(activity, ProductListActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
