package com.seltero.clt.testing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

/** Steps shared by the query and contacts tests. */
public final class QueryContactsSteps {

    private QueryContactsSteps() {
    }

    /** Waits until the progress dialog of a screen's request is gone (the answer has been handled). */
    public static void waitForProgress(String what) {
        // Home's version offer may open after the progress dialog, so only progress dialogs count.
        AppTestBase.waitUntil(what, () -> AppTestBase.shownDialog(ProgressDialog.class) == null);
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
