/*
 * Holds fixed locations for theme installation: a hidden folder on external storage, two theme
 * subfolders, and the icon and archive each subfolder must contain.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

public class AppLockThemeConstants {

    public static final String themeDirPath;
    public static final String[] theme477Files;
    public static final String[] theme377Files;
    public static final String[] themeFolders;

    static {
        themeDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".AppLockTheme";
        theme477Files = new String[]{"theme_477_icon.jpg", "theme_477.zip"};
        theme377Files = new String[]{"theme_377_icon.jpg", "theme_377.zip"};
        // Order matters: the check in CheckAppLockActivity matches index 0 against theme477Files
        // and every other folder against theme377Files.
        themeFolders = new String[]{"pattern_theme_477", "num_theme_377"};
    }
}
