/*
 * Runs on the IntentService worker thread, one intent at a time. It reads the ThemeFileEntity list
 * from the "ThemeFileEntityList" extra and streams each asset at folder/name into the same
 * folder/name path under AppLockThemeConstants.themeDirPath.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.IntentService;
import android.content.Intent;

import com.brivanix.localtheme100.applocktheme.AppLockThemeConstants;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies each theme asset folder/name to themeDirPath/folder/name, off the main thread, and stops
 * when done.
 */
public class CopyService extends IntentService {

    public CopyService() {
        super("CopyService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final ArrayList<ThemeFileEntity> list = intent.getParcelableArrayListExtra("ThemeFileEntityList");
        // One 8 KB buffer is shared by every file, because the copies run one after another.
        final byte[] buffer = new byte[8192];
        for (final ThemeFileEntity entity : list) {
            final File folder = new File(AppLockThemeConstants.themeDirPath, entity.folder);
            // The result is not checked; if the folder cannot be made, opening the
            // FileOutputStream below throws instead.
            folder.mkdirs();
            try (InputStream in = getAssets().open(entity.folder + "/" + entity.name);
                 OutputStream out = new FileOutputStream(new File(folder, entity.name))) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                // An IOException skips only the current file, and the loop carries on with the
                // next entity.
                e.printStackTrace();
            }
        }
    }
}
