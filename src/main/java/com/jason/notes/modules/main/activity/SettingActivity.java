/*
 * Settings screen that shows the installed version name and handles four rows: check for updates,
 * rate in the store, about, and share. All four clicks go through onClick. A version check runs
 * checkVersionWorker. When the server's version code is higher, the worker shows a dialog that can
 * only be closed by its buttons. Choosing update hands the APK link to DownloadManager and stores
 * the download id in preferences.
 */
package com.jason.notes.modules.main.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jason.android.mvc.AsyncWorker;
import com.jason.core.android.log.LogUtils;
import com.jason.core.android.utils.ApplicationUtils;
import com.jason.core.android.utils.StringUtils;
import com.jason.notes.R;
import com.jason.notes.activity.BaseActivity;
import com.jason.notes.model.VersionInfo;
import com.jason.notes.modules.user.service.VersionService;
import com.jason.notes.utils.AlertUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String PREFERENCE_FILE_NAME = "note.settings";

    private TextView versionCodeTxt;//版本号
    private View versionInfoView;//软件版本布局
    private View pingjiaInfoView;//五星好评布局
    private View aboutInfoView;//关于
    private View shareAppInfoView;//分享给好友

    private VersionService versionService = new VersionService();

    /**
     * Consumes back-key events with no repeat, so the back key does not close the update dialog.
     * It works together with setCancelable(false).
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }

    };


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_setting);

        versionInfoView = findViewById(R.id.version_info_view);
        versionInfoView.setOnClickListener(this);
        versionCodeTxt = (TextView) findViewById(R.id.setting_version_value);

        pingjiaInfoView = findViewById(R.id.ruanJianPingJiaInfoView);
        pingjiaInfoView.setOnClickListener(this);

        aboutInfoView = findViewById(R.id.aboutUsInfoView);
        aboutInfoView.setOnClickListener(this);

        shareAppInfoView=findViewById(R.id.shareAppInfoView);
        shareAppInfoView.setOnClickListener(this);

        ApplicationUtils applicationUtils = ApplicationUtils.getInstance(this);

        // The installed version name is filled into the setting_version_label string resource.
        versionCodeTxt.setText(getString(R.string.setting_version_label, applicationUtils.getAppVersionName()));
    }

    private AsyncWorker<VersionInfo> checkVersionWorker = new AsyncWorker<VersionInfo>() {
        @Override
        public VersionInfo execute() throws Exception {
            // execute fetches the newest version info, and callback handles the result. A null
            // result shows nothing at all.
            return versionService.getNewVersionInfo();
        }

        @Override
        public void callback(final VersionInfo info) throws Exception {
            if (info != null) {
                ApplicationUtils applicationUtils = ApplicationUtils.getInstance(SettingActivity.this);

                // Numeric version codes are compared, for example installed 5 against server 6,
                // which opens the dialog. Equal or lower server codes show the up-to-date toast.
                if (applicationUtils.getAppVersionCode() < info.getVersionCode()) {
                    AlertDialog alertDialog = null;

                    // An optional update gets an update button and a later button with no
                    // listener. A forced update gets only the update button.
                    if (!info.isForce()) {
                        alertDialog = AlertUtils.alert(SettingActivity.this, info.getUpgradePoint(),
                                R.string.now_update_button, R.string.next_time_button,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An empty APK link makes the update button close the
                                        // dialog without downloading.
                                        if (StringUtils.isNotEmpty(info.getApkUrl())) {
                                            downloadNewVersion(info.getApkUrl());
                                        }
                                    }
                                }, null);

                    } else {
                        alertDialog = AlertUtils.alert(SettingActivity.this, info.getUpgradePoint(),
                                R.string.now_update_button, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (StringUtils.isNotEmpty(info.getApkUrl())) {
                                            downloadNewVersion(info.getApkUrl());
                                        }
                                    }
                                });

                    }
                    // Both dialog variants become non-cancelable and swallow back presses, so only
                    // a button can dismiss them.
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(keylistener);
                } else {
                    makeToast("已经是最新版本");
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.version_info_view:
                executeTask(checkVersionWorker);
                break;
            case R.id.ruanJianPingJiaInfoView:
                try {
                    // Opens the app's store page through the market scheme. If no installed app
                    // handles it, startActivity throws and the catch shows an error toast.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    makeToast(R.string.error_open_soft_shop);
                    LogUtils.e("", e.getMessage());
                }
                break;
            case R.id.aboutUsInfoView:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.shareAppInfoView:
                // 直接分享
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "APP推荐");
                intent.putExtra(Intent.EXTRA_TEXT, "连不上WIFI不要怕，推荐你一个可以查看附近WIFI密码的软件，APP名字叫做【" + getString(R.string.app_name) + "】");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(Intent.createChooser(intent, "分享APP给好友"));
                break;
            default:
                break;
        }
    }


    private void downloadNewVersion(String apkUrl) {
        // Shows a failure toast and enqueues nothing when the link is empty.
        if(StringUtils.isEmpty(apkUrl)){
            makeToast("下载失败");
        }else {
            DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(apkUrl));
            // The download is limited to Wi-Fi, so on mobile data it waits until Wi-Fi is
            // available.
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            down.setMimeType("application/vnd.android.package-archive");
            down.allowScanningByMediaScanner();
            down.setVisibleInDownloadsUi(true);
            down.setTitle("下载");
            down.setDescription(getString(R.string.app_name)
                    + "正在下载");
            // Saves the file as "YunXiDown" in the app's own external Downloads folder, using the
            // fixed name for every version.
            down.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "YunXiDown");
            long downloadId = downloadManager.enqueue(down);
            makeToast(getString(R.string.app_name)+"开始下载");
            // Keeps the id returned by enqueue in the app's preferences through helper.
            helper.getPreferences().setDownloadId(downloadId);
        }
    }
}
