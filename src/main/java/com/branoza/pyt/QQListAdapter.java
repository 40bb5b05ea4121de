/*
 * Adapter for the customer-service list. Each row shows "客服" followed by the contact's id, plus a
 * button that opens a chat with the contact's number. getView reuses rows through a ViewHolder
 * stored as the view's tag. Before launching the chat intent, the button checks that one of three
 * listed client packages is installed and that some activity resolves the chat URI. When no listed
 * client is installed, a toast asks the user to install one.
 */
package com.branoza.pyt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.pyt.bean.QQListInfo;

import java.util.List;

public class QQListAdapter extends BaseAdapter {

    private Context context;
    private List<QQListInfo> mList;

    public QQListAdapter(Context context, List<QQListInfo> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for new rows; a recycled row already carries its
        // ViewHolder in its tag.
        if(convertView == null ) {
            convertView = View.inflate(context,R.layout.qqlist_item, null);
            holder = new QQListAdapter.ViewHolder();
            holder.qq_btn = convertView.findViewById(R.id.qq_btn);
            holder.qq_num = convertView.findViewById(R.id.qq_number);
            convertView.setTag(holder);
        } else {
            holder = (QQListAdapter.ViewHolder) convertView.getTag();
        }

        holder.qq_num.setText("客服"+mList.get(position).id);
        // A new listener replaces the old one on every bind, capturing this row's position so a
        // recycled row opens the chat for its current contact.
        holder.qq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQClientAvailable(context)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mList.get(position).number;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // When nothing resolves the URI the tap does nothing, which avoids the
                    // ActivityNotFoundException startActivity would throw.
                    if(isValidIntent(intent))
                       context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请先安装QQ或TIM", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }


    private static class ViewHolder {
        private TextView qq_btn;
        private TextView qq_num;
    }

    /**
     * Scans every installed package for any of the three listed names, ignoring case, and returns
     * true at the first match. It returns false for a null list or when none matches.
     */
    private boolean isQQClientAvailable(@NonNull Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite") || packageName.equalsIgnoreCase("com.tencent.mobileqq") || packageName.equalsIgnoreCase("com.tencent.tim")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * True when at least one activity can handle the intent.
     */
    private boolean isValidIntent(Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }
}
