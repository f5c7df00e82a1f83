package com.seltero.clt.testing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the query and contacts tests. */
public final class QueryContactsSteps {

    private QueryContactsSteps() {
    }

    /** Waits until the progress dialog of a screen's request is gone (the answer has been handled). */
    public static void waitForProgress(String what) {
        AppTestBase.waitUntil(what, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // If no dialog has been shown yet, that counts as done, so the wait ends at once.
            return dialog == null || !dialog.isShowing();
        });
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // False when the layout has no such view, or when the view or one of its ancestors is not
        // visible.
        return view != null && view.isShown();
    }
}
