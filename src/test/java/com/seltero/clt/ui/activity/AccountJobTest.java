/*
 * Drives account flows from the launcher through the real screens against the replacement server
 * that the base class starts before each test and stops after it. Each test types into the screens
 * and clicks them, then checks the toast shown, which activity starts next, the values UserUtil
 * stores, and the requests the server has recorded in its history. The base's @Before clears the
 * app's static state, so no test depends on what an earlier one logged in or saved.
 */
package com.seltero.clt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.GridView;

import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.GridViewEntity;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.testing.TargetSdkLocationManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.UserUtil;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/** Server address, login, offline login, token expiry, logout, Home recreated, from the launcher. */
public class AccountJobTest extends AppTestBase {

    @Test
    public void serverAddressSavedFromLoginGearIsUsedByLaterRequests() throws Exception {
        // A second server on its own port shows that the saved port steers later requests: the
        // login must reach it, while the base server's history stays empty. The finally block
        // stops it even when an assertion fails.
        ReplacementServer other = ReplacementServer.start();
        try {
            Activity login = launch();
            click(login, R.id.m_setting_btn);
            InputIPActivity setting = next(login, InputIPActivity.class);
            // The IP box starts with the address the base set through Constants.refreshIPAndPort.
            assertEquals("127.0.0.1", text(setting, R.id.m_input_box_ip));
            type(setting, R.id.m_input_box_port, String.valueOf(other.port()));
            click(setting, R.id.m_save_btn);
            assertEquals("保存成功", latestToast());
            assertTrue(setting.isFinishing());
            assertEquals(String.valueOf(other.port()), UserUtil.getHttpPort());

            login(login, "zhangsan", "zs123456", HomeActivity.class);
            // The first request that reached the second server must be the sign-in, so nothing
            // went to the old port first.
            assertEquals("signin", other.history().get(0).action);
            assertTrue(server.history().isEmpty());
        } finally {
            other.stop();
        }
    }

    @Test
    public void emptyIpOrPortShowsItsToastAndSavesNothing() throws Exception {
        Activity login = launch();
        click(login, R.id.m_setting_btn);
        InputIPActivity setting = next(login, InputIPActivity.class);
        type(setting, R.id.m_input_box_ip, "10.9.9.9");
        // A port of one space is treated as empty. The port toast is checked while the IP is
        // filled, then the IP toast while the port is filled.
        type(setting, R.id.m_input_box_port, " ");
        click(setting, R.id.m_save_btn);
        assertEquals("请输入服务器端口", latestToast());
        type(setting, R.id.m_input_box_ip, "");
        type(setting, R.id.m_input_box_port, "9999");
        click(setting, R.id.m_save_btn);
        assertEquals("请输入服务器IP", latestToast());
        // Neither refused save finishes the screen or changes the stored address, which still
        // equals what the base set.
        assertFalse(setting.isFinishing());
        assertEquals("127.0.0.1", UserUtil.getHttpIP());
        assertEquals(String.valueOf(server.port()), UserUtil.getHttpPort());
    }

    @Test
    public void loginOpensHomeWithEightTilesGreyedWhereTheUserLacksTheMenu() throws Exception {
        HomeActivity home = home("lisi", "ls123456");
        GridView grid = (GridView) home.findViewById(R.id.m_grid_view);
        // GridView creates child views only for tiles that fit on screen, so a count of 8 relies
        // on the screen size set in the base's Config.
        assertEquals(8, grid.getChildCount());
        assertEquals("更多", text(grid.getChildAt(TILE_MORE), R.id.home_grid_item_name));
        // lisi may use the community and handicapped surveys, not the query
        assertEquals(R.drawable.ic_jxjs_un, tile(grid, TILE_QUERY).getIconId());
        assertEquals(R.drawable.ic_maintenance, tile(grid, TILE_COMMUNITY).getIconId());
        assertEquals(R.drawable.ic_laxf, tile(grid, TILE_HANDICAPPED).getIconId());
        tapTile(home, TILE_QUERY);
        assertEquals("您没有该功能的权限", latestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeRecreatedLeavesNoGpsListenerNorEventSubscriberOfItsOldScreen() throws Exception {
        ActivityController<HomeActivity> controller = loginController(launch(), "zhangsan", "zs123456", HomeActivity.class);
        HomeActivity old = controller.get();
        // Shadow.extract returns the TargetSdkLocationManager shadow installed by the base's
        // Config, so its location requests and GpsStatus listeners can be counted.
        TargetSdkLocationManager gps = Shadow.extract(old.getSystemService(Context.LOCATION_SERVICE));
        assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertEquals(1, gps.getGpsStatusListeners().size());

        // the manager is the app's: only the new screen's listeners remain
        controller.recreate();
        // Counts staying at 1 after recreate mean the destroyed screen removed its location
        // request and its status listener; a leftover would make them 2.
        assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertEquals(1, gps.getGpsStatusListeners().size());
        EventBus bus = EventBusWrapper.getInstance().getEventBus();
        // The bus must have dropped the old instance and registered the recreated one.
        assertFalse(bus.isRegistered(old));
        assertTrue(bus.isRegistered(controller.get()));
    }

    @Test
    public void rememberBoxKeepsTheNameForTheNextStart() throws Exception {
        home("zhangsan", "zs123456");
        // Each launch() builds a new launcher activity, so the name field shows what the previous
        // login stored.
        assertEquals("zhangsan", text(launch(), R.id.login_name));

        Activity login = launch();
        ((CheckBox) login.findViewById(R.id.is_remember)).setChecked(false);
        login(login, "zhangsan", "zs123456", HomeActivity.class);
        assertEquals("", text(launch(), R.id.login_name));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = launch();
        type(login, R.id.login_name, "zhangsan");
        type(login, R.id.password, "wrong");
        click(login, R.id.btnLogin);
        // The toast text comes from the server's answer, which arrives on a worker thread, so the
        // test waits for it rather than asserting at once.
        waitUntil("the server's answer", () -> "用户名或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyNameOrPasswordShowsItsToastAndSendsNothing() throws Exception {
        Activity login = launch();
        type(login, R.id.login_name, "");
        type(login, R.id.password, "zs123456");
        click(login, R.id.btnLogin);
        assertEquals("请输入用户名", latestToast());
        type(login, R.id.login_name, "zhangsan");
        type(login, R.id.password, "  ");
        click(login, R.id.btnLogin);
        assertEquals("请输入密码", latestToast());
        // settle lets any request already on its way arrive, so an empty history proves that
        // neither click sent anything.
        settle();
        assertTrue(server.history().isEmpty());
    }

    @Test
    public void offlineTheLastStoredNameAndPasswordOpenHomeAndOthersAreRefused() throws Exception {
        home("zhangsan", "zs123456");
        // The request count after the online login is the baseline; equality at the end proves
        // that the offline login sent nothing.
        int requests = server.history().size();
        goOffline();

        Activity login = launch();
        type(login, R.id.login_name, "lisi");
        type(login, R.id.password, "ls123456");
        click(login, R.id.btnLogin);
        // Offline, another user and the right user with a wrong password get the same toast; only
        // the last stored pair opens Home.
        assertEquals("密码错误", latestToast());
        type(login, R.id.login_name, "zhangsan");
        type(login, R.id.password, "zs123457");
        click(login, R.id.btnLogin);
        assertEquals("密码错误", latestToast());

        login(login, "zhangsan", "zs123456", HomeActivity.class);
        assertTrue(Constants.WithouNetWorkLogin);
        assertEquals(requests, server.history().size());
    }

    @Test
    public void aRequestAnsweredWithTokenInvalidBringsTheLoginScreenBack() throws Exception {
        MoreActivity more = openTile(home("zhangsan", "zs123456"), TILE_MORE, MoreActivity.class);
        // Expired sessions make the server answer the next request with code 10002; checks holds
        // the version count before that request.
        server.sessions().expireAll();
        int checks = count("version");
        click(more, R.id.rlVersion);
        LoginActivity relogin = next(more, LoginActivity.class);
        assertEquals(10002, last("version").code);
        // The re-login screen shows the current user's name and locks the field.
        assertEquals("zhangsan", text(relogin, R.id.login_name));
        assertFalse(relogin.findViewById(R.id.login_name).isEnabled());

        type(relogin, R.id.password, "zs123456");
        click(relogin, R.id.btnLogin);
        // The re-login finishes its own screen instead of opening Home. The second tap must raise
        // the version count to at least checks + 2 (the refused request plus the new one), now
        // answered with 10000.
        waitUntil("the re-login", () -> relogin.isFinishing());
        click(more, R.id.rlVersion);
        waitUntil("the version check", () -> count("version") >= checks + 2);
        assertEquals(10000, last("version").code);
    }

    @Test
    public void logoutFromMoreReturnsToTheLoginScreen() throws Exception {
        HomeActivity home = home("zhangsan", "zs123456");
        MoreActivity more = openTile(home, TILE_MORE, MoreActivity.class);
        click(more, R.id.rlLogout);
        // The latest dialog is the logout confirmation; its positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LoginActivity login = next(more, LoginActivity.class);
        // Both More and Home must finish, and the token is cleared to an empty string while the
        // remembered name stays.
        assertTrue(more.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals("", UserUtil.getToken());
        assertEquals("zhangsan", text(login, R.id.login_name));
    }

    private static GridViewEntity tile(GridView grid, int position) {
        // A grid has no header views, so the adapter position equals the TILE_ constant. The item
        // there holds the icon id shown for that tile.
        return (GridViewEntity) grid.getAdapter().getItem(position);
    }
}
