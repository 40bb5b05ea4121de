/*
 * Shows one product's detail as a single-column RecyclerView list, and handles buying, group
 * orders and favourites for that product. initData builds the dividers, the list adapter, three
 * popup windows and a cart dialog, and initListener starts the detail request. The detail response
 * writes into those popup views and the bottom-bar buttons, then fillData flattens the model
 * fields into displayItems in a fixed section order. The bottom-bar buttons and group-order rows
 * set buyMode and assortType and open the detail popup. Its ensure button then either posts a cart
 * entry or starts OrderConfirmActivity with that shared state.
 */
package com.branoza.pyt.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.MainActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterAssortOrder;
import com.branoza.pyt.adapter.AdapterProductDetail;
import com.branoza.pyt.adapter.AdapterProductStandard;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelAssortOrder;
import com.branoza.pyt.model.ModelAssortOrderWrapper;
import com.branoza.pyt.model.ModelCarousel;
import com.branoza.pyt.model.ModelCarouselWrapper;
import com.branoza.pyt.model.ModelComment;
import com.branoza.pyt.model.ModelCommentHead;
import com.branoza.pyt.model.ModelCommentJson;
import com.branoza.pyt.model.ModelImages;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelListHead;
import com.branoza.pyt.model.ModelProductDetail;
import com.branoza.pyt.model.ModelProductDetailJson;
import com.branoza.pyt.model.ModelProductDetailShopProduct;
import com.branoza.pyt.model.ModelProductDetailShopProductHead;
import com.branoza.pyt.model.ModelProductStandard;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelRecyclerViewDivider;
import com.branoza.pyt.util.CommonUtils;
import com.branoza.pyt.util.JSONHelper;
import com.branoza.pyt.widget.CircleImageView;
import com.branoza.pyt.widget.CustomeComposeWeight;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * Most state lives in package-private fields shared between the network callbacks, the popups and
 * the click handlers. Those fields are read again when the user confirms a purchase.
 */
public class ProductDetailActivity extends MyBaseActivity {

    /**
     * ButterKnife binds each annotated field to the view with that id from the layout set in
     * initView.
     */
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.imageView_collect)
    ImageView imageView_collect;
    @BindView(R.id.textview_collect)
    TextView textview_collect;
    @BindView(R.id.buy_now)
    TextView buy_now;
    @BindView(R.id.buy_assort)
    TextView buy_assort;
    @BindView(R.id.add_to_cart)
    TextView add_to_cart;
    /**
     * Container for the favourite icon and label; a tap goes to onClick, which toggles the
     * favourite on the server.
     */
    @BindView(R.id.shoucang)
    LinearLayout shoucang;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Read from the "ID" intent extra in initData and sent as the goodsId parameter of the detail
     * request; it stays null if the extra is missing.
     */
    String goodsId;
    /**
     * Null until a detail response with code 200 carries data. onClick, the standard grid, the
     * ensure button and both favourite calls read it, and each reload replaces it.
     */
    ModelProductDetail productDetail;
    /**
     * Built once by initAlertDialog and shown after each successful cart save.
     */
    AlertDialog alertDialog;
    /**
     * Bottom popup for choosing a standard and a quantity. Its ensure button acts on whatever
     * buyMode holds when it is tapped.
     */
    PopupWindow detailPopup;
    View detailPopupView;
    ImageView popupImage;
    ImageView popupCloseButton;
    TextView popupPriceText;
    TextView popupStoreText;
    TextView popupTitleText;
    LinearLayout standardLayout;
    /**
     * Quantity widget whose getCount value goes both into the cart request and into the order
     * intent.
     */
    CustomeComposeWeight countWidget;
    GridView standardGrid;
    /**
     * Its indexSelect field holds the selected grid position, or -1 when no standard is chosen.
     * saveCar and the ensure button test for -1 before reading standards.
     */
    AdapterProductStandard standardAdapter;
    /**
     * Starts as the empty list given to standardAdapter in popupInit. It is replaced by
     * productDetail.goodsStandards when the response has standards, and is indexed with
     * indexSelect.
     */
    List<ModelProductStandard> standards;
    TextView popupCountSelectText;
    TextView popupEnsureText;
    ModelProductDetailShopProductHead shopProductHead;
    ModelProductDetailShopProduct shopProduct;
    ModelListHead listHead;
    List<ModelImages> detailImages;
    //拼单专用
    View assortOrderPopupView;
    PopupWindow assortOrderPopup;
    TextView assortOrderNameText;
    TextView assortOrderTimeText;
    TextView assortOrderParticipateText;
    CircleImageView assortOrderAvatar;
    ImageView assortOrderCloseButton;
    /**
     * The group order last opened in the single-order popup. onFlush reads it to refresh that
     * popup's elapsed-time text.
     */
    ModelAssortOrder selectedAssortOrder;
    View assortOrderAllView;
    RecyclerView assortOrderRecyclerView;
    AdapterAssortOrder assortOrderAdapter;
    PopupWindow assortOrderAllPopup;
    /**
     * Each list section gets its own divider object, although initData styles all eight the same
     * way.
     */
    ModelRecyclerViewDivider headDivider;
    ModelRecyclerViewDivider productDivider;
    ModelRecyclerViewDivider assortDivider;
    ModelRecyclerViewDivider commentDivider;
    ModelRecyclerViewDivider shopHeadDivider;
    ModelRecyclerViewDivider shopDivider;
    ModelRecyclerViewDivider listDivider;
    ModelRecyclerViewDivider imagesDivider;
    /**
     * Wraps the carousel images. A new one is built only when the detail response has a non-null
     * turnImgIds list.
     */
    ModelCarouselWrapper carouselWrapper;
    ModelAssortOrderWrapper assortWrapper;
    List<ModelAssortOrder> assortOrders;
    ModelCommentHead commentHead;
    List<ModelComment> comments;
    /**
     * Upper bound on comments shown in the list; a response with 8 comments keeps only the first
     * 5.
     */
    int commentLimit = 5;
    AdapterProductDetail detailAdapter;
    //标志买入方式：0，加入购物车；1，直接购买
    int buyMode = 0;
    //拼单类型：0,不拼；1，发起拼单；2，参与拼单
    int assortType;
    /**
     * Id of the group order being joined, sent as the IdAssort extra. Only the join paths set it;
     * buy_now and buy_assort change assortType but leave it as it was.
     */
    String assortId;

    /**
     * Resolved once in initData and used as the buy_now background for goodsType 3.
     */
    int redColor;

    /**
     * Flattened rows for detailAdapter. The same list object is handed to the adapter's
     * constructor, and fillData clears and refills it.
     */
    List<ModelRecyclerView> displayItems = new ArrayList<>();

    /**
     * Reloads the detail whatever the request or result code, so favourite state, stock and group
     * orders are fetched again after returning here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestProductDetail();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_detail);
    }

    /**
     * Builds everything the detail response later writes into. popupInit and
     * popupWindowAssortOrderAll create popupPriceText, standardAdapter and assortOrderAdapter, and
     * the response callback uses those without null checks.
     */
    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("商品详情");
        redColor = getResources().getColor(R.color.red_button_bg_light);
        // Eight dividers with the same light-gray colour and small height, one per section that
        // fillData may add.
        headDivider = new ModelRecyclerViewDivider();
        headDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        headDivider.height = resources.getDimension(R.dimen.divider_height_small);
        productDivider = new ModelRecyclerViewDivider();
        productDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        productDivider.height = resources.getDimension(R.dimen.divider_height_small);
        assortDivider = new ModelRecyclerViewDivider();
        assortDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        assortDivider.height = resources.getDimension(R.dimen.divider_height_small);
        commentDivider = new ModelRecyclerViewDivider();
        commentDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        commentDivider.height = resources.getDimension(R.dimen.divider_height_small);
        shopHeadDivider = new ModelRecyclerViewDivider();
        shopHeadDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        shopHeadDivider.height = resources.getDimension(R.dimen.divider_height_small);
        shopDivider = new ModelRecyclerViewDivider();
        shopDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        shopDivider.height = resources.getDimension(R.dimen.divider_height_small);
        listDivider = new ModelRecyclerViewDivider();
        listDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        listDivider.height = resources.getDimension(R.dimen.divider_height_small);
        imagesDivider = new ModelRecyclerViewDivider();
        imagesDivider.colorBackground = resources.getColor(R.color.gray_light_3);
        imagesDivider.height = resources.getDimension(R.dimen.divider_height_small);
        // One listener serves the whole group-order row. A clicked view without a tag opens the
        // full list popup; a view tagged with a ModelAssortOrder opens the single-order popup,
        // which casts the tag.
        assortWrapper = new ModelAssortOrderWrapper();
        assortWrapper.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分情况处理
                if (v.getTag() == null) {
                    //显示完整拼单列表
                    popupWindowAssortOrderAllShow(v);
                } else {
                    //显示拼单详情
                    popupAssortOrderShow(v);
                }
            }
        };
        // Created once and never cleared, so fillData always adds the list-head section.
        listHead = new ModelListHead();
        detailAdapter = new AdapterProductDetail(activity, displayItems);
        // Whenever the adapter fires onFlush, the full group-order list is redrawn. If a group
        // order is open with a known elapsed time, its time text is rewritten with a fixed
        // remaining-slot suffix. The listener uses assortOrderAdapter, which
        // popupWindowAssortOrderAll creates further down in this method.
        detailAdapter.onFlush = new AdapterProductDetail.OnFlush() {
            @Override
            public void onFlush() {
                assortOrderAdapter.notifyDataSetChanged();
                if (selectedAssortOrder != null && selectedAssortOrder.stringTimeElapse != null)
                    assortOrderTimeText.setText(selectedAssortOrder.stringTimeElapse + "，仅剩1个名额");
            }
        };
        // A grid with a span count of 1 in vertical orientation lays the rows out as a plain
        // vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(detailAdapter);
        // Without an intent or the "ID" extra, goodsId stays null and the detail request is sent
        // with that value.
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("ID");
        }
        // All popups and the dialog are built here, before any response can arrive, because the
        // detail callback and the click handlers use their views directly.
        popupInit();
        popupInitAssortOrder();
        popupWindowAssortOrderAll();
        initAlertDialog();
    }

    @Override
    protected void initListener() {
        // First load of the product; onActivityResult repeats the same call later.
        requestProductDetail();
    }

    /**
     * Back first closes any open popup instead of leaving. If several are showing, one press
     * dismisses all of them, and the activity closes only when none was showing.
     */
    @Override
    public void onBackPressed() {
        boolean backHandled = false;
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
            backHandled = true;
        }
        if (assortOrderPopup != null && assortOrderPopup.isShowing()) {
            assortOrderPopup.dismiss();
            backHandled = true;
        }
        if (assortOrderAllPopup != null && assortOrderAllPopup.isShowing()) {
            assortOrderAllPopup.dismiss();
            backHandled = true;
        }
        if (!backHandled)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // After the base class's teardown, the adapter's recycle releases whatever the adapter
        // holds.
        super.onDestroy();
        if (detailAdapter != null)
            detailAdapter.recycle();
    }

    /**
     * Rebuilds the rows in a fixed order: carousel, product, group orders, comments, shop product,
     * list head, detail images. A divider comes before each section. Example: no group orders, 3
     * comments, no shop product and 4 images give 16 rows. Those are 2 for the head, 2 for the
     * product, 5 for comments (divider, head, 3 comments), 2 for the list head and 5 for images.
     */
    private void fillData() {
        // displayItems is set at declaration, so normally the existing list is cleared and
        // refilled in place.
        if (displayItems == null)
            displayItems = new ArrayList<>();
        else
            displayItems.clear();
        //head
        displayItems.add(headDivider);
        displayItems.add(carouselWrapper);
        //product
        displayItems.add(productDivider);
        displayItems.add(productDetail);
        //assort
        if (assortWrapper != null && assortWrapper.list != null && assortWrapper.list.size() > 0) {
            displayItems.add(assortDivider);
            displayItems.add(assortWrapper);
        }
        //comment
        if (comments != null && comments.size() > 0) {
            displayItems.add(commentDivider);
            displayItems.add(commentHead);
            displayItems.addAll(comments);
        }
        //shop product head
        if (shopProduct != null) {
            if (shopProductHead != null) {
                displayItems.add(shopHeadDivider);
                displayItems.add(shopProductHead);
            }
            displayItems.add(shopDivider);
            displayItems.add(shopProduct);
        }
        //list head
        if (listHead != null) {
            displayItems.add(listDivider);
            displayItems.add(listHead);
        }
        //details
        if (detailImages != null) {
            displayItems.add(imagesDivider);
            displayItems.addAll(detailImages);
        }
        // Passes the rebuilt list to the adapter so it redraws every section.
        detailAdapter.setData(displayItems);
    }

    /**
     * GET of the product detail, carrying the token header and goodsId. Code 200 with data fills
     * the popups, bottom bar and model fields, then rebuilds the list. Code 401 shows a
     * login-expired toast and opens LoginActivity over this screen. Any other code, a null or
     * unparsable body, or a network error changes nothing.
     */
    private void requestProductDetail() {
        OkHttpUtils.get().url("https://shop.example/ppgMobileShop/goods/qryGoodsDetails")
                .addHeader("token", ApplicationContext.token)
                .addParams("goodsId", goodsId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (null != response) {
                    ModelProductDetailJson detailJson = JSONHelper.fromJSONObject(response, ModelProductDetailJson.class);
                    if (detailJson != null) {
                        if (detailJson.getCode() == 200) {
                            ProductDetailActivity.this.productDetail = detailJson.getData();
                            if (ProductDetailActivity.this.productDetail != null) {
                                //设置评价相关
                                commentHead = new ModelCommentHead();
                                commentHead.goodsId = productDetail.goodsId;
                                //设置商品属性
                                detailAdapter.buyType=productDetail.goodsType;
                                if(productDetail.goodsType==1){
                                    buy_now.setText("立即购买");
                                }else if(productDetail.goodsType==2){
                                    add_to_cart.setVisibility(View.GONE);
                                    buy_now.setText("立即兑换");
                                }else if(productDetail.goodsType==3){
                                    buy_now.setBackgroundColor(redColor);
                                    buy_now.setText("单独购买");
                                }
                                // Base popup price before any standard is chosen: money for types
                                // 1 and 3, points otherwise. The standard grid's listener switches
                                // between this and per-standard prices.
                                if (productDetail.goodsType == 1 || productDetail.goodsType == 3)
                                    popupPriceText.setText("¥" + productDetail.price);
                                else
                                    popupPriceText.setText(productDetail.integral + "积分");
                                // The buy_now labels set above are overwritten by textBuy at the
                                // end of this block. Only the visibility and background changes
                                // made there remain.
                                String textBuy = "";
                                //设置购买文字
                                if (productDetail.goodsType == 1) {
                                    // The purchase label is appended on a new line only for a
                                    // positive amount. A type-1 price of 0 shows just the amount,
                                    // and type 3 uses actPrice, adding its label when that string
                                    // is non-empty.
                                    textBuy = "¥" + productDetail.price;
                                    if (productDetail.price > 0)
                                        textBuy += "\r\n立即购买";
                                } else if (productDetail.goodsType == 2) {
                                    add_to_cart.setVisibility(View.GONE);
                                    textBuy = productDetail.integral + "积分";
                                    if (productDetail.integral > 0)
                                        textBuy += "\r\n立即兑换";
                                } else if (productDetail.goodsType == 3) {
                                    buy_now.setBackgroundColor(redColor);
                                    textBuy = "¥" + productDetail.actPrice;
                                    if (productDetail.actPrice != null && productDetail.actPrice.length() > 0)
                                        textBuy += "\r\n单独购买";
                                }
                                // For a goodsType other than 1, 2 or 3, textBuy stays empty and
                                // the button shows no text.
                                buy_now.setText(textBuy);
                                //设置加入购物车，立即购买
                                if (productDetail.goodsType == 3) {
                                    add_to_cart.setVisibility(View.GONE);
                                    buy_assort.setVisibility(View.VISIBLE);
                                } else if (productDetail.goodsType == 1) {
                                    add_to_cart.setVisibility(View.VISIBLE);
                                    buy_assort.setVisibility(View.GONE);
                                }
                                //设置轮播
                                if (productDetail.turnImgIds != null) {
                                    List<ModelCarousel> items = new ArrayList<ModelCarousel>();
                                    for (int i = 0; i < productDetail.turnImgIds.size(); i++) {
                                        ModelCarousel carousel = new ModelCarousel();
                                        carousel.strImage = productDetail.turnImgIds.get(i);
                                        items.add(carousel);
                                    }
                                    carouselWrapper = new ModelCarouselWrapper();
                                    carouselWrapper.list = items;
                                }
                                // The main image goes into the popup header, cropped to fill the
                                // view; an empty or null path loads nothing.
                                if (productDetail.mainImg != null && productDetail.mainImg.length() > 0)
                                    Picasso.with(activity).load(productDetail.mainImg).centerCrop().fit().into(popupImage);
                                // Shows total stock until a standard is picked in the grid.
                                popupStoreText.setText("库存" + productDetail.allStock + "件");
                                if (productDetail.goodsName != null)
                                    popupTitleText.setText(productDetail.goodsName);
                                // A non-empty standard list is shown in the grid and becomes the
                                // list that indexSelect points into; otherwise the whole standard
                                // section is hidden.
                                if (productDetail.goodsStandards != null && productDetail.goodsStandards.size() > 0) {
                                    standardLayout.setVisibility(View.VISIBLE);
                                    standards = productDetail.goodsStandards;
                                    standardAdapter.setData(standards);
                                } else
                                    standardLayout.setVisibility(View.GONE);
                                //获得商品拼团详情
                                assortOrders = productDetail.orderPts;
                                if (assortOrders != null && assortOrders.size() > 0) {
                                    assortWrapper.orderPtsCount = productDetail.orderPtsCount;
                                    assortWrapper.list = assortOrders;
                                    assortOrderAdapter.setData(assortOrders);
                                }
                                // Each detail image id becomes one ModelImages row, appended at
                                // the end of the list by fillData.
                                List<String> detailImgIds = productDetail.detailsImgIds;
                                if (detailImgIds != null) {
                                    detailImages = new ArrayList<>();
                                    for (int i = 0; i < detailImgIds.size(); i++) {
                                        ModelImages images = new ModelImages();
                                        images.url = detailImgIds.get(i);
                                        detailImages.add(images);
                                    }
                                }
                                // An isCollect of 0 draws the empty favourite icon, and any other
                                // value draws the filled one.
                                if (productDetail.isCollect == 0)
                                    setCollect(false);
                                else
                                    setCollect(true);
                                //处理评论
                                comments = productDetail.commentList;
                                if (comments != null && comments.size() > 0 && comments.size() > commentLimit) {
                                    comments = comments.subList(0, commentLimit);
                                }
                                // Runs last so that every section field set above is in place
                                // before the rows are rebuilt.
                                fillData();
                            }
                        } else if (detailJson.getCode() == 401) {
                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * GETs the first page of comments with a page size of 1 and stores the records in comments. It
     * does not call fillData, so the list shows them only on a later rebuild. Parse exceptions are
     * caught and ignored, and network errors are only logged.
     */
    private void requestComment() {
        OkHttpUtils.get().url("https://shop.example/ppgMobileShop/comment/getComment")
                .addHeader("token", ApplicationContext.token)
                .addParams("goodsId", goodsId)
                .addParams("pageSize", "1")
                .addParams("pageNum", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                if (null != response) {
                    Log.i("response", response);
                    try {
                        ModelCommentJson commentJson = JSONHelper.fromJSONObject(response, ModelCommentJson.class);
                        if (commentJson != null) {
                            if (commentJson.getCode() == 200) {
                                if (commentJson.getData() != null) {
                                    comments = commentJson.getData().records;
                                    if (comments != null) {
                                        int count = comments.size();
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    /**
     * Only redraws the icon and label colour. productDetail.isCollect is changed by the callers.
     */
    private void setCollect(boolean isCollect) {
        if (isCollect) {
            imageView_collect.setImageResource(R.mipmap.collect);
            textview_collect.setTextColor(getResources().getColor(R.color.red_button_bg));
        } else {
            imageView_collect.setImageResource(R.mipmap.uncollect);
            textview_collect.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * POSTs a JSON body holding the goodsId, built by string concatenation with single quotes. On
     * code 200 it flips the local flag: 0 becomes 1 with the filled icon, and 1 or any other value
     * becomes 0. onClick calls it only when isCollect is not 1, so isCollect 0 turns into 1 and
     * shows the success toast. Code 401 sends the user to login, and other codes show the server's
     * message.
     */
    private void saveCollect() {
        String json = "{'goodsId':'" + productDetail.goodsId + "'}";
        OkHttpUtils
                .postString()
                .url("https://shop.example/ppgMobileShop/user/addCollect")
                .mediaType(IntentFlag.MEDIA_TYPE)
                .addHeader("token", ApplicationContext.token)
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (null != response) {
                            Log.i("response", response);
                            try {
                                ModelInterfaceString resp = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if (resp != null) {
                                    if (resp.getCode() == 200) {
                                        if (productDetail.isCollect == 0) {
                                            productDetail.isCollect = 1;
                                            setCollect(true);
                                            Toast.makeText(activity, "收藏成功", Toast.LENGTH_LONG).show();
                                        } else if (productDetail.isCollect == 1) {
                                            productDetail.isCollect = 0;
                                            setCollect(false);
                                            Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_LONG).show();
                                        } else {
                                            productDetail.isCollect = 0;
                                            setCollect(false);
                                            Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_LONG).show();
                                        }
                                    } else if (resp.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else
                                        Toast.makeText(activity, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
    }

    /**
     * Sends a DELETE with the goodsId as the last path segment and an empty body. On code 200 it
     * clears the local flag and draws the empty icon; 401 and other codes are handled as in
     * saveCollect.
     */
    private void deleteCollect() {
        OkHttpUtils
                .delete()
                .url("https://shop.example/ppgMobileShop/user/deleteCollect/" + productDetail.goodsId)
                .addHeader("token", ApplicationContext.token)
                .requestBody(RequestBody.create(null, ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (null != response) {
                            Log.i("response", response);
                            try {
                                ModelInterfaceString resp = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if (resp != null) {
                                    if (resp.getCode() == 200) {
                                        productDetail.isCollect = 0;
                                        Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_LONG).show();
                                        setCollect(false);
                                    } else if (resp.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else
                                        Toast.makeText(activity, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
    }

    /**
     * Posts a cart entry built from the popup state. The count comes from countWidget as a string,
     * and standardId is set only when a standard is selected. Example: a count of 2 with grid
     * index 1 selected sends goodsCount "2", the goodsId and standards.get(1).standardId. On code
     * 200 it shows a toast and the go-to-cart dialog.
     */
    private void saveCar() {
        ModelCar modelCar = new ModelCar();
        modelCar.goodsCount = String.valueOf(countWidget.getCount());
        modelCar.goodsId = productDetail.goodsId;
        if (standards != null && standards.size() > 0 && standardAdapter.indexSelect > -1)
            modelCar.standardId = standards.get(standardAdapter.indexSelect).standardId;
        String json = JSONHelper.toJSONString(modelCar);
        OkHttpUtils
                .postString()
                .url("https://shop.example/ppgMobileShop/goodsCar/save")
                .addHeader("token", ApplicationContext.token)
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (null != response) {
                            Log.i("response", response);
                            try {
                                ModelInterfaceString resp = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                // Any exception thrown while parsing or reading the response is
                                // caught below and ignored.
                                if (resp.getCode() == 200) {
                                    Toast.makeText(activity, "加入购物车成功", Toast.LENGTH_LONG).show();
                                    alertDialog.show();
                                } else if (resp.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                } else
                                    Toast.makeText(activity, resp.getMsg(), Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
    }

    /**
     * Confirming opens MainActivity with INDEX 2 and closes this screen, while cancelling only
     * dismisses the dialog. The dialog is built once and reused for every cart save.
     */
    private void initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("前往购物车")
                .setMessage("确定前往购物车，取消继续浏览");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("INDEX", 2);
                activity.startActivity(intent);
                ProductDetailActivity.this.finish();
                alertDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
    }

    //初始化拼团详情窗口
    private void popupInitAssortOrder() {
        assortOrderPopupView = LayoutInflater.from(activity).inflate(R.layout.view_popup_window_assort_order, null);
        assortOrderNameText = assortOrderPopupView.findViewById(R.id.textview_name_popup_window_assort_order);
        assortOrderAvatar = assortOrderPopupView.findViewById(R.id.imageview_popup_window_assort_order);
        assortOrderTimeText = assortOrderPopupView.findViewById(R.id.textview_time_popup_window_assort_order);
        assortOrderParticipateText = assortOrderPopupView.findViewById(R.id.textview_assort_order_participate);
        assortOrderCloseButton = assortOrderPopupView.findViewById(R.id.imageview_close);
        assortOrderParticipateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //参与拼单
                popup();
                if (assortOrderPopup != null && assortOrderPopup.isShowing())
                    assortOrderPopup.dismiss();
            }
        });
        assortOrderCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assortOrderPopup != null && assortOrderPopup.isShowing())
                    assortOrderPopup.dismiss();
            }
        });
        // Full width and content height. Setting a background drawable, even a transparent one,
        // lets outside touches dismiss the popup on older Android versions.
        assortOrderPopup = new PopupWindow(assortOrderPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        assortOrderPopup.setBackgroundDrawable(new ColorDrawable(0));
        assortOrderPopup.setOutsideTouchable(true);
        assortOrderPopup.setTouchable(true);
        // Each dismissal, including outside taps and back, restores the window to full opacity
        // after the dimming done when showing.
        assortOrderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                assortOrderPopup.dismiss();
                ProductDetailActivity.setAlpha(activity, 1f);
            }
        });
    }

    //显示拼团详情窗口
    private void popupAssortOrderShow(View view) {
        ModelAssortOrder data = (ModelAssortOrder) view.getTag();
        selectedAssortOrder = data;
        buyMode = 1;
        assortType = 2;
        if (data != null) {
            assortId = data.id;
            String name = data.nickName;
            // The mobile number is passed through CommonUtils.hideShow with 4 and '*' before being
            // shown in the join text.
            String hideMobile = CommonUtils.hideShow(data.mobile, 4, '*');
            String info = "参与" + hideMobile + "的拼单";
            assortOrderNameText.setText(info);
            if (data.userLogo != null && data.userLogo.length() > 0) {
                // The avatar is downloaded as a Bitmap, and any error or exception while setting
                // it is ignored. When the order has no logo, the previous avatar stays in the
                // view.
                OkHttpUtils.get().url(data.userLogo).build().execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        try {
                            assortOrderAvatar.setImageBitmap(response);
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        }
        // Dims the window to 0.7 and centres the popup in the window of the clicked view.
        if (assortOrderPopup != null) {
            setAlpha(activity, 0.7f);
            assortOrderPopup.showAtLocation(view, Gravity.CENTER, 0, 0); // 根据父控件定位
        }
    }

    //初始化显示完整拼单列表窗口
    private void popupWindowAssortOrderAll() {
        assortOrderAllView = LayoutInflater.from(activity).inflate(R.layout.view_popup_window_assort_order_all, null);
        assortOrderRecyclerView = assortOrderAllView.findViewById(R.id.recyclerview_assort_order);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        assortOrderRecyclerView.setLayoutManager(layoutManager);
        assortOrderAdapter = new AdapterAssortOrder(activity, assortOrders);
        assortOrderAdapter.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelAssortOrder data = (ModelAssortOrder) view.getTag();
                if (data != null) {
                    buyMode = 1;
                    assortType = 2;
                    if (data != null) {
                        assortId = data.id;
                    }
                    popup();
                }
            }
        };
        assortOrderRecyclerView.setAdapter(assortOrderAdapter);
        // Configured like the single-order popup: outside touches dismiss it, and its dismissal
        // restores full opacity.
        assortOrderAllPopup = new PopupWindow(assortOrderAllView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        assortOrderAllPopup.setBackgroundDrawable(new ColorDrawable(0));
        assortOrderAllPopup.setOutsideTouchable(true);
        assortOrderAllPopup.setTouchable(true);
        assortOrderAllPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                assortOrderAllPopup.dismiss();
                ProductDetailActivity.setAlpha(activity, 1f);
            }
        });
    }

    //显示完整拼单列表窗口
    private void popupWindowAssortOrderAllShow(View view) {
        if (assortOrderAllPopup != null) {
            setAlpha(activity, 0.7f);
            assortOrderAllPopup.showAtLocation(view, Gravity.CENTER, 0, 0); // 根据父控件定位
        }
    }

    /**
     * Changes the alpha of the activity's whole window. The value 0.7 dims the screen behind a
     * popup and 1 restores it. It is static so the dismiss listeners can pass the activity in.
     */
    public static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Inflates and wires the standard/quantity popup. The standards grid uses two columns, and its
     * section label is fixed to the standard text.
     */
    private void popupInit() {
        detailPopupView = LayoutInflater.from(activity).inflate(R.layout.view_product_detail, null, false);
        popupImage = detailPopupView.findViewById(R.id.imageView);
        popupCloseButton = detailPopupView.findViewById(R.id.imageView_close);
        popupPriceText = detailPopupView.findViewById(R.id.textview_price_popup);
        popupStoreText = detailPopupView.findViewById(R.id.textview_store_popup);
        popupTitleText = detailPopupView.findViewById(R.id.textview_title_popup);
        standardLayout = detailPopupView.findViewById(R.id.linearlayout_standard);
        popupCountSelectText = detailPopupView.findViewById(R.id.textview_count_select);
        countWidget = detailPopupView.findViewById(R.id.count);
        standardGrid = detailPopupView.findViewById(R.id.gridview);
        popupEnsureText = detailPopupView.findViewById(R.id.textview_ensure);
        popupCountSelectText.setText("规格");
        standardGrid.setNumColumns(2);
        popupCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailPopup != null && detailPopup.isShowing())
                    detailPopup.dismiss();
            }
        });
        // Dismisses the popup first, then acts on buyMode: 0 saves a cart entry and 1 opens order
        // confirmation. Any other value only closes the popup.
        popupEnsureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailPopup != null && detailPopup.isShowing())
                    detailPopup.dismiss();
                if (buyMode == 0) {
                    //加入购物车
                    saveCar();
                }
                //直接购买
                else if (buyMode == 1) {
                    Intent intent = new Intent(activity, OrderConfirmActivity.class);
                    // Maps goodsType to the order's TYPE extra: 2 gives 1, 3 gives 3, and anything
                    // else, including 1, gives 0.
                    int buyType = 0;
                    switch (productDetail.goodsType) {
                        case 2:
                            buyType = 1;
                            break;
                        case 3:
                            buyType = 3;
                            break;
                    }
                    // The group type and id travel with the count and the whole productDetail. The
                    // StandardId extra carries the selected ModelProductStandard object itself and
                    // is left out when nothing is selected.
                    intent.putExtra("TYPE", buyType);
                    intent.putExtra("TypeAssort", assortType);
                    intent.putExtra("IdAssort", assortId);
                    intent.putExtra("Count", countWidget.getCount());
                    intent.putExtra("Object", productDetail);
                    if (standards != null && standards.size() > 0 && standardAdapter.indexSelect > -1)
                        intent.putExtra("StandardId", standards.get(standardAdapter.indexSelect));
                    activity.startActivity(intent);
                }
            }
        });
        // An empty list lets the grid adapter exist before any standards arrive in the detail
        // response.
        standards = new ArrayList<>();
        standardAdapter = new AdapterProductStandard(activity, standards);
        standardGrid.setAdapter(standardAdapter);
        standardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the selected standard clears the selection and tapping another one
                // selects it. Example: with index 1 selected, tapping 1 sets -1 and restores the
                // product-level price and stock, while tapping 0 shows standard 0's price and
                // stock.
                if (position == standardAdapter.indexSelect)
                    standardAdapter.indexSelect = -1;
                else
                    standardAdapter.indexSelect = position;
                standardAdapter.notifyDataSetChanged();
                if (standardAdapter.indexSelect > -1) {
                    // Type 1 shows the standard's price, type 3 its group price, and any other
                    // type keeps the product's point price.
                    if (productDetail.goodsType == 1)
                        popupPriceText.setText("¥" + standards.get(position).standardPrice);
                    else if (productDetail.goodsType == 3)
                        popupPriceText.setText("¥" + standards.get(position).standardActPrice);
                    else
                        popupPriceText.setText(productDetail.integral + "积分");
                    popupStoreText.setText("库存" + standards.get(position).standardStock + "件");
                } else {
                    if (productDetail.goodsType == 1 || productDetail.goodsType == 3)
                        popupPriceText.setText("¥" + productDetail.price);
                    else
                        popupPriceText.setText(productDetail.integral + "积分");
                    popupStoreText.setText("库存" + productDetail.allStock + "件");
                }
            }
        });
        // Same popup setup as the group-order popups: full width, outside touches dismiss it, and
        // dismissal restores full opacity.
        detailPopup = new PopupWindow(detailPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailPopup.setBackgroundDrawable(new ColorDrawable(0));
        detailPopup.setOutsideTouchable(true);
        detailPopup.setTouchable(true);
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detailPopup.dismiss();
                ProductDetailActivity.setAlpha(activity, 1f);
            }
        });
    }

    /**
     * Callers set buyMode and assortType before calling this, because the ensure button reads them
     * later. The popup is shown at the bottom of the window that holds buy_now.
     */
    public void popup() {
        /**
         * 设置父视图的透明度
         */
        setAlpha(activity, 0.7f);
        detailPopup.showAtLocation(buy_now, Gravity.BOTTOM, 0, 0); // 根据父控件定位
    }

    /**
     * Body of the cart-save request, serialized by JSONHelper. standardId stays null when no
     * standard is selected.
     */
    class ModelCar {
        public String goodsId;
        public String goodsCount;
        public String standardId;
    }

    @OnClick({R.id.shoucang, R.id.buy_now,R.id.add_to_cart,R.id.buy_assort})
    public void onClick(View view) {
        // Every button acts on the product, so none does anything before its detail has come.
        if (productDetail == null)
            return;
        switch (view.getId()) {

            // Removes the favourite when isCollect is 1 and adds it otherwise. The flag changes
            // only after the server answers with code 200.
            case R.id.shoucang:
                if (productDetail.isCollect == 1)
                    deleteCollect();
                else
                    saveCollect();
                break;
            case R.id.buy_now:
                // Direct purchase without a group order.
                buyMode = 1;
                assortType=0;
                popup();
                break;
            case R.id.add_to_cart:
                // Cart mode; assortType is not reset because the cart request does not send it.
                buyMode = 0;
                popup();
                break;
            case R.id.buy_assort:
                // Direct purchase that starts a new group order.
                buyMode = 1;
                assortType=1;
                popup();
                break;
        }
    }
}
