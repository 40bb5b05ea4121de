/*
 * Renders a list of shop orders. Each row shows the order type and time, a tracking area, one
 * product inline or several in a horizontal RecyclerView, an item count with the amount or points,
 * and two action buttons whose text depends on the order's status. getView binds a recycled or
 * freshly inflated row through its tagged ViewHolder, then sets every part from the ModelShopOrder
 * at that position. The buttons call back into the hosting activity, which must be an
 * OrderListActivity, to change an order's status or open a review, or they start
 * OrderConfirmActivity to pay. setData and addData replace or extend the list and refresh the
 * view.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.branoza.pyt.ui.OrderConfirmActivity;
import com.branoza.pyt.ui.OrderListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrderList extends BaseAdapter {

    public int orderStatus = -1;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Held by reference: setData stores the caller's list, and addData appends into whatever list
     * is held, creating an ArrayList only when none is set.
     */
    List<ModelShopOrder> orders;

    public AdapterOrderList(Activity activity, List<ModelShopOrder> orders) {
        this.activity = activity;
        this.orders = orders;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before orders arrive.
        return orders == null ? 0 : orders.size();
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
        ViewHolder holder;
        // A new row is inflated only when no recycled one is offered; the holder kept in its tag
        // spares the view lookups on later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_order_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // order is final so the click listeners below can capture it, and they act on the order
        // bound at this moment.
        final ModelShopOrder order = orders.get(position);
        if (order != null) {
            if (order.orderTypeShow != null) {
                holder.textview_order_type.setText(order.orderTypeShow);
            }
            if (order.createTime != null) {
                holder.textview_order_time.setText(order.createTime);
            }

            // The tracking block is shown only for statuses 9 and 11, the two whose pay button
            // reads confirm receipt or review; every other status, negative ones included, hides
            // it.
            switch (order.orderStatus) {
                default:
                    holder.linearlayout_ems.setVisibility(View.GONE);
                    break;
                case 9://待收货
                case 11://已完成
                    holder.linearlayout_ems.setVisibility(View.VISIBLE);
                    break;
            }
            // The number gets a tracking-number label in front, and missing fields are blanked
            // rather than skipped, so a recycled row cannot keep an earlier order's number or
            // carrier.
            if (order.emsNo != null) {
                holder.textview_ems_no.setText("快递单号：" + order.emsNo);
            } else {
                holder.textview_ems_no.setText("");
            }
            if (order.emsCompany != null) {
                holder.textview_ems_company.setText(order.emsCompany);
            } else {
                holder.textview_ems_company.setText("");
            }
            // The success mark and cancel button start hidden and each case below turns on only
            // what it needs, while every case sets the pay button itself.
            holder.textview_success.setVisibility(View.GONE);
            holder.textview_order_cancel.setVisibility(View.GONE);



            // Statuses below zero skip the button texts, the product area and the total line
            // entirely, leaving those views untouched.
            if (order.orderStatus > -1) {
                switch (order.orderStatus) {
                    // Statuses 7, 12 and 13 only put a status text on the pay button and hide the
                    // other two; tapping it does nothing for them.
                    case 7://待发货
                        holder.textview_success.setVisibility(View.GONE);
                        holder.textview_order_cancel.setVisibility(View.GONE);
                        holder.textview_order_pay.setVisibility(View.VISIBLE);
                        holder.textview_order_pay.setText("待发货");
                        break;
                    // Unpaid orders get both buttons: cancel, whose click asks for status 5, and
                    // pay, whose click opens OrderConfirmActivity.
                    case 0://未支付
                        holder.textview_order_cancel.setVisibility(View.VISIBLE);
                        holder.textview_order_cancel.setText("取消订单");
                        holder.textview_order_pay.setVisibility(View.VISIBLE);
                        holder.textview_order_pay.setText("去支付");
                        break;
                    case 12://拼单中
                        holder.textview_success.setVisibility(View.GONE);
                        holder.textview_order_cancel.setVisibility(View.GONE);
                        holder.textview_order_pay.setVisibility(View.VISIBLE);
                        holder.textview_order_pay.setText("拼单中");
                        break;
                    case 13://拼单失败
                        holder.textview_success.setVisibility(View.GONE);
                        holder.textview_order_cancel.setVisibility(View.GONE);
                        holder.textview_order_pay.setVisibility(View.VISIBLE);
                        holder.textview_order_pay.setText("拼单失败");
                        break;
                    // Status 4 shows the success mark with a completed label, and status 11 shows
                    // the same mark with a review label.
                    case 4://完成
                        holder.textview_success.setVisibility(View.VISIBLE);
                        holder.textview_order_cancel.setVisibility(View.GONE);
                        holder.textview_order_pay.setVisibility(View.VISIBLE);
                        holder.textview_order_pay.setText("订单已完成");
                        break;
                    // Status 5 shows the cancelled text on the cancel button itself and hides pay;
                    // tapping it does nothing because the cancel listener reacts only to status 0.
                    case 5://已取消
                        holder.textview_order_cancel.setVisibility(View.VISIBLE);
                        holder.textview_order_cancel.setText("订单已取消");
                        holder.textview_order_pay.setVisibility(View.GONE);
                        break;
                    // Status 9 labels pay as confirm receipt; its click asks the activity for
                    // status 11, which then shows the success mark and the review button.
                    case 9://待收货
                        holder.textview_success.setVisibility(View.GONE);
                        holder.textview_order_cancel.setVisibility(View.GONE);
                        holder.textview_order_pay.setVisibility(View.VISIBLE);
                        holder.textview_order_pay.setText("确认收货");
                        break;
                    case 11://已完成
                        holder.textview_success.setVisibility(View.VISIBLE);
                        holder.textview_order_cancel.setVisibility(View.GONE);
                        holder.textview_order_pay.setVisibility(View.VISIBLE);
                        holder.textview_order_pay.setText("去评价");
                        break;
                }

                // Both product views start hidden, and exactly one of them is shown when the
                // detail list is non-empty.
                holder.linearlayout_product.setVisibility(View.GONE);
                holder.recyclerview.setVisibility(View.GONE);
                if (order.orderGoodsDetail != null) {
                    // More than one product goes to a horizontal single-row
                    // StaggeredGridLayoutManager with a new AdapterOrderProduct that also receives
                    // orderType; a fresh adapter is built on every bind.
                    if (order.orderGoodsDetail.size() > 1) {
                        holder.recyclerview.setVisibility(View.VISIBLE);

                        AdapterOrderProduct adapterOrderProduct = new AdapterOrderProduct(activity, order.orderGoodsDetail);
                        adapterOrderProduct.orderType = order.orderType;
                        holder.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                        holder.recyclerview.setAdapter(adapterOrderProduct);
                    } else if (order.orderGoodsDetail.size() > 0) {
                        holder.linearlayout_product.setVisibility(View.VISIBLE);

                        ModelShopOrderProductDetail detail = order.orderGoodsDetail.get(0);
                        if (detail.attachmentId != null && detail.attachmentId.length() > 0) {
                            Picasso.with(activity).load(detail.attachmentId).centerCrop().fit().into(holder.imageView);
                        }
                        if (detail.goodsName != null) {
                            holder.textview_name.setText(detail.goodsName);
                        }
                        // total is shown with a leading plus, so a quantity of 2 reads +2; zero or
                        // negative values are not written.
                        if (detail.total > 0) {
                            holder.textview_order_count.setText("+" + detail.total);
                        }
                        // Price and points exclude each other: a price of 30 shows ￥30 with 0
                        // points, and a positive score then overrides both, so with score 200 the
                        // row reads ￥0 and 200 points.
                        if (detail.price > 0) {
                            holder.textview_order_price.setText("￥" + detail.price);
                            holder.textview_order_accumulate_point.setText("0");
                        }
                        if (detail.score > 0) {
                            holder.textview_order_accumulate_point.setText(String.valueOf(detail.score));
                            holder.textview_order_price.setText("￥0");
                        }
                    } else {
                        holder.linearlayout_product.setVisibility(View.GONE);
                        holder.recyclerview.setVisibility(View.GONE);
                    }
                }



                // count sums total over all non-null details, whether one product or several;
                // totals 2 and 3 give 5.
                int count = 0;
                if (order != null) {
                    List<ModelShopOrderProductDetail> orderGoodsDetail = order.orderGoodsDetail;
                    if (orderGoodsDetail != null) {
                        for (int i = 0; i<orderGoodsDetail.size();i++) {
                            ModelShopOrderProductDetail detail = orderGoodsDetail.get(i);
                            if(detail!=null){
                                count += detail.total;
                            }
                        }
                    }
                }

                // Types 0 and 2 append ￥ with an amount and type 1 appends points; status 0 uses
                // payAmount or totalScore, any other status uses payment or payScore, and any
                // other type adds nothing. For example type 0, status 0, count 5 and payAmount
                // 12.5 give 5件商品，￥12.5, while a null amount leaves just 5件商品 because the else
                // branches keep the string unchanged.
                String sumString = count+"件商品";
                if (order.orderType == 0) {
                    if(order.orderStatus==0){//支付金额
                        if(order.payAmount !=null){
                            sumString+="，￥"+order.payAmount;
                        }else{
                            sumString = "" + sumString;
                        }
                    }else{
                        if(order.payment!=null){
                            sumString+="，￥"+order.payment;
                        }else{
                            sumString = "" + sumString;
                        }
                    }
                } else if (order.orderType == 1) {
                    if(order.orderStatus==0){//支付金额
                        if(order.totalScore!=null){
                            sumString+="，积分"+order.totalScore;
                        }else{
                            sumString = "" + sumString;
                        }
                    }else{
                        if(order.payScore!=null){
                            sumString+="，积分"+order.payScore;
                        }else{
                            sumString = "" + sumString;
                        }
                    }
                } if (order.orderType == 2) {
                    if(order.orderStatus==0){//支付金额
                        if(order.payAmount!=null){
                            sumString+="，￥"+order.payAmount;
                        }else{
                            sumString = "" + sumString;
                        }
                    }else{
                        if(order.payment!=null){
                            sumString+="，￥"+order.payment;
                        }else{
                            sumString = "" + sumString;
                        }
                    }
                }

                holder.textview_order_price_all.setText(sumString);
            }

            // Listeners are set on every bind so a recycled row's buttons act on the current
            // order; the activity cast needs the host to be an OrderListActivity, or a click
            // throws ClassCastException.
            holder.textview_order_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel is ignored for every status but 0, even where the button shows text,
                    // as for status 5.
                    if (order.orderStatus == 0) {
                        ((OrderListActivity) activity).orderStateEdit(order.id, 5);
                    }
                }
            });

            holder.textview_order_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (order.orderStatus) {
                        case 0://已下单
                                        // Paying an unpaid order passes its type, the first
                                        // product's quantity and goods id, and the order id and
                                        // number to OrderConfirmActivity; it needs at least one
                                        // product detail, or get(0) throws.
                                        Intent intent = new Intent(activity, OrderConfirmActivity.class);
                                        intent.putExtra("TYPE", orders.get(position).orderType);
                                        intent.putExtra("Count", orders.get(position).orderGoodsDetail.get(0).total);
                                        intent.putExtra("ID", order.orderGoodsDetail.get(0).goodsId);
                                        intent.putExtra("OrderID", order.id);
                                        intent.putExtra("OrderNo", order.orderNo);
                                        activity.startActivity(intent);

                            break;
                        // Status 11 hands the whole order to goComment, while status 9 asks for
                        // status 11; other statuses do nothing on tap, even when pay shows a label
                        // such as the status 7 text.
                        case 11://待评价
                            ((OrderListActivity) activity).goComment(order);
                            break;
                        case 9://确认收货
                            ((OrderListActivity) activity).orderStateEdit(order.id, 11);
                            break;
                    }
                }
            });

        }

        return view;
    }

    /**
     * Stores the caller's list without copying and redraws every row.
     */
    public void setData(List<ModelShopOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * data must not be null, because addAll throws NullPointerException for a null collection.
     */
    public void addData(List<ModelShopOrder> data) {
        if (this.orders == null) {
            this.orders = new ArrayList<>();
        }
        this.orders.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the sixteen row views; ButterKnife.bind fills them through
     * AdapterOrderList$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.textview_order_type) TextView textview_order_type;
        @BindView(R.id.textview_order_time) TextView textview_order_time;
        @BindView(R.id.linearlayout_ems) LinearLayout linearlayout_ems;
        @BindView(R.id.textview_ems_no) TextView textview_ems_no;
        @BindView(R.id.textview_ems_company) TextView textview_ems_company;
        @BindView(R.id.textview_success) TextView textview_success;
        @BindView(R.id.linearlayout_product) LinearLayout linearlayout_product;
        @BindView(R.id.imageView) ImageView imageView;
        @BindView(R.id.textview_name) TextView textview_name;
        @BindView(R.id.textview_order_count) TextView textview_order_count;
        @BindView(R.id.textview_order_price) TextView textview_order_price;
        @BindView(R.id.textview_order_accumulate_point) TextView textview_order_accumulate_point;
        @BindView(R.id.recyclerview) RecyclerView recyclerview;
        @BindView(R.id.textview_order_price_all) TextView textview_order_price_all;
        @BindView(R.id.textview_order_cancel) TextView textview_order_cancel;
        @BindView(R.id.textview_order_pay) TextView textview_order_pay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
