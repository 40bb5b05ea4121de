/*
 * Builds a scrolling home page from several separate server requests and flattens their results
 * into one list of mixed row models for a single grid adapter. request starts the advertisement
 * call, the limited-time call and two product-list calls together. Each successful answer stores
 * its piece in a field and calls fillData, which rebuilds displayList from every field in a fixed
 * section order, so the page fills in whatever order the answers come. Pull-to-refresh resets
 * pageNum and repeats all four calls. Load-more raises pageNum and repeats only the two product
 * calls, which append to their lists. A 401 code in any handled answer sends the user to login and
 * ends the activity.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterMain;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelAdvertiseInfo;
import com.branoza.pyt.model.ModelAdvertiseInfoJson;
import com.branoza.pyt.model.ModelAdvertiseInfoWrapper;
import com.branoza.pyt.model.ModelCarousel;
import com.branoza.pyt.model.ModelCarouselWrapper;
import com.branoza.pyt.model.ModelHeadImage;
import com.branoza.pyt.model.ModelLimitRushingBuy;
import com.branoza.pyt.model.ModelLimitRushingBuyHead;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelProductRecommendJson;
import com.branoza.pyt.model.ModelProductRecommendWrapper;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelRecyclerViewDivider;
import com.branoza.pyt.model.ModelTypeConstant;
import com.branoza.pyt.model.ModelViewMore;
import com.branoza.pyt.model.ModelWelfare;
import com.branoza.pyt.util.CommonUtils;
import com.branoza.pyt.util.JSONHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainFragment extends MyBaseFragment {
    /**
     * Sent with the product-list calls, but not with the limited-time call.
     */
    private int pageSize = PageSize;
    /**
     * 1-based page shared by every paged call. It is set back to 1 on refresh and raised by one on
     * load-more, so the two product calls made together always ask for the same page.
     */
    private int pageNum = PageNumDefault;

    String title = "";
    /**
     * Collects recommended products with status 1 across pages. Refresh clears it, and it is
     * replaced with a new list when a page-1 answer arrives.
     */
    List<ModelProductRecommend> recommendProducts = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    AdapterMain mainAdapter;

    /**
     * The list the adapter shows. fillData clears and refills this same instance before passing it
     * back through setData.
     */
    List<ModelRecyclerView> displayList;
    private List<ModelAdvertiseInfo> banners;
    /**
     * The subset of banners whose adStatus is 1. It is reused and cleared on each advertisement
     * answer.
     */
    private List<ModelAdvertiseInfo> bannersValid;
    private List<ModelAdvertiseInfo> advertises;
    private List<ModelWelfare> registWelfare;

    ModelRecyclerViewDivider productHeadDivider;
    ModelRecyclerViewDivider smallHeadDivider;
    //推荐
    List<ModelProductRecommend> recommendList;
    //限时抢购
    List<ModelProductRecommend> limitRushingList;
    //精品推荐
    List<ModelProductRecommend> featuredList;

    ModelViewMore viewMoreAssort;
    ModelViewMore viewMoreRecommend;
    ModelLimitRushingBuyHead limitRushingHead;

    private ModelHeadImage modelHeadImageAssortOrder;
    private ModelHeadImage modelHeadImageProductRecommend;

    ModelRecyclerViewDivider carouselDivider;
    ModelRecyclerViewDivider advertiseDivider;
    ModelRecyclerViewDivider welfareDivider;
    ModelRecyclerViewDivider limitRushingDivider;
    ModelRecyclerViewDivider featuredDivider;
    ModelRecyclerViewDivider recommendDivider;
    ModelRecyclerViewDivider footerDivider;

    ModelCarouselWrapper carouselWrapper;
    ModelLimitRushingBuy limitRushingWrapper;

    ModelAdvertiseInfo currentBanner;

    private static final int PageSize = 10;
    private static final int PageNumDefault=1;

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.fragment_main, null);
    }


    @Override
    protected void initData() {
        // With no item view cache, rows that scroll off are not kept ready for reuse and are bound
        // again when they come back.
        recyclerview.setItemViewCacheSize(0);

        // The head images and the assort view-more row are made once here and reused by every
        // rebuild. The dividers, by contrast, are made anew in each fillData call.
        modelHeadImageAssortOrder = new ModelHeadImage();
        modelHeadImageAssortOrder.imageResource = R.mipmap.assort_order_head;

        modelHeadImageProductRecommend = new ModelHeadImage();
        modelHeadImageProductRecommend.imageResource = R.mipmap.product_recommend;

        viewMoreAssort = new ModelViewMore();
        // The row carries an activity class, not a screen instance.
        viewMoreAssort.clas = AssortOrderListActivity.class;

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page and accumulated recommendations are reset before the calls are sent, so the
                // first answers start from empty. featuredList is replaced when its page-1 answer
                // arrives.
                pageNum=PageNumDefault;
                recommendProducts.clear();
                request();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the calls, so both ask for the next page. From page 1, both the
                // goodsType 3 call and the unfiltered call ask for page 2 with pageSize 10.
                pageNum++;
                requestProductRecommend(3);
                requestProductRecommend(-1);
            }
        });

        displayList = new ArrayList<>();
        mainAdapter = new AdapterMain(activity, displayList);

        // A vertical grid with four spans per row.
        GridLayoutManager glm = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);

        recyclerview.setLayoutManager(glm);
        recyclerview.setAdapter(mainAdapter);

    }

    private void fillData() {
        // An answer that arrives after the user left the fragment has nothing to show on.
        if (!isAdded()) {
            return;
        }
        // Heights come from dimension resources in pixels. Where a divider sets its height twice,
        // the later 0 is the value the row keeps.
        carouselDivider = new ModelRecyclerViewDivider();
        carouselDivider.height = getResources().getDimension(R.dimen.divider_height_small);
        carouselDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        advertiseDivider = new ModelRecyclerViewDivider();
        advertiseDivider.height = getResources().getDimension(R.dimen.divider_height_small);
        advertiseDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        welfareDivider = new ModelRecyclerViewDivider();
        welfareDivider.height = getResources().getDimension(R.dimen.divider_height_medium_1);
        welfareDivider.height = 0;
        welfareDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        limitRushingDivider = new ModelRecyclerViewDivider();
        limitRushingDivider.height = getResources().getDimension(R.dimen.divider_height_medium_1);
        limitRushingDivider.height = 0;
        limitRushingDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        featuredDivider = new ModelRecyclerViewDivider();
        featuredDivider.height = getResources().getDimension(R.dimen.divider_height_medium_1);
        featuredDivider.height = 0;
        featuredDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        recommendDivider = new ModelRecyclerViewDivider();
        recommendDivider.height = getResources().getDimension(R.dimen.divider_height_medium_1);
        recommendDivider.height = 0;
        recommendDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        footerDivider = new ModelRecyclerViewDivider();
        footerDivider.height = getResources().getDimension(R.dimen.divider_height_medium_1);
        footerDivider.height = 0;
        footerDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        limitRushingHead = new ModelLimitRushingBuyHead();

        productHeadDivider = new ModelRecyclerViewDivider();
        productHeadDivider.height = getResources().getDimension(R.dimen.divider_height_medium_1);
        productHeadDivider.height = 0;
        productHeadDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        smallHeadDivider = new ModelRecyclerViewDivider();
        smallHeadDivider.height = getResources().getDimension(R.dimen.divider_height_small);
        smallHeadDivider.height = 0;
        smallHeadDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        // The list is cleared in place rather than replaced, so the adapter and this field keep
        // referring to the same list.
        if (displayList == null) {
            displayList = new ArrayList<>();
        } else {
            displayList.clear();
        }

        // A section whose source field is still null is left out. So a call that has not answered
        // yet, or never succeeded, removes only its own section; before the advertisement answer,
        // for example, the page has no carousel row.
        if (carouselWrapper != null) {
            if (carouselDivider != null) {
                displayList.add(carouselDivider);
            }
            displayList.add(carouselWrapper);
        }

        // initListener sets advertises to an empty list, so until the advertisement answer this
        // section is a lone divider. A null advertising field in the answer removes the section.
        if (advertises != null) {
            if (advertiseDivider != null) {
                displayList.add(advertiseDivider);
            }
            displayList.addAll(advertises);
        }

        if (registWelfare != null) {
            if (welfareDivider != null) {
                displayList.add(welfareDivider);
            }
            displayList.addAll(registWelfare);
        }

        //限时抢购
        if (limitRushingWrapper != null) {
            // Divider, head row and the one wrapper row that holds every limited-time item.
            displayList.add(limitRushingDivider);
            displayList.add(limitRushingHead);
            displayList.add(limitRushingWrapper);
        }

        //拼单
        displayList.add(modelHeadImageAssortOrder);
        if (featuredList != null) {
            displayList.add(featuredDivider);
            displayList.addAll(featuredList);
        }
        displayList.add(viewMoreAssort);

        //推荐
        if (recommendProducts != null) {
            if (modelHeadImageProductRecommend != null) {
                if (productHeadDivider != null) {
                    displayList.add(productHeadDivider);
                }

                displayList.add(modelHeadImageProductRecommend);
            }
            if (smallHeadDivider != null) {
                displayList.add(smallHeadDivider);
            }
            displayList.addAll(recommendProducts);

            if (viewMoreRecommend != null) {
                displayList.add(viewMoreRecommend);
            }
        }

        // Passes the rebuilt list, the same instance the adapter was made with.
        mainAdapter.setData(displayList);
    }

    @Override
    protected void initListener() {
        // Fields are set before the calls start, so an early fillData from another answer finds an
        // empty advertisement section instead of a null one.
        advertises = new ArrayList<>();
        recommendList = new ArrayList<>();
        request();
    }

    /**
     * The four calls run side by side with no ordering. Because fillData reads every field, it
     * does not matter which answer comes last.
     */
    private void request() {
        requestAdvertise();
        requestLimitRushingBuy();
        requestProductRecommend(3);
        requestProductRecommend(-1);
    }

    private void requestAdvertise() {
        // Sends the app version name and a fixed platform value. No token header is added to this
        // call.
        OkHttpUtils.get().url("https://shop.example/ppgMobileShop/index/queryAdvertiseInfo")
                .addParams("version", CommonUtils.getVersionName(activity.getApplicationContext()))
                .addParams("platform", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ModelAdvertiseInfoJson advertiseJson = null;
                        // The try covers parsing and the rebuild. An exception stops the handler
                        // and leaves the fields as far as they had been assigned.
                        try {
                            advertiseJson = JSONHelper.fromJSONObject(response, ModelAdvertiseInfoJson.class);
                            if (advertiseJson != null) {
                                // Only codes 200 and 401 are acted on. Any other code leaves the
                                // page as it is.
                                if (advertiseJson.getCode() == 200) {
                                    ModelAdvertiseInfoWrapper advertiseInfo = advertiseJson.getData();
                                    if (advertiseInfo != null) {
                                        banners = advertiseInfo.turnImg;
                                        if (banners != null) {
                                            if (bannersValid == null) {
                                                bannersValid = new ArrayList<>();
                                            } else {
                                                bannersValid.clear();
                                            }
                                            // only banners with adStatus 1 are shown
                                            for (int j = 0; j < banners.size(); j++) {
                                                currentBanner = banners.get(j);
                                                if (currentBanner != null && currentBanner.adStatus == 1) {
                                                    bannersValid.add(currentBanner);
                                                }
                                            }
                                            if (bannersValid != null) {
                                                List<ModelCarousel> carousels = new ArrayList<>();
                                                for (int i = 0; i < bannersValid.size(); i++) {
                                                    ModelAdvertiseInfo banner = bannersValid.get(i);
                                                    if (banner != null) {
                                                        ModelCarousel carousel = new ModelCarousel();
                                                        carousel.strName = banner.content;
                                                        carousel.strImage = banner.adLogo;
                                                        carousel.strUrl = banner.adUrl;
                                                        carousels.add(carousel);
                                                    }
                                                }
                                                // A wrapper is created whenever turnImg is present,
                                                // so the carousel row is shown even when no banner
                                                // passes the filter.
                                                carouselWrapper = new ModelCarouselWrapper();
                                                carouselWrapper.list = carousels;
                                            }
                                        }
                                        // Both lists are used as returned. A null value drops its
                                        // section from the next rebuild.
                                        advertises = advertiseInfo.advertising;
                                        registWelfare = advertiseInfo.activityImg;
                                        fillData();
                                    }
                                } else if (advertiseJson.getCode() == 401) {
                                    // Shows a short notice, opens login and finishes the current
                                    // activity, so the user cannot stay on this page.
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent it = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(it);
                                    activity.finish();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void requestLimitRushingBuy() {
        // Filters by label name and sends the token header and the current page. No pageSize is
        // sent, so the server's default page size applies.
        OkHttpUtils.get().url("https://shop.example/ppgMobileShop/goods/queryGoodsList")
                .addHeader("token", ApplicationContext.token)
                .addParams("pageNum", String.valueOf(pageNum))
                .addParams("labelName", "限时抢购")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            ModelProductRecommendJson productJson = JSONHelper.fromJSONObject(response, ModelProductRecommendJson.class);
                            if (productJson != null) {
                                if (productJson.getCode() == 200) {
                                    ModelProductRecommendWrapper wrapper = productJson.getData();
                                    if (wrapper != null) {
                                        limitRushingList = wrapper.records;
                                        if (limitRushingList != null) {
                                            for (int i = 0; i < limitRushingList.size(); i++) {
                                                // Every item gets the limited-time row type before
                                                // the list is wrapped as one row.
                                                limitRushingList.get(i).typeModel = ModelTypeConstant.TypeLimitRushingBuyItem;
                                            }

                                            limitRushingWrapper = new ModelLimitRushingBuy();
                                            limitRushingWrapper.list = limitRushingList;
                                            // Called only when records is present. An answer
                                            // without records leaves the previous limited-time
                                            // section in place.
                                            fillData();
                                        }
                                    }
                                } else if (productJson.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent it = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(it);
                                    activity.finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * A positive goodsType adds a goodsType filter. Here 3 fetches the featured list and -1 sends
     * no filter, giving the general recommended list.
     */
    private void requestProductRecommend(int goodsType) {
        GetBuilder getBuilder = OkHttpUtils.get().url("https://shop.example/ppgMobileShop/goods/queryGoodsList")
                .addHeader("token", ApplicationContext.token)
                .addParams("pageNum", String.valueOf(pageNum))
                .addParams("pageSize", String.valueOf(pageSize));

        GetBuilder builder;
        if (goodsType > 0) {
            builder = getBuilder.addParams("goodsType", String.valueOf(goodsType));
        } else {
            builder = getBuilder;
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Both kinds of pull are ended on every answer, because the same handler
                        // serves refresh and load-more. With two calls in flight, the first answer
                        // ends the pull.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        if (response != null) {
                            ModelProductRecommendJson productJson = JSONHelper.fromJSONObject(response, ModelProductRecommendJson.class);
                            if (productJson != null) {
                                if (productJson.getCode() == 200) {
                                    if (productJson.getData() != null && productJson.getData().records != null) {
                                        if (productJson.getData().records != null) {
                                            // The featured list builds up across pages. Page 1
                                            // with 10 records gives 10, and a load-more of page 2
                                            // with 10 more gives 20.
                                            if (goodsType == 3) {
                                                // Also when the first page's request failed.
                                                if (pageNum == PageNumDefault || featuredList == null) {
                                                    featuredList = new ArrayList<>();
                                                }
                                                featuredList.addAll(productJson.getData().records);
                                                if (featuredList != null) {
                                                    // Every item is retagged, earlier pages included, so
                                                    // items added on any page carry the assort row type.
                                                    for (int i = 0; i < featuredList.size(); i++) {
                                                        ModelProductRecommend product = featuredList.get(i);
                                                        if (product != null) {
                                                            product.typeModel = ModelTypeConstant.TypeLimitAssortOrder;
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Holds only this page's raw records. The filtered
                                                // items are appended to recommendProducts, so a page
                                                // of 10 with 7 at status 1 adds 7 rows.
                                                recommendList = productJson.getData().records;
                                                // Page 1 starts a new list, so a refresh result
                                                // never lands on top of products from before the
                                                // refresh.
                                                if (pageNum == PageNumDefault) {
                                                    recommendProducts = new ArrayList<>();
                                                }
                                                // only products with status 1 are listed
                                                for (int i = 0; i < recommendList.size(); i++) {
                                                    ModelProductRecommend product = recommendList.get(i);
                                                    if (product.status == 1) {
                                                        recommendProducts.add(product);
                                                    }
                                                }
                                            }
                                        }

                                        // Called only when the answer carries records. An answer
                                        // without them updates nothing, although the pull has
                                        // already been ended above.
                                        fillData();
                                    }
                                } else if (productJson.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent it = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(it);
                                    activity.finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the pull, its header or footer showing that it failed.
                        refreshLayout.finishLoadMore(false);
                        // Both calls are needed, as in the success path, because one handler
                        // serves both kinds of pull.
                        refreshLayout.finishRefresh(false);
                    }
                });
    }
}
