package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.HandicappedSteps.names;
import static com.seltero.clt.testing.HandicappedSteps.serverDownload;
import static com.seltero.clt.testing.HandicappedSteps.tapPerson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.testing.AppTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/** The look list of submitted persons. */
public class LookJobTest extends AppTestBase {

    /** Home tile 7 → "+" (submitted persons only) → tick two → add: they are downloaded and listed. */
    @Test
    public void addTwoSubmittedPersonsShowsThemInTheLookList() throws Exception {
        LookActivity look = openLook();
        LookListActivity pick = openPickList(look);
        // The names are compared as sets, so the order of the pick list is not checked, only which
        // submitted persons it offers.
        assertEquals(new HashSet<String>(Arrays.asList("赵丽", "孙强", "周敏")),
                new HashSet<String>(names(lookRows(pick))));
        ListView list = add(look, pick, "赵丽", "孙强");
        assertEquals(new HashSet<String>(Arrays.asList("赵丽", "孙强")), new HashSet<String>(names(list)));
        // Adding downloads each ticked person on the server. The two added persons read Y, and the
        // unticked third person stays N.
        assertEquals("Y", serverDownload(server, "p17006"));
        assertEquals("Y", serverDownload(server, "p17007"));
        assertEquals("N", serverDownload(server, "p17008"));
    }

    /**
     * A look row opens that person's submitted survey; a lost-visit (失访) row has none and says so.
     */
    @Test
    public void lookRowsOpenTheSubmittedSurvey() throws Exception {
        LookActivity look = openLook();
        ListView list = add(look, openPickList(look), "赵丽", "周敏");
        // If tapping the lost-visit row started an activity, that activity would be the next
        // started one below, and the class check would fail.
        tapPerson(list, "周敏");
        assertEquals("失访用户无登记表！", latestToast());
        tapPerson(list, "赵丽");
        Intent detail = shadowOf(look).getNextStartedActivity();
        assertEquals(HandicappedSubmittedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p17006", detail.getStringExtra("intent_key_dis_survey_id"));
        assertEquals("1", detail.getStringExtra("intent_key_survey_way"));
    }

    /** "+" then add with nobody ticked: a toast, and the pick list stays open. */
    @Test
    public void addWithNobodyTickedShowsToast() throws Exception {
        LookListActivity pick = openPickList(openLook());
        click(pick, R.id.m_right_add_btn);
        assertEquals(pick.getString(R.string.please_choose_handicapped), latestToast());
        assertFalse(pick.isFinishing());
    }

    /** A keyword typed into the pick list's search box and then cleared: the whole list shows again. */
    @Test
    public void clearingTheSearchBoxShowsTheWholePickList() throws Exception {
        LookListActivity pick = openPickList(openLook());
        type(pick, R.id.m_search_input_box, "zhao");
        type(pick, R.id.m_search_input_box, "");
        // Runs the queued work so that the views reflect the cleared box before their visibility
        // is checked.
        idle();
        assertEquals(View.VISIBLE, pick.findViewById(R.id.m_list_view).getVisibility());
        assertEquals(View.GONE, pick.findViewById(R.id.m_search_result_list_view).getVisibility());
        ListView rows = ((PullToRefreshListView) pick.findViewById(R.id.m_list_view)).getRefreshableView();
        assertEquals(new HashSet<String>(Arrays.asList("赵丽", "孙强", "周敏")), new HashSet<String>(names(rows)));
    }

    private LookActivity openLook() throws Exception {
        final LookActivity look = openTile(home("zhangsan", "zs123456"), TILE_LOOK, LookActivity.class);
        // The title is set at once, but the survey name arrives later, so the test waits for it
        // before asserting it.
        waitUntil("the current activity's name", () -> text(look, R.id.m_survey_name_text_view).length() > 0);
        assertEquals("查看", text(look, R.id.m_center_title_text_view));
        assertEquals("2017年残疾人基本服务状况和需求调查", text(look, R.id.m_survey_name_text_view));
        return look;
    }

    /** The look list's "+" → the pick list, once its rows show. */
    private static LookListActivity openPickList(LookActivity look) {
        click(look, R.id.m_right_add_btn);
        LookListActivity pick = next(look, LookListActivity.class);
        // This is called only for its wait, so callers get the pick list after its rows have
        // loaded.
        lookRows(pick);
        return pick;
    }

    /** Ticks these persons in the pick list and adds them: the look list, once it shows them. */
    private static ListView add(LookActivity look, LookListActivity pick, String... persons) {
        ListView rows = lookRows(pick);
        for (String person : persons) {
            tapPerson(rows, person);
        }
        // The selected-count label must show how many persons are ticked before add is pressed,
        // for example 2 after two names.
        assertEquals(pick.getString(R.string.total_sel_community_num, persons.length),
                text(pick, R.id.m_total_sel_com_num_text_view));
        click(pick, R.id.m_right_add_btn);
        final ListView list = (ListView) look.findViewById(R.id.m_list_view);
        // The look list fills asynchronously. The wait ends once the list holds exactly as many
        // names as were added.
        waitUntil("the look list", () -> names(list).size() == persons.length);
        return list;
    }

    /** The pick list shows the server's rows through its filter (survey status 已上传) in the result list. */
    private static ListView lookRows(LookListActivity pick) {
        final ListView rows = (ListView) pick.findViewById(R.id.m_search_result_list_view);
        // The list counts as loaded once the filtered result list has at least one row.
        waitUntil("the pick list", () -> names(rows).size() > 0);
        return rows;
    }
}
