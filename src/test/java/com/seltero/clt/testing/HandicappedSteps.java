package com.seltero.clt.testing;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.server.HandicappedEndpoints;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.server.ServerData;
import com.seltero.clt.ui.activity.HanCurrentSurveyActivity;
import com.seltero.clt.ui.activity.HandicappedSurveyActivity;
import com.seltero.clt.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the disabled-person survey and look tests: Home tiles, pick lists, tab lists, server rows. */
public final class HandicappedSteps {

    /** Home grid positions of tile 5 (残疾人调查), tile 7 (查看) and tile 8 (更多). */
    public static final int TILE_HANDICAPPED = 4;
    public static final int TILE_LOOK = 6;
    public static final int TILE_MORE = 7;

    private HandicappedSteps() {
    }

    public static void tapTile(HomeActivity home, int position) {
        ((GridView) home.findViewById(R.id.m_grid_view)).performItemClick(null, position, 0);
    }

    /** Home tile 5 → 当前调查; waits until the current activity's name shows. */
    public static HanCurrentSurveyActivity openCurrentSurvey(HomeActivity home) {
        tapTile(home, TILE_HANDICAPPED);
        HandicappedSurveyActivity survey = AppTestBase.next(home, HandicappedSurveyActivity.class);
        ((ListView) survey.findViewById(R.id.m_list_view)).performItemClick(null, 0, 0);
        final HanCurrentSurveyActivity current = AppTestBase.next(survey, HanCurrentSurveyActivity.class);
        AppTestBase.waitUntil("the current activity's name",
                () -> text(current, R.id.m_survey_name_text_view).length() > 0);
        return current;
    }

    /** The rows of a pick list (a pull-to-refresh list) once the server's answer is shown. */
    public static ListView pickRows(final Activity pick) {
        final ListView rows = ((PullToRefreshListView) pick.findViewById(R.id.m_list_view)).getRefreshableView();
        AppTestBase.waitUntil("the pick list", () -> names(rows).size() > 0);
        return rows;
    }

    /** Ticks the row of this person in a pick list (whose first row is the pull-to-refresh header). */
    public static void tick(ListView rows, String name) {
        int index = names(rows).indexOf(name);
        if (index < 0) {
            throw new AssertionError(name + " not in " + names(rows));
        }
        rows.performItemClick(null, index + 1, 0);
    }

    /** R1_NAMEs of the entities a list's adapter shows (header rows skipped). */
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof HandicappedEntity) {
                names.add(((HandicappedEntity) item).getR1_NAME());
            } else if (item instanceof LookEntity) {
                names.add(((LookEntity) item).getR1_NAME());
            }
        }
        return names;
    }

    /** The view of the tab fragment of this class. */
    public static View tabView(FragmentActivity activity, Class<? extends Fragment> tab) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The person list (m_list_view) of the tab fragment of this class. */
    public static ListView tabList(FragmentActivity activity, Class<? extends Fragment> tab) {
        return (ListView) tabView(activity, tab).findViewById(R.id.m_list_view);
    }

    /** The names a tab shows; none while the tabs are not shown yet. */
    public static List<String> tabNames(FragmentActivity activity, Class<? extends Fragment> tab) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            if (tab.isInstance(fragments.get(i)) && fragments.get(i).getView() != null) {
                return names(tabList(activity, tab));
            }
        }
        return new ArrayList<String>();
    }

    /** A row view of a list, made by its adapter as the list would, for its buttons. */
    public static View row(ListView list, String name) {
        int index = names(list).indexOf(name);
        if (index < 0) {
            throw new AssertionError(name + " not in " + names(list));
        }
        return list.getAdapter().getView(index, null, list);
    }

    /** Taps the button of this person's row. */
    public static void tapRowButton(ListView list, String name, int buttonId) {
        View button = row(list, name).findViewById(buttonId);
        assertNotNull("row button " + buttonId, button);
        button.performClick();
    }

    /** The server's stored person row. */
    public static JsonObject serverPerson(ReplacementServer server, String disSurveyId) {
        synchronized (server.data()) {
            return ServerData.find(server.data().array(HandicappedEndpoints.PERSONS), "DIS_SURVEY_ID", disSurveyId);
        }
    }

    public static String serverDownload(ReplacementServer server, String disSurveyId) {
        synchronized (server.data()) {
            return ServerData.str(serverPerson(server, disSurveyId), "HAS_DOWNLOAD");
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
