/*
 * Robolectric tests of CheckAppLockActivity, each started from the launcher intent. Without the
 * lock package, the activity shows an install button that opens a market: URI, or a resolvable
 * http URI when it must. With the package and missing theme files, it shows loading_theme and
 * starts a service that copies four assets byte for byte. When every theme file already exists, it
 * shows theme_already_installed instead. Analytics hits are checked through ShadowLog messages.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import android.widget.Button;

import com.brivanix.localtheme100.applocktheme.AppLockThemeConstants;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme76.applocktheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CheckAppLockActivityTest {

    /**
     * Robolectric's application; its shadows record started activities, services and toasts, and
     * they fake installed packages.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest declares for the launcher, as the launcher does. */
    private ActivityController<CheckAppLockActivity> launch() {
        // This is set before the activity starts, so the analytics DEBUG lines that
        // assertHitRequested searches for are captured.
        ShadowLog.setLoggable("GAv4", Log.DEBUG);
        final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry stops pointing at this activity.
        assertEquals(CheckAppLockActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(CheckAppLockActivity.class, intent).setup();
    }

    /** Waits for the analytics library to log, from its own thread, that it was asked to deliver a hit. */
    private static void assertHitRequested(final String text) throws InterruptedException {
        // Polls up to 100 times with 100 ms sleeps, about ten seconds, because the message arrives
        // from another thread. It returns on the first match.
        for (int tries = 0; tries < 100; tries++) {
            for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.startsWith("Hit delivery requested") && item.msg.contains(text)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("No hit with " + text);
    }

    private void installLockApp() {
        final PackageInfo lockApp = new PackageInfo();
        // After this, launches take the lock-app path, and the activity finishes right after setup
        // instead of staying open.
        lockApp.packageName = "com.brivanix.app.lock.applock";
        shadowOf(app.getPackageManager()).installPackage(lockApp);
    }

    @Test
    public void withoutLockAppShowsInstallButtonUntilStopped() throws Exception {
        final ActivityController<CheckAppLockActivity> controller = launch();
        final Button install = controller.get().findViewById(R.id.activity_check_app_lock_install);
        assertEquals(app.getString(R.string.install), install.getText().toString());
        assertHitRequested("cd=启动程序");
        // The activity is finishing once it is stopped.
        assertTrue(controller.stop().get().isFinishing());
    }

    @Test
    public void installButtonOpensMarketElseHttpPage() throws Exception {
        final CheckAppLockActivity activity = launch().get();
        activity.findViewById(R.id.activity_check_app_lock_install).performClick();
        // checkActivities is still off, so the market: intent is recorded even though nothing
        // resolves it.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertHitRequested("ea=下载AppLock");

        final Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme77"));
        // Only the http URI gets a resolver, and checkActivities(true) makes the market intent
        // unresolvable. The second click must then fall back to this exact URI, referrer included.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(http, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.activity_check_app_lock_install).performClick();
        assertEquals(http.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void firstLaunchWithLockAppCopiesThemeAssets() throws Exception {
        installLockApp();
        assertTrue(launch().get().isFinishing());
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        final Intent started = shadowOf(app).getNextStartedService();
        // The intent must resolve to a service declared in the manifest.
        assertNotNull(app.getPackageManager().resolveService(started, 0));

        // The intent reaches the service through a parcel.
        final Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // handleIntent runs onHandleIntent on the test thread, so the files are written by the
        // time it returns. The parcel round trip above makes the ThemeFileEntity list pass through
        // its CREATOR.
        Robolectric.buildIntentService(CopyService.class, Intent.CREATOR.createFromParcel(parcel)).create().handleIntent();

        // Two files per theme folder; each copy on disk must equal its asset exactly.
        final String[] files = {"pattern_theme_477/theme_477_icon.jpg", "pattern_theme_477/theme_477.zip",
                "num_theme_377/theme_377_icon.jpg", "num_theme_377/theme_377.zip"};
        for (final String file : files) {
            try (InputStream asset = app.getAssets().open(file)) {
                assertArrayEquals(asset.readAllBytes(),
                        Files.readAllBytes(new File(AppLockThemeConstants.themeDirPath, file).toPath()));
            }
        }
    }

    @Test
    public void completeThemesAreKeptUntilAFileIsMissing() throws Exception {
        installLockApp();
        // Empty files are enough: having each asset name present makes the themes count as
        // complete.
        for (final String folder : AppLockThemeConstants.themeFolders) {
            new File(AppLockThemeConstants.themeDirPath, folder).mkdirs();
            for (final String name : app.getAssets().list(folder)) {
                new File(AppLockThemeConstants.themeDirPath, folder + "/" + name).createNewFile();
            }
        }
        assertTrue(launch().get().isFinishing());
        assertEquals(app.getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
        // No copy service is queued when nothing is missing.
        assertNull(shadowOf(app).getNextStartedService());

        // Deleting one file makes the next launch treat the themes as incomplete and queue the
        // copy again.
        new File(AppLockThemeConstants.themeDirPath, "num_theme_377/theme_377.zip").delete();
        launch();
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(app).getNextStartedService());
    }
}
