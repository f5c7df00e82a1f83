/*
 * Robolectric tests that log in through home(...), open the More tile and check the dialogs,
 * toasts, notifications and started intents that its rows and Home's back key produce. The two
 * update tests share finishedThenInstalledThreeSecondsLater, which polls the download notification
 * until it reports completion and then advances the main looper so the delayed installer intent
 * fires. Before logging in, each update test registers the served archive with the
 * UpdateArchivePackageManager shadow configured for the class.
 */
package com.seltero.clt.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.seltero.clt.R;
import com.seltero.clt.http.manager.FileManager;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.testing.UpdateArchivePackageManager;
import com.seltero.clt.ui.view.widget.CommonTip2BtnDialog;
import com.seltero.clt.ui.view.widget.VersionInfoDialog;
import com.seltero.clt.utils.UserUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Version check and update (from More and when Home opens), user info, help and About, Home's double-back exit. */
@Config(shadows = UpdateArchivePackageManager.class)
public class MoreMenuJobTest extends AppTestBase {

    @Test
    public void aNewerVersionIsOfferedAndItsUpdateDownloadedAndInstalled() throws Exception {
        // The same bytes are registered with the shadow package manager and later compared byte
        // for byte with the file handed to the installer.
        byte[] apk = server.files().get("/download/clt_1.1.apk");
        UpdateArchivePackageManager.signedLikeThisApp(apk);
        HomeActivity home = home("zhangsan", "zs123456");
        // Opening Home already offers the update; cancelling that offer lets the More row below
        // produce its own offer.
        waitForDialog(VersionInfoDialog.class).cancel();

        MoreActivity more = openTile(home, TILE_MORE, MoreActivity.class);
        click(more, R.id.rlVersion);
        VersionInfoDialog offer = waitForDialog(VersionInfoDialog.class);
        // The release notes served for the newer version appear in the version_info view,
        // separated by a newline.
        assertEquals("1. 调查问卷支持离线填写\n2. 修正已知问题", text(offer.getWindow().getDecorView(), R.id.version_info));
        offer.findViewById(R.id.update_btn).performClick();
        // not on Wi-Fi: the download is confirmed first
        shownDialog(CommonTip2BtnDialog.class).findViewById(R.id.ok_btn).performClick();
        finishedThenInstalledThreeSecondsLater(more, apk);
    }

    @Test
    public void theUpdateOfferedWhenHomeOpensIsDownloadedAndInstalled() throws Exception {
        byte[] apk = server.files().get("/download/clt_1.1.apk");
        UpdateArchivePackageManager.signedLikeThisApp(apk);
        HomeActivity home = home("zhangsan", "zs123456");
        // Here the offer shown when Home opens is accepted rather than cancelled, and the Wi-Fi
        // confirmation is waited for instead of being read at once.
        waitForDialog(VersionInfoDialog.class).findViewById(R.id.update_btn).performClick();
        waitForDialog(CommonTip2BtnDialog.class).findViewById(R.id.ok_btn).performClick();
        finishedThenInstalledThreeSecondsLater(home, apk);
    }

    /** The notification shows the finished download, and the installer starts 3 s later (the screen is not held). */
    private void finishedThenInstalledThreeSecondsLater(Activity screen, byte[] apk) throws Exception {
        NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-slot array lets the lambda hand the inflated view back out, because locals
        // captured by a lambda must be effectively final.
        final View[] shown = new View[1];
        waitUntil("the finished notification", () -> {
            Notification notification = shadowOf(nm).getNotification(R.string.app_name);
            // The notification is looked up under the id R.string.app_name, and its RemoteViews
            // are inflated against the screen on every poll, so the title and progress bar reflect
            // the latest update.
            shown[0] = notification == null ? null : notification.contentView.apply(screen, null);
            return shown[0] != null && "下载完成，点击安装".equals(text(shown[0], R.id.notification_title));
        });
        assertEquals(100, ((ProgressBar) shown[0].findViewById(R.id.notification_progressbar)).getProgress());
        // No activity may start while the looper is still paused, which proves the installer waits
        // for its delay.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Advancing the paused main looper by exactly 3 seconds runs the posted install step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        // The archive must be saved directly inside FileManager.APP_PKG_DOWNLOAD_PATH, not in a
        // subfolder.
        assertEquals(new File(FileManager.APP_PKG_DOWNLOAD_PATH), file.getParentFile());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theSameVersionGivesTheLatestVersionToast() throws Exception {
        JsonArray releases = server.data().array("versions.json");
        // Removing the second entry of the served versions.json before logging in leaves the check
        // with the same version as the app.
        releases.remove(1);
        HomeActivity home = home("zhangsan", "zs123456");
        MoreActivity more = openTile(home, TILE_MORE, MoreActivity.class);
        click(more, R.id.rlVersion);
        waitUntil("the version check", () -> "当前已是最新版本".equals(latestToast()));
        // The toast replaces the offer, so no VersionInfoDialog may be showing.
        assertNull(shownDialog(VersionInfoDialog.class));
    }

    @Test
    public void userInfoShowsTheLoggedInUsersFields() throws Exception {
        MoreActivity more = openTile(home("lisi", "ls123456"), TILE_MORE, MoreActivity.class);
        click(more, R.id.rlUser_info);
        UserInfoDetailActivity info = next(more, UserInfoDetailActivity.class);
        assertEquals("李四", text(info, R.id.name));
        assertEquals("玄武区残联", text(info, R.id.department_txt));
        assertEquals("社区专职委员", text(info, R.id.duty_txt));
        assertEquals("025-84000002", text(info, R.id.officePhone_txt));
        assertEquals("13800000002", text(info, R.id.mobilePhone_txt));
        assertEquals("lisi@example.com", text(info, R.id.email_txt));
    }

    @Test
    public void helpOpensTheBrowserAndAboutShowsTheAppAndItsVersion() throws Exception {
        MoreActivity more = openTile(home("zhangsan", "zs123456"), TILE_MORE, MoreActivity.class);
        click(more, R.id.rlHelp);
        Intent browser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://help.example:8080/online_help/clthelp/help.htm", browser.getDataString());

        click(more, R.id.rlAbout);
        AboutActivity about = next(more, AboutActivity.class);
        assertEquals("关于", text(about, R.id.m_center_title_text_view));
        assertEquals("版本 1.0", text(about, R.id.about_version_text_view));
        StringBuilder texts = new StringBuilder();
        collectTexts(about.getWindow().getDecorView(), texts);
        // The app name is searched across every text on the screen, and the collected text is the
        // failure message so a failing run shows what was displayed.
        assertTrue(texts.toString(), texts.toString().contains("残联通"));
    }

    @Test
    public void backTwiceWithinThreeSecondsExitsHome() throws Exception {
        HomeActivity home = home("zhangsan", "zs123456");
        // The first press only shows the toast; the second, made well within 3 seconds, finishes
        // Home.
        pressBack(home);
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
        // Exiting also clears the stored token.
        assertEquals("", UserUtil.getToken());
    }

    /**
     * onKeyDown is called directly, so only the activity's own key handling runs and no dispatch
     * through the window takes place.
     */
    private static void pressBack(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A depth-first walk appends each TextView's text, subclasses included, followed by a newline,
     * and recurses into every child of each ViewGroup.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
