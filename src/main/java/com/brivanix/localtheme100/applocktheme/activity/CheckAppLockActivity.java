/*
 * Launch screen that logs a screen view and then branches on whether the lock app package is
 * installed. If it is absent, it shows an install prompt whose button opens the store listing. If
 * it is present, it checks the theme folders on external storage, and when any expected file is
 * missing it wraps every asset under each theme folder in a ThemeFileEntity and hands the list to
 * CopyService through an Intent extra. When the lock app is present the activity finishes itself
 * right away, and it also finishes whenever it stops.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.AppLockThemeConstants;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme76.applocktheme.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppLockActivity extends Activity {

    Tracker tracker;

    /**
     * Returns true only when every folder in themeFolders exists under themeDirPath and holds both
     * files listed for it; the first missing folder or file returns false. File names go into a
     * map so each required name is a single lookup.
     */
    private boolean areThemesInstalled() {
        for (final String themeFolder : AppLockThemeConstants.themeFolders) {
            final File localFolder = new File(AppLockThemeConstants.themeDirPath, themeFolder);
            if (localFolder.exists()) {
                final File[] files = localFolder.listFiles();
                final Map<String, String> map = new HashMap<String, String>();
                final int length = files.length;
                for (int i = 0; i < length; i++) {
                    final File file = files[i];
                    final String f = file.getName();
                    map.put(f, file.getAbsolutePath());
                }
                // The first folder is checked against theme477Files; any other folder is checked
                // against theme377Files.
                if (themeFolder.equals(AppLockThemeConstants.themeFolders[0])) {
                    for (final String themeFile : AppLockThemeConstants.theme477Files) {
                        if (!map.containsKey(themeFile)) {
                            return false;
                        }
                    }
                } else {
                    for (final String themeFile : AppLockThemeConstants.theme377Files) {
                        if (!map.containsKey(themeFile)) {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tracker is shared with InstallClickListener, which sends its download event through
        // this field.
        tracker = ((AppLockThemeApplication) getApplication()).getTracker();
        tracker.setScreenName("启动程序");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Compares the lock app's package name case-insensitively against every installed package,
        // with an empty name counting as not installed.
        if (!isPackageInstalled(this, "com.brivanix.app.lock.applock")) {
            setContentView(R.layout.activity_check_app_lock);
            findViewById(R.id.activity_check_app_lock_install).setOnClickListener(new InstallClickListener(this));
        } else {
            if (areThemesInstalled()) {
                Toast.makeText(this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.loading_theme, Toast.LENGTH_SHORT).show();
                final List<ThemeFileEntity> list = new ArrayList<ThemeFileEntity>();
                for (final String folder : AppLockThemeConstants.themeFolders) {
                    list.addAll(listThemeFiles(folder));
                }
                final Intent i = new Intent(this, CopyService.class);
                // The service receives the full entity list from both asset folders under this
                // key, each entity pairing an asset name with its folder.
                i.putParcelableArrayListExtra("ThemeFileEntityList", (ArrayList) list);
                startService(i);
            }
            // Reached after either toast, so no layout is ever shown when the lock app is present;
            // any copying continues in the service.
            finish();
        }
    }

    private boolean isPackageInstalled(final Context context, final String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            boolean bChecked = false;
            final List<PackageInfo> appsList = context.getPackageManager().getInstalledPackages(0);
            System.out.println("pinfo.size() = " + appsList.size());
            for (int i = 0; i < appsList.size(); ++i) {
                final PackageInfo pInfo = appsList.get(i);
                if (pInfo.packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
            return bChecked;
        }
        return false;
    }

    /**
     * Wraps each asset name directly under path in a ThemeFileEntity paired with that path. If
     * listing throws an IOException, the trace is printed and an empty list is returned.
     */
    public ArrayList listThemeFiles(final String path) {
        ArrayList list = new ArrayList<ThemeFileEntity>();
        final AssetManager assetManager = getAssets();

        try {
            final String[] files = assetManager.list(path);
            final String[] array = files;
            for (int i = 0; i < array.length; i++) {
                final String theme = array[i];
                final ThemeFileEntity themeFileEntity = new ThemeFileEntity(theme, path);
                list.add(themeFileEntity);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onStop() {
        // Finishing on stop means leaving the install prompt, for example to open the store,
        // closes it instead of keeping it in the back stack.
        super.onStop();
        finish();
    }
}
