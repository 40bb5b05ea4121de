/*
 * Shows shop orders as an expandable list. Each order is a group row with its type, status, time,
 * payment summary, delivery block and action views. Each product line inside an order is a child
 * row with an image, name, count, price and points. Both row kinds reuse recycled views through
 * holders kept in the view tag. Clicks on a group's action views call back into the hosting
 * activity, which must be an OrderListActivity for the cancel, confirm and comment paths. setData
 * and addData change the list and then ask the widget to redraw.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.branoza.pyt.ui.OrderListActivity;
import com.branoza.pyt.ui.ShoppingCartBalanceActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterExpandableOrderList extends BaseExpandableListAdapter {
    LayoutInflater inflater;
    /**
     * Host activity. It is used for inflating, image loading and starting activities, and it is
     * cast for the order actions.
     */
    Activity activity;
    /**
     * Orders, one group per element. The list is held by reference, so setData stores the caller's
     * list itself, and later outside changes appear after the next notify.
     */
    public List<ModelShopOrder> data;

    public AdapterExpandableOrderList(Activity activity, List<ModelShopOrder> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {

        // A null list means no groups rather than a failure.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each guard turns a missing piece into zero children: no list, a position past the end, a
        // null order, or an order without a product list. For example, an order whose
        // orderGoodsDetail has 3 entries reports 3 children.
        if (data != null
                && data.size() > groupPosition
                && data.get(groupPosition) != null
                && data.get(groupPosition).orderGoodsDetail != null) {
            return data.get(groupPosition).orderGoodsDetail.size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {

        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return 0;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its holder stored in the tag, while a recycled row hands
        // back its holder. Every field set below must therefore be written on each call, or the
        // row keeps a previous order's values.
        ViewHolderParent viewHolder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the row root's layout params without
            // adding the row to parent, which the list does itself.
            convertView = inflater.inflate(R.layout.adapter_expandable_order_list_parent, parent, false);
            viewHolder = new ViewHolderParent(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderParent) convertView.getTag();
        }

        // The widget only asks for positions below getGroupCount. A null entry skips all binding
        // below and returns the row as it is.
        final ModelShopOrder order = data.get(groupPosition);
        if (order != null) {
            // Each null text field is set to an empty string so a recycled row does not show
            // another order's value.
            if (order.orderTypeShow != null) {
                viewHolder.textview_order_type.setText(order.orderTypeShow);
            } else {
                viewHolder.textview_order_type.setText("");
            }
            if (order.orderStatusShow != null) {
                viewHolder.textview_order_status.setText(order.orderStatusShow);
            } else {
                viewHolder.textview_order_status.setText("");
            }
            if (order.createTime != null) {
                viewHolder.textview_order_time.setText(order.createTime);
            } else {
                viewHolder.textview_order_time.setText("");
            }
            List<ModelShopOrderProductDetail> orderGoodsDetail = order.orderGoodsDetail;

            // pay_info is built in two parts: an item-count prefix when the product list exists,
            // then a type-specific unit and amount.
            String pay_info = "";
            if (orderGoodsDetail != null) {
                int total = 0;
                // Sums each product line's quantity. For example, lines with totals 1 and 2 give 3
                // and the prefix "共3件，总".
                for (int i = 0; i < orderGoodsDetail.size(); i++) {
                    total += orderGoodsDetail.get(i).total;
                }

                pay_info = "" + "共" + total + "件，总";
            }
            // orderType 1 reads the points fields; 2, 0 and any other value read the money fields.
            // Within each, status 0 reads payAmount or totalScore and any other status reads
            // payment or payScore, and a null value adds nothing. Example: type 0, status 0, 3
            // items and payAmount 50 give "共3件，总金额￥50". With a null product list the same order
            // gives "金额￥50".
            switch (order.orderType) {
                case 0:
                default:
                    pay_info = pay_info + "金额￥";
                    if (order.orderStatus==0) {
                        pay_info = pay_info + (order.payAmount==null?"":order.payAmount);
                    }else{
                        pay_info = pay_info + (order.payment==null?"":order.payment);
                    }
                    break;
                case 1:
                    //积分
                    pay_info = pay_info + "积分";
                    if (order.orderStatus==0){
                        pay_info = pay_info + (order.totalScore==null?"":order.totalScore);
                    }else{
                        pay_info = pay_info + (order.payScore==null?"":order.payScore);
                    }
                    break;
                case 2:
                    pay_info = pay_info + "金额￥";
                    if (order.orderStatus==0) {
                        pay_info = pay_info + (order.payAmount==null?"":order.payAmount);
                    }else{
                        pay_info = pay_info + (order.payment==null?"":order.payment);
                    }
                    break;
            }
            if (pay_info != null && pay_info.length() > 0) {

                viewHolder.textview_pay_info.setText(pay_info);
            }
            // The delivery block shows only for status 9 or 11 and is hidden for all others. Its
            // texts are still filled below either way.
            switch (order.orderStatus) {
                case 9:
                case 11:
                    viewHolder.linearlayout_ems.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.linearlayout_ems.setVisibility(View.GONE);
                    break;
            }
            // The number gets a label prefix, and a null number clears the text instead.
            if (order.emsNo != null) {
                viewHolder.textview_ems_no.setText("快递单号：" + order.emsNo);
            } else {
                viewHolder.textview_ems_no.setText("");
            }
            if (order.emsCompany != null) {
                viewHolder.textview_ems_company.setText(order.emsCompany);
            } else {
                viewHolder.textview_ems_company.setText("");
            }

            // These two are reset before the status switch so a recycled row does not keep another
            // order's views; the cases that need them turn them back on. Cancel starts INVISIBLE
            // and keeps its space, while the cases for status 7, 9, 11 and 4 set it GONE.
            viewHolder.textview_success.setVisibility(View.GONE);
            viewHolder.textview_order_cancel.setVisibility(View.INVISIBLE);

            // Status picks which action views show and what they say. Status 5 shows the cancel
            // view only as a label, since its listener acts on status 0 alone.
            switch (order.orderStatus) {
                case 0://待付款(取消订单,去付款)
                    viewHolder.textview_order_cancel.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_cancel.setText("取消订单");

                    viewHolder.textview_order_pay.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_pay.setText("去支付");
                    break;
                case 7://待发货
                    viewHolder.textview_success.setVisibility(View.GONE);
                    viewHolder.textview_order_cancel.setVisibility(View.GONE);
                    viewHolder.textview_order_pay.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_pay.setText("待发货");
                    break;
                case 9://等待收货
                    viewHolder.textview_success.setVisibility(View.GONE);
                    viewHolder.textview_order_cancel.setVisibility(View.GONE);
                    viewHolder.textview_order_pay.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_pay.setText("确认收货");
                    break;
                case 11://已收货(去评论)
                    viewHolder.textview_success.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_cancel.setVisibility(View.GONE);
                    viewHolder.textview_order_pay.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_pay.setText("去评论");
                    break;
                case 4:             //已完成
                    viewHolder.textview_success.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_cancel.setVisibility(View.GONE);
                    viewHolder.textview_order_pay.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_pay.setText("订单已完成");
                    break;
                case 5://已取消(订单已取消)
                    viewHolder.textview_order_cancel.setVisibility(View.VISIBLE);
                    viewHolder.textview_order_cancel.setText("订单已取消");
                    viewHolder.textview_order_pay.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // New listeners replace the old ones on each bind, so a recycled row acts on this
            // row's order. The status is read at click time from the captured order object.
            viewHolder.textview_order_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status 0 does anything. It asks the host to set the order to status 5,
                    // the status shown as cancelled above, and the cast throws if the host is not
                    // an OrderListActivity.
                    switch (order.orderStatus) {
                        case 0://待付款(取消订单,去付款)
                            ((OrderListActivity) activity).orderStateEdit(order.id, 5);
                            break;
                    }
                }
            });
            viewHolder.textview_order_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 0 opens ShoppingCartBalanceActivity with the whole order under the
                    // "Object" extra, so ModelShopOrder must be Serializable or Parcelable. Status
                    // 9 asks the host to set status 11, and status 11 passes the order to the
                    // host's goComment. Other statuses such as 7 and 4 ignore the click.
                    switch (order.orderStatus) {
                        case 0://待付款(取消订单,去付款)
                            Intent intent = new Intent(activity, ShoppingCartBalanceActivity.class);
                            intent.putExtra("Object", order);
                            activity.startActivity(intent);
                            break;
                        case 9://等待收货
                            ((OrderListActivity) activity).orderStateEdit(order.id, 11);
                            break;
                        case 11://已收货(去评论)
                            ((OrderListActivity) activity).goComment(order);
                            break;
                    }

                }
            });
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the same tag-based reuse as the group rows.
        ViewHolderChild viewHolderChild = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_expandable_order_list_child, parent, false);
            viewHolderChild = new ViewHolderChild(convertView);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }

        // childPosition is below getChildrenCount for this group, because the widget only asks for
        // such positions.
        ModelShopOrder order = data.get(groupPosition);
        if (order != null && order.orderGoodsDetail != null) {
            List<ModelShopOrderProductDetail> orderGoodsDetail = order.orderGoodsDetail;
            ModelShopOrderProductDetail detail = orderGoodsDetail.get(childPosition);
            if (detail != null) {
                // The image loads only for a non-empty attachmentId. centerCrop with fit scales it
                // to the image view's measured size, so the load waits until layout.
                if (detail.attachmentId != null && detail.attachmentId.length() > 0) {
                    Picasso.with(activity).load(detail.attachmentId).centerCrop().fit().into(viewHolderChild.imageView);
                }
                if (detail.goodsName != null) {
                    viewHolderChild.textview_name.setText(detail.goodsName);
                }
                // For example, total 2 and price 9.9 show "+2" and "￥9.9", and the points value
                // shows as a plain number.
                viewHolderChild.textview_order_count.setText("+" + detail.total);
                viewHolderChild.textview_order_price.setText("￥" + detail.price);
                viewHolderChild.textview_order_accumulate_point.setText(String.valueOf(detail.score));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Product lines cannot be selected, so tapping one does nothing at the list level.
        return false;
    }

    /**
     * Replaces the list reference and redraws. A null list is allowed and shows no groups.
     */
    public void setData(List<ModelShopOrder> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, creating one first if none is set. The stored list must accept
     * additions.
     */
    public void addData(List<ModelShopOrder> list) {
        if (data == null) {
            data = new ArrayList<ModelShopOrder>();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields from the annotated ids. The fields are package-private
     * so the binding class can assign them.
     */
    class ViewHolderChild {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_order_count)
        TextView textview_order_count;
        @BindView(R.id.textview_order_price)
        TextView textview_order_price;
        @BindView(R.id.textview_order_accumulate_point)
        TextView textview_order_accumulate_point;
        public ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a group row's views. One instance lives in each group row's tag.
     */
    class ViewHolderParent {
        @BindView(R.id.textview_order_type)
        TextView textview_order_type;
        @BindView(R.id.textview_pay_info)
        TextView textview_pay_info;
        @BindView(R.id.textview_order_status)
        TextView textview_order_status;
        @BindView(R.id.textview_order_time)
        TextView textview_order_time;
        @BindView(R.id.linearlayout_ems)
        LinearLayout linearlayout_ems;
        @BindView(R.id.textview_ems_no)
        TextView textview_ems_no;
        @BindView(R.id.textview_ems_company)
        TextView textview_ems_company;
        @BindView(R.id.textview_order_cancel)
        TextView textview_order_cancel;
        @BindView(R.id.textview_order_pay)
        TextView textview_order_pay;
        @BindView(R.id.textview_success)
        TextView textview_success;
        public ViewHolderParent(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
