/*
 * Lists the products in the user's shop, each with a tick button, and sends a PUT to the shop's
 * sell path for a product whose tick is cleared. getView binds a recycled or new row, loads the
 * picture with Picasso, and installs a click listener that flips product.check and the button
 * colour. Clearing a tick calls setOnSellSingle. On a 200 reply, setOnSellSingle casts the
 * Activity to MyShopActivity and calls requestAll.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelShopProductOnSell;
import com.branoza.pyt.ui.MyShopActivity;
import com.branoza.pyt.ui.ShopProductAllFragment;
import com.branoza.pyt.util.JSONHelper;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AdapterShopProductAll extends BaseAdapter {

    public ShopProductAllFragment shopProductAllFragment;
    Activity activity;
    LayoutInflater inflater;
    List<ModelShopProductOnSell> products;
    /**
     * Tick button colours: colorRed marks a ticked product, colorRedLight an unticked one.
     */
    int colorRedLight;
    int colorRed;

    public AdapterShopProductAll(Activity activity, List<ModelShopProductOnSell> products) {
        this.activity = activity;
        this.products = products;
        inflater = LayoutInflater.from(activity);
        colorRedLight = activity.getResources().getColor(R.color.red_button_bg_light);
        colorRed = activity.getResources().getColor(R.color.red_button_bg);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_shop_product_all, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ModelShopProductOnSell product = products.get(position);
        // Each bind colours the button as the product's tick stands, since a recycled row may
        // still carry the colour of another product's click.
        viewHolder.textview_check.setBackgroundColor(product != null && product.check ? colorRed : colorRedLight);
        if (product != null) {
            // attachmentId is loaded as the picture address. When it is empty, any pending load
            // into the recycled image view is cancelled and the old picture cleared, so another
            // product's picture cannot appear.
            if (product.attachmentId != null && product.attachmentId.length() > 0) {
                Picasso.with(activity).load(product.attachmentId).centerCrop().fit().into(viewHolder.imageView);
            } else {
                Picasso.with(activity).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            }
            if (product.goodsName != null) {
                viewHolder.textview_name.setText(product.goodsName);
            } else {
                viewHolder.textview_name.setText("");
            }
            viewHolder.textview_price.setText("￥" + String.valueOf(product.price));
            // A sellNum of zero or more decides whether the count is shown, but the text written
            // is payNum.
            if (product.sellNum > -1) {
                viewHolder.textview_count.setText(String.valueOf(product.payNum));
            } else {
                viewHolder.textview_count.setText("");
            }

            // A final copy for the listener. The listener changes only this row's button and the
            // captured product, so the tick survives recycling through product.check.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.textview_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first tap on an unticked product only marks it red locally. A second tap
                    // unmarks it and sends the request with its id and payNum, so ticking makes no
                    // request.
                    if (!product.check) {
                        product.check = true;
                        finalViewHolder.textview_check.setBackgroundColor(colorRed);
                    } else {
                        product.check = false;
                        finalViewHolder.textview_check.setBackgroundColor(colorRedLight);
                        setOnSellSingle(position, product.id, product.payNum);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Swaps the list reference and redraws; ticks live in the product objects, so a new list
     * starts from whatever check values it carries.
     */
    public void setData(List<ModelShopProductOnSell> list) {
        this.products = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, creating a list when none is held. The caller's earlier list is modified,
     * and a null argument throws.
     */
    public void addData(List<ModelShopProductOnSell> list) {
        if (products == null) {
            products = new ArrayList<>();
        }
        products.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Builds the path from the product id and count, e.g. id abc with num 3 ends in sell/abc/3,
     * and sends it as a PUT with the stored token as a header and the shared request body.
     */
    private void setOnSellSingle(final int position, String ids, int num) {
        String url = "https://www.mall.example/ppgMobileShop/userMall/sell/" + ids + "/" + num;
        OkHttpUtils
                .put()
                .url(url)
                .addHeader("token", ApplicationContext.token)
                .requestBody(IntentFlag.REQUEST_BODY)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; the row stays unticked.
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Log.i("response", response);
                            try {
                                // Code 200 calls requestAll on the Activity cast to
                                // MyShopActivity. Code 401 shows a re-login message and opens
                                // LoginActivity, and any other code shows the server's message. An
                                // exception thrown while parsing or handling is caught and ends
                                // the handler without a message, and a null result does nothing.
                                ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if (result != null) {
                                    if (result.getCode() == 200) {
                                        if(activity != null) {
                                            ((MyShopActivity) activity).requestAll();
                                        }

                                    }  else if(result.getCode() == 401){
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    }else {
                                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    /**
     * Holds the five row views, filled by ButterKnife.bind through
     * AdapterShopProductAll$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_price)
        TextView textview_price;
        @BindView(R.id.textview_count)
        TextView textview_count;
        @BindView(R.id.textview_check)
        TextView textview_check;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
