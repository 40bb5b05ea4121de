/*
 * Fills a ListView with a user's rushing-buy records, one inflated row per record, and routes the
 * row buttons back to RushingBuyRecordListActivity. getView reuses a recycled row through the
 * ViewHolder kept in its tag and resets the parts that vary. It then picks the result text, badge
 * image and button labels from openFlag, prizeFlag and ctrlType. setData swaps the whole list and
 * addData appends to it; both call notifyDataSetChanged so the list view asks for rows again. The
 * Activity passed in must be a RushingBuyRecordListActivity, because the click handlers cast it to
 * that type.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelProductListCollageImage;
import com.branoza.pyt.model.ModelRushingBuyRecord;
import com.branoza.pyt.model.ModelRushingBuyRecordGood;
import com.branoza.pyt.ui.RushingBuyRecordListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterRushingBuyRecordList extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Backing list, held by reference rather than copied, so addData appends to the list the
     * caller handed over; getCount treats null as empty.
     */
    List<ModelRushingBuyRecord> records;
    /**
     * Button backgrounds read once from resources. Red is used for the won-record button, and for
     * the lost-record button when ctrlType is set. Green is used for the lost-record shop button
     * when ctrlType is null.
     */
    private int colorRed;
    private int colorGreen;

    public AdapterRushingBuyRecordList(Activity activity, List<ModelRushingBuyRecord> records) {
        this.activity = activity;
        this.records = records;
        inflater = LayoutInflater.from(activity);
        colorRed = activity.getResources().getColor(R.color.red_button_bg);
        colorGreen = activity.getResources().getColor(R.color.green_bg);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return records == null ? 0 : records.size();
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
        // A new row is inflated only when the list view offers none to recycle; its ViewHolder is
        // stored as the tag so later binds of a recycled row skip the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_rushing_buy_record_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ModelRushingBuyRecord record = records.get(position);
        // Reset to the placeholder on every bind, because the branches below leave this text
        // untouched when stringTimeElapse or prizeNum is null or openFlag is neither 0 nor 1.
        viewHolder.textview_result.setText("尚未开奖");
        // Listeners are replaced on every bind so a recycled row acts on its current record. They
        // do nothing once ctrlType is set. Otherwise prizeFlag 0 calls goMyShop, 1 calls
        // exchangeConfirm with the record, and any other value does nothing.
        viewHolder.textview_goto_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (record.ctrlType==null) {
                    if (record.prizeFlag == 0) {//0 未中奖 1 中奖
                        ((RushingBuyRecordListActivity) activity).goMyShop();
                    } else if (record.prizeFlag == 1) {
                        ((RushingBuyRecordListActivity) activity).exchangeConfirm(record);
                    }
                }
            }
        });

        // The fetch button likewise acts only while ctrlType is null, passing the record to
        // goFetch on the activity.
        viewHolder.textview_fetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (record.ctrlType==null) {
                    ((RushingBuyRecordListActivity) activity).goFetch(record);
                }
            }
        });

        if (record != null) {
            // Cleared first, because a recycled row may still show, or later receive, another
            // record's picture and the branches below load one only when there is a logo.
            Picasso.with(activity).cancelRequest(viewHolder.imageView_product);
            viewHolder.imageView_product.setImageDrawable(null);
            if (record.good != null) {
                ModelRushingBuyRecordGood good = record.good;
                if(good != null){
                    List<ModelProductListCollageImage> logo = good.logo;
                    if (logo != null && logo.size()>0) {
                        ModelProductListCollageImage image = logo.get(0);
                            if(image != null) {
                                if (image.fileUrl != null && image.fileUrl.length() > 0) {
                                    Picasso.with(activity).load(image.fileUrl).centerCrop().fit().into(viewHolder.imageView_product);
                                }
                            }
                    }
                }

            }
            // All three result controls start hidden, so a recycled row shows none of them unless
            // the record has been drawn (openFlag 1).
            viewHolder.imageView_is_success.setVisibility(View.INVISIBLE);//中奖标识
            viewHolder.textview_goto_shop.setVisibility(View.INVISIBLE);//进入小店
            viewHolder.textview_fetch.setVisibility(View.INVISIBLE);//提货按钮
            if (record.openFlag == 0) {//未开奖
                if (record.stringTimeElapse != null) {
                    // While undrawn, a positive countDown shows the elapsed-time text; zero or
                    // less shows the waiting message instead.
                    if (record.countDown > 0) {
                        viewHolder.textview_result.setText(record.stringTimeElapse);
                    } else {
                        viewHolder.textview_result.setText("请耐心等待开奖");
                    }
                }
            } else if (record.openFlag == 1) {//已开奖
                if (record.prizeNum != null) {//开奖号
                    viewHolder.textview_result.setText(record.prizeNum);
                }
                viewHolder.imageView_is_success.setVisibility(View.VISIBLE);
                viewHolder.textview_goto_shop.setVisibility(View.VISIBLE);
                viewHolder.textview_fetch.setVisibility(View.VISIBLE);
                if (record.prizeFlag == 1) {//中奖
                    viewHolder.textview_goto_shop.setVisibility(View.VISIBLE);
                    viewHolder.textview_goto_shop.setBackgroundColor(colorRed);
                    // ctrlType is compared case-insensitively to the strings 0 to 3, each hiding
                    // or relabelling a button. A null ctrlType keeps both buttons visible with
                    // their action labels. For a won record, 2 hides both buttons.
                    if(record.ctrlType==null) {
                        viewHolder.textview_goto_shop.setText("兑换抵扣券");
                        viewHolder.textview_fetch.setText("提货");
                    }else
                        if(record.ctrlType.equalsIgnoreCase("0")){
                            viewHolder.textview_goto_shop.setVisibility(View.INVISIBLE);
                            viewHolder.textview_fetch.setText("已提货");
                        }else if(record.ctrlType.equalsIgnoreCase("1")){
                            viewHolder.textview_goto_shop.setText("已兑换");
                            viewHolder.textview_fetch.setVisibility(View.INVISIBLE);
                        }else if(record.ctrlType.equalsIgnoreCase("2")){
                            viewHolder.textview_goto_shop.setVisibility(View.INVISIBLE);
                            viewHolder.textview_fetch.setText("已上架");
                            viewHolder.textview_fetch.setVisibility(View.INVISIBLE);
                        }else if(record.ctrlType.equalsIgnoreCase("3")){
                            viewHolder.textview_goto_shop.setText("已兑换");
                            viewHolder.textview_fetch.setVisibility(View.INVISIBLE);
                        }
                    viewHolder.imageView_is_success.setImageResource(R.mipmap.rushing_buy_success);
                } else if (record.prizeFlag == 0) {
                    viewHolder.textview_goto_shop.setVisibility(View.VISIBLE);
                    viewHolder.textview_goto_shop.setBackgroundColor(colorRed);
                    // For a lost record, a null ctrlType turns the shop button green over the red
                    // set just above. With ctrlType 2 the fetch button stays visible here, unlike
                    // the won case.
                    if(record.ctrlType==null) {
                        viewHolder.textview_goto_shop.setBackgroundColor(colorGreen);
                        viewHolder.textview_goto_shop.setText("进入小店");
                        viewHolder.textview_fetch.setText("提货");
                    }else
                    if(record.ctrlType.equalsIgnoreCase("0")){
                        viewHolder.textview_goto_shop.setVisibility(View.INVISIBLE);
                        viewHolder.textview_fetch.setText("已提货");
                    }else if(record.ctrlType.equalsIgnoreCase("1")){
                        viewHolder.textview_goto_shop.setText("已兑换");
                        viewHolder.textview_fetch.setVisibility(View.INVISIBLE);
                    }else if(record.ctrlType.equalsIgnoreCase("2")){
                        viewHolder.textview_goto_shop.setVisibility(View.INVISIBLE);
                        viewHolder.textview_fetch.setText("已上架");
                        viewHolder.textview_fetch.setVisibility(View.VISIBLE);
                    }else if(record.ctrlType.equalsIgnoreCase("3")){
                        viewHolder.textview_goto_shop.setText("已兑换");
                        viewHolder.textview_fetch.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.imageView_is_success.setImageResource(R.mipmap.rushing_buy_fail);

                }
            }
            // Name, count and issue are written only when present or positive; otherwise each view
            // keeps the text it already has.
            if(record.good != null && record.good.title != null){
                viewHolder.textview_name.setText(record.good.title);
            }
            if (record.buyAmount > 0) {
                viewHolder.textview_count.setText(String.valueOf(record.buyAmount));
            }
            // selectNum 0 shows the even label; every other value, negatives included, shows the
            // odd label.
            if (record.selectNum == 0) {
                viewHolder.textview_select.setText("偶数");
            } else {
                viewHolder.textview_select.setText("奇数");
            }
            if (record.issueno > 0) {
                viewHolder.textview_issue.setText("期号： " + record.issueno);
            }
        }

        return view;
    }

    /**
     * Replaces the list reference, not its contents, and redraws; passing null empties the view.
     */
    public void setData(List<ModelRushingBuyRecord> list) {
        this.records = list;
        notifyDataSetChanged();
    }

    /**
     * Creates a list if none is held, then appends in place. A null argument makes addAll throw a
     * NullPointerException, and an unmodifiable list given earlier would reject the append.
     */
    public void addData(List<ModelRushingBuyRecord> list) {
        if (records == null) {
            records = new ArrayList<>();
        }
        records.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the nine row views, which ButterKnife.bind fills through
     * AdapterRushingBuyRecordList$ViewHolder_ViewBinding when the row is first inflated.
     */
    class ViewHolder {
        @BindView(R.id.textview_result)
        TextView textview_result;
        @BindView(R.id.imageView_product)
        ImageView imageView_product;
        @BindView(R.id.textview_name)
        TextView textview_name;
        @BindView(R.id.textview_count)
        TextView textview_count;
        @BindView(R.id.textview_select)
        TextView textview_select;
        @BindView(R.id.textview_issue)
        TextView textview_issue;
        @BindView(R.id.textview_goto_shop)
        TextView textview_goto_shop;
        @BindView(R.id.textview_fetch)
        TextView textview_fetch;
        @BindView(R.id.imageView_is_success)
        ImageView imageView_is_success;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
