package com.branoza.pyt.util.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.branoza.pyt.base.BaseModel;
import com.branoza.pyt.config.ControlUrl;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Checks the server for a newer version of the app and offers it. Both answers come in the app's
 * envelope: version/isShow gives result 1 when updates are to be offered (0 otherwise), and
 * version/getVersion gives result {versionCode, versionName, content}. When versionCode is above
 * the installed one, a dialog offers the update; accepted, the package is downloaded into the
 * app's external files directory and handed to the installer through the FileProvider.
 */
public class UpdateUtil {

    private final AppCompatActivity activity;
    private final boolean showLatest;

    /**
     * showLatest: also tell the user when the installed version is already the latest.
     */
    public UpdateUtil(AppCompatActivity activity, boolean showLatest) {
        this.activity = activity;
        this.showLatest = showLatest;
    }

    /**
     * Asks whether updates are offered, and if so which version is current. Runs in the
     * background; a failed request or an unreadable answer shows nothing.
     */
    public void isUpdate() {
        OkHttpUtils.get()
                .url(ControlUrl.UPDATE_SHOW_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseModel<Integer> isShow;
                        try {
                            isShow = JSONHelper.fromJSONObject(response, new TypeToken<BaseModel<Integer>>() {}.getType());
                        } catch (Exception e) {
                            return;
                        }
                        if (isShow != null && isShow.isSuccess() && Integer.valueOf(1).equals(isShow.getData())) {
                            requestVersion();
                        }
                    }
                });
    }

    private void requestVersion() {
        OkHttpUtils.get()
                .url(ControlUrl.UPDATE_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseModel<ModelVersion> model;
                        try {
                            model = JSONHelper.fromJSONObject(response, new TypeToken<BaseModel<ModelVersion>>() {}.getType());
                        } catch (Exception e) {
                            return;
                        }
                        if (model == null || !model.isSuccess() || model.getData() == null) {
                            return;
                        }
                        if (model.getData().versionCode > installedVersionCode()) {
                            showUpdateDialog(model.getData());
                        } else if (showLatest) {
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private int installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(ModelVersion version) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.versionName)
                .setMessage(version.content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Downloads the new package, then starts its installation.
     */
    private void download() {
        Toast.makeText(activity, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        final File file = new File(activity.getExternalFilesDir(null), "update.apk");
        OkHttpUtils.get()
                .url(ControlUrl.NEW_VERSION_DOWNLOAD_URL)
                .build()
                .execute(new Callback<File>() {
                    @Override
                    public File parseNetworkResponse(Response response, int id) throws Exception {
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        try {
                            sink.writeAll(response.body().source());
                        } finally {
                            sink.close();
                        }
                        return file;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(activity, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        install(response);
                    }
                });
    }

    /**
     * Hands the package to the system installer. The FileProvider "<package>.fileprovider"
     * (res/xml/update_paths.xml) lets the installer read it.
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * The result of version/getVersion.
     */
    static class ModelVersion {
        int versionCode;
        String versionName;
        String content;
    }
}
