/*
 * Supplies a RecyclerView with one row per entry in the public orders list, each row inflated from
 * the item_flipper layout.
 */
package com.branoza.pyt.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelAssortOrder;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter  extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    /**
     * Starts empty, so the count is 0 until callers add orders. Callers must notify the adapter
     * after changing the list for the rows to update.
     */
    public List<ModelAssortOrder> orders = new ArrayList<ModelAssortOrder>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // and leaves attaching it to the RecyclerView.
        View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flipper, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
