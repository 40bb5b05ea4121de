/*
 * Retries a list request by calling requestUrl on the held activity.
 */
package com.branoza.pyt.base;

import android.view.View;

class RequestRetryClickListener implements View.OnClickListener{
   BaseListActivity activity;

    @Override
    public void onClick(View v) {
       activity.requestUrl();
    }
}
