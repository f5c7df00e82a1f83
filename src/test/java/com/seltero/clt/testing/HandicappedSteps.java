package com.seltero.clt.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.server.HandicappedEndpoints;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.server.ServerData;
import com.seltero.clt.ui.activity.ChooseSurveyMethodActivity;
import com.seltero.clt.ui.activity.HanCurrentSurveyActivity;
import com.seltero.clt.ui.activity.HandicappedBaseInfoActivity;
import com.seltero.clt.ui.activity.HandicappedListActivity;
import com.seltero.clt.ui.activity.HandicappedSurveyActivity;
import com.seltero.clt.ui.activity.HandicappedSurveyListActivity;
import com.seltero.clt.ui.activity.HomeActivity;
import com.seltero.clt.ui.fragment.HandicappedAllListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps shared by the disabled-person survey, submit and look tests: Home tiles, pick lists, tab lists, the way into
 * the questionnaire and its questions, server rows.
 */
public final class HandicappedSteps {

    private HandicappedSteps() {
    }

    /** Home tile 5 → 当前调查; waits until the current activity's name shows. */
    public static HanCurrentSurveyActivity openCurrentSurvey(HomeActivity home) {
        HandicappedSurveyActivity survey = AppTestBase.openTile(home, AppTestBase.TILE_HANDICAPPED,
                HandicappedSurveyActivity.class);
        AppTestBase.tapRow((ListView) survey.findViewById(R.id.m_list_view), 0);
        final HanCurrentSurveyActivity current = AppTestBase.next(survey, HanCurrentSurveyActivity.class);
        AppTestBase.waitUntil("the current activity's name",
                () -> AppTestBase.text(current, R.id.m_survey_name_text_view).length() > 0);
        return current;
    }

    /** 当前调查's "+" → the pick list, once the server's rows show. */
    public static HandicappedListActivity openPickList(HanCurrentSurveyActivity current) {
        AppTestBase.click(current, R.id.m_right_add_btn);
        HandicappedListActivity pick = AppTestBase.next(current, HandicappedListActivity.class);
        pickRows(pick);
        return pick;
    }

    /** The rows of a pick list (a pull-to-refresh list) once the server's answer is shown. */
    public static ListView pickRows(final Activity pick) {
        final ListView rows = ((PullToRefreshListView) pick.findViewById(R.id.m_list_view)).getRefreshableView();
        AppTestBase.waitUntil("the pick list", () -> names(rows).size() > 0);
        return rows;
    }

    /** Taps the row of this person (ticks it in a pick list). */
    public static void tapPerson(ListView rows, String name) {
        int index = names(rows).indexOf(name);
        if (index < 0) {
            throw new AssertionError(name + " not in " + names(rows));
        }
        AppTestBase.tapRow(rows, index);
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

    /** The names a tab shows; none while the tabs are not shown yet. */
    public static List<String> tabNames(FragmentActivity activity, Class<? extends Fragment> tab) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            if (tab.isInstance(fragments.get(i)) && fragments.get(i).getView() != null) {
                return names(AppTestBase.tabList(activity, tab));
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

    /** Home → 当前调查 → "+" → 王建国 and 李秀英 ticked → add; the tabs show them. */
    public static HanCurrentSurveyActivity downloadTwo(HomeActivity home) {
        final HanCurrentSurveyActivity current = openCurrentSurvey(home);
        HandicappedListActivity pick = openPickList(current);
        ListView rows = pickRows(pick);
        tapPerson(rows, "王建国");
        tapPerson(rows, "李秀英");
        assertEquals(pick.getString(R.string.total_sel_community_num, 2),
                AppTestBase.text(pick, R.id.m_total_sel_com_num_text_view));
        AppTestBase.click(pick, R.id.m_right_add_btn);
        AppTestBase.waitUntil("the downloaded persons",
                () -> tabNames(current, HandicappedAllListFragment.class).size() == 2);
        return current;
    }

    /** A row's 调查 → base info (from the server) → 开始调查 → the survey way of this name → its next screen. */
    public static <T extends Activity> T startSurvey(HanCurrentSurveyActivity current, String name, String way,
            Class<T> next) {
        tapRowButton(AppTestBase.tabList(current, HandicappedAllListFragment.class), name,
                R.id.not_survey_survey_btn);
        final HandicappedBaseInfoActivity base = AppTestBase.next(current, HandicappedBaseInfoActivity.class);
        AppTestBase.waitUntil("the base info", () -> AppTestBase.text(base, R.id.deformity_num).length() > 0);
        assertEquals(name, AppTestBase.text(base, R.id.name));
        AppTestBase.click(base, R.id.m_begin_survey_btn);
        ChooseSurveyMethodActivity method = AppTestBase.next(base, ChooseSurveyMethodActivity.class);
        final ListView ways = (ListView) method.findViewById(R.id.m_list_view);
        AppTestBase.waitUntil("the survey ways", () -> ways.getAdapter().getCount() > 0);
        int index = 0;
        while (!way.equals(((SurveyModeEntity) ways.getAdapter().getItem(index)).getSURVEY_WAY_NAME())) {
            index++;
        }
        AppTestBase.tapRow(ways, index);
        return AppTestBase.next(method, next);
    }

    /** A row's 调查 → … → a form survey way → the questionnaire, its first question shown. */
    public static HandicappedSurveyListActivity startSurvey(HanCurrentSurveyActivity current, String name, String way) {
        final HandicappedSurveyListActivity survey = startSurvey(current, name, way, HandicappedSurveyListActivity.class);
        AppTestBase.waitUntil("the first question", () -> question(survey).length() > 0);
        return survey;
    }

    /** The text of the question shown (its first label). */
    public static String question(HandicappedSurveyListActivity survey) {
        LinearLayout choices = (LinearLayout) survey.findViewById(R.id.m_question_choices_layout);
        return choices.getChildCount() == 0 ? "" : ((TextView) choices.getChildAt(0)).getText().toString();
    }

    /** The n-th text box of the question shown. */
    public static EditText answerBox(HandicappedSurveyListActivity survey, int n) {
        LinearLayout choices = (LinearLayout) survey.findViewById(R.id.m_question_choices_layout);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (choices.getChildAt(i) instanceof EditText && n-- == 0) {
                return (EditText) choices.getChildAt(i);
            }
        }
        throw new AssertionError("no text box on " + question(survey));
    }

    /** Chooses the option of this id of the radio question shown. */
    public static void choose(HandicappedSurveyListActivity survey, int id) {
        LinearLayout choices = (LinearLayout) survey.findViewById(R.id.m_question_choices_layout);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (choices.getChildAt(i) instanceof RadioGroup) {
                ((RadioGroup) choices.getChildAt(i)).check(id);
                return;
            }
        }
        throw new AssertionError("no choices on " + question(survey));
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
}
