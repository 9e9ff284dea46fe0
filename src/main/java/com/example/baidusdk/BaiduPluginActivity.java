/*
 * Passes each host-activity lifecycle event it receives on to the matching static AESDK method,
 * handing over the host activity where that method takes one. The host activity passed to the
 * constructor is also the one that finish closes. onCreate and all four startActivity overloads
 * are empty, so calls to them through this object do nothing.
 */
package com.example.baidusdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.aaee.union.common.AESDK;
import com.jiuwan.sdk.plugin.IPluginActivity;

public class BaiduPluginActivity extends IPluginActivity{
    /**
     * The host activity from the constructor; it is used by finish, onActivityResult,
     * onConfigurationChanged and onRequestPermissionsResult.
     */
    private Activity activity;
    /**
     * 构造方法，父类需要传入宿主activity。
     * @param activity 宿主activity
     */
    public BaiduPluginActivity(Activity activity) {
        super(activity);
        this.activity = activity;
    }
    @Override
    public void onCreate() {
    }
    @Override
    public void onStart() {
        AESDK.onStart();
    }
    @Override
    public void onRestart() {
        AESDK.onRestart();
    }
    @Override
    public void onResume() {
        AESDK.onResume();
    }
    @Override
    public void onPause() {
        AESDK.onPause();
    }
    @Override
    public void onStop() {
        AESDK.onStop();
    }
    @Override
    public void onDestroy() {
        AESDK.onDestroy();
    }
    @Override
    public void finish() {
        activity.finish();
    }
    @Override
    public void startActivity(Intent intent) {
    }
    @Override
    public void startActivity(Intent intent, Bundle options) {
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AESDK.onActivityResult(activity,requestCode, resultCode, intent);
    }
    @Override
    public void onNewIntent(Intent intent) {
        AESDK.onNewIntent(intent);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AESDK.onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The parent's handling runs first, then the same results go to AESDK with the host
        // activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AESDK.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }
}
