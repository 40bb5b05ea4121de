package com.branoza.pyt.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.bean.GoodsFenleiInfo;

import java.util.List;

/**
 * Horizontal strip of category tabs, one per GoodsFenleiInfo name. The tab at the selected index
 * shows red text and an underline; a tap is passed to onItemClickListener with its position.
 */
public class AdapterProductType extends RecyclerView.Adapter<AdapterProductType.ViewHolder> {

    /**
     * Receives a tap on a cell with the cell's position.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    Activity activity;
    LayoutInflater inflater;
    List<GoodsFenleiInfo> types;
    private int indexSelected = 0;
    private int colorSelected;
    private int colorUnselected;

    public OnItemClickListener onItemClickListener;

    public AdapterProductType(Activity activity, List<GoodsFenleiInfo> types) {
        this.activity = activity;
        this.types = types;
        inflater = LayoutInflater.from(activity);

        colorSelected = activity.getResources().getColor(R.color.red_button_bg);
        colorUnselected = activity.getResources().getColor(R.color.black);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_product_type, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        GoodsFenleiInfo type = types.get(position);
        if (type != null && type.cafeteriaName != null) {
            holder.textview.setText(type.cafeteriaName);
        }
        if (position == indexSelected) {
            holder.textview.setTextColor(colorSelected);
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.textview.setTextColor(colorUnselected);
            holder.view_line.setVisibility(View.INVISIBLE);
        }
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list may still be null before the categories arrive.
        return types == null ? 0 : types.size();
    }

    /**
     * Keeps the given list itself and redraws the tabs.
     */
    public void setData(List<GoodsFenleiInfo> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    /**
     * Highlights the tab at position and redraws the tabs.
     */
    public void setIndexSelected(int position) {
        indexSelected = position;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linearlayout)
        LinearLayout linearlayout;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.view_line)
        View view_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
