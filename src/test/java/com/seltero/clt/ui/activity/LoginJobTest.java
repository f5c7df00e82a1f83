package com.seltero.clt.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.seltero.clt.testing.AppTestBase;

import org.junit.Test;

/** J2: a stored user and password open Home. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void storedUserOpensHome() throws Exception {
        Activity login = launch();
        HomeActivity home = login(login, "zhangsan", "zs123456", HomeActivity.class);
        assertEquals(HomeActivity.class, home.getClass());
    }
}
