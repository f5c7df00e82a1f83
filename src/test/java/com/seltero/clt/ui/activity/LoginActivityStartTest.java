/*
 * Launches the app under Robolectric and checks that the first activity is a LoginActivity whose
 * five login-form views are all visible.
 */
package com.seltero.clt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.seltero.clt.R;
import com.seltero.clt.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher activity that the manifest names starts and shows its login form. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityStartTest {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        Activity activity = StartApp.launchApp();
        assertTrue(activity instanceof LoginActivity);
        // If any of these ids is absent from the layout, findViewById returns null and the test
        // fails with an exception instead of an assertion.
        for (int id : new int[] {R.id.login_name, R.id.password, R.id.is_remember, R.id.btnLogin, R.id.m_setting_btn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
