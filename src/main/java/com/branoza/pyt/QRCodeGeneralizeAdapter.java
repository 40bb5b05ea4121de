/*
 * Feeds a list view of lower-level user records, one row per record, each showing a remotely
 * loaded avatar plus name, mobile number and creation time. The constructor copies the caller's
 * entries into the adapter's own list, so later changes to the caller's list do not appear until
 * this list is changed. Each row's child views are looked up once and cached in a holder stored as
 * the row's tag. The avatar bitmap arrives later through an HTTP callback, after getView has
 * already returned the row.
 */
package com.branoza.pyt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.pyt.bean.GetLowerLevelUserInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QRCodeGeneralizeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and initialised to an empty list, so outside code may read or replace it; getCount's
     * null check covers a replacement with null.
     */
    public List<GetLowerLevelUserInfo> mList = new ArrayList<GetLowerLevelUserInfo>();


    public QRCodeGeneralizeAdapter(Context context, List<GetLowerLevelUserInfo> mList) {
        this.context = context;
        // addAll copies the entries rather than keeping the caller's list object; a null argument
        // throws here.
        this.mList.addAll(mList);
    }

    /**
     * Caches the four child views of a row so a recycled row skips findViewById.
     */
    static class ViewHolder {
        public ImageView generalize_item_img;
        public TextView generalize_item_name;
        public TextView generalize_item_phone;
        public TextView generalize_item_time;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if it moves in the list.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and a
        // holder built; otherwise the holder is read back from the tag set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.q_r_code_generalize_list_view_item, null);
            viewHolder = new ViewHolder();
            viewHolder.generalize_item_img = convertView.findViewById(R.id.generalize_item_img);
            viewHolder.generalize_item_name = convertView.findViewById(R.id.generalize_item_name);
            viewHolder.generalize_item_phone = convertView.findViewById(R.id.generalize_item_phone);
            viewHolder.generalize_item_time = convertView.findViewById(R.id.generalize_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar is requested from item.userLogoId on every bind, and the three text fields
        // are filled right away while the image waits for the response.
        GetLowerLevelUserInfo item = mList.get(position);

        //转换成Bitmap显示
        OkHttpUtils
                .get()
                .url(item.userLogoId)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        // Runs once the download completes, writing into the holder captured when
                        // the request was made; onError leaves the image as it was.
                        viewHolder.generalize_item_img.setImageBitmap(bitmap);
                    }
                });
        viewHolder.generalize_item_name.setText("用户名称：  " + item.userName);
        viewHolder.generalize_item_phone.setText("用户手机：  " + item.mobile);
        viewHolder.generalize_item_time.setText("创建时间：  " + item.createTime);

        return convertView;
    }
}
