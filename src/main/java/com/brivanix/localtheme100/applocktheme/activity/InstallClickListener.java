/*
 * Click handler for the install prompt's button. It opens the lock app's store page through the
 * market scheme, and falls back to the web listing when no activity handles that URI. It then
 * records a download event on the host activity's tracker.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class InstallClickListener implements View.OnClickListener {
    final CheckAppLockActivity hostActivity;

    InstallClickListener(CheckAppLockActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme77");
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        // These flags open the store in its own separate task and keep it out of the activity
        // history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            hostActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            hostActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme77")));
        }
        hostActivity.tracker.send(new HitBuilders.EventBuilder().setCategory("显示下载界面").setAction("下载AppLock").build());
    }
}
