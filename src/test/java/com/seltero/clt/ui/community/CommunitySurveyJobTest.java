/*
 * Exercises the community survey flow end to end. Helpers log in, open the current-activity
 * screen, tick communities in the pick list to download them, answer the questionnaire step by
 * step and fill in the submit form. Each test then checks the tab adapters and the community and
 * submission records kept in the server's community.json. Tabs are found through tabList by
 * fragment class, and most checks read adapter counts or first rows rendered with getView. The
 * lisi tests work on 长江路社区 (CS17-001), zhangsan's pick list holds five communities, and the
 * server's call counts from count show whether a call was made.
 */
package com.seltero.clt.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.server.ServerData;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.ui.activity.ComCurrentSurveyActivity;
import com.seltero.clt.ui.activity.ComHistorySurveyActivity;
import com.seltero.clt.ui.activity.CommunityListActivity;
import com.seltero.clt.ui.activity.CommunitySubmitActivity;
import com.seltero.clt.ui.activity.CommunitySubmittedDetailActivity;
import com.seltero.clt.ui.activity.CommunitySurveyActivity;
import com.seltero.clt.ui.activity.CommunitySurveyListActivity;
import com.seltero.clt.ui.activity.HistoryCommunityListActivity;
import com.seltero.clt.ui.fragment.CommunityAllListFragment;
import com.seltero.clt.ui.fragment.CommunityNotSubmitListFragment;
import com.seltero.clt.ui.fragment.CommunityNotSurveyListFragment;
import com.seltero.clt.ui.fragment.CommunitySubmittedListFragment;

import org.junit.Test;



/**
 * Community survey: from Home tile 4 to the pick list, the four tabs, the questionnaire, the submit
 * screen, the submitted view and the history, against the replacement server.
 */
public class CommunitySurveyJobTest extends AppTestBase {

    /** Two ticked communities are downloaded (SOAP synDownStatus) and listed under "all" and "not surveyed". */
    @Test
    public void downloadedCommunitiesShowInAllAndNotSurveyedTabs() throws Exception {
        // Downloading 长江路社区 and 梅园社区 is expected to mark CS17-001 and CS17-002 on the server,
        // while CS17-003 stays at N.
        ComCurrentSurveyActivity current = openCurrentSurvey("zhangsan", "zs123456");
        download(current, "长江路社区", "梅园社区");

        // Newly downloaded communities appear both in the all tab and in the not-surveyed tab, and
        // none is submitted yet.
        assertEquals(2, tabRows(current, CommunityAllListFragment.class).getCount());
        assertEquals(2, tabRows(current, CommunityNotSurveyListFragment.class).getCount());
        assertEquals(0, tabRows(current, CommunitySubmittedListFragment.class).getCount());
        assertEquals("Y", community("CS17-001").get("HAS_DOWNLOAD").getAsString());
        assertEquals("Y", community("CS17-002").get("HAS_DOWNLOAD").getAsString());
        assertEquals("N", community("CS17-003").get("HAS_DOWNLOAD").getAsString());
    }

    /**
     * The questionnaire is filled, submitted with the four filler fields, listed under "submitted", stored
     * by the server, and opens read-only with its answers.
     */
    @Test
    public void submittedQuestionnaireIsStoredListedAndShown() throws Exception {
        ComCurrentSurveyActivity current = openCurrentSurvey("lisi", "ls123456");
        download(current, "长江路社区");
        CommunitySubmitActivity submit = fillQuestionnaire(current);
        fillFields(submit, "李四");
        click(submit, R.id.m_submitted_submit_btn);
        // Waiting for the submit screen to finish makes the following checks run after the submit
        // has completed.
        waitUntil("the submit", () -> submit.isFinishing());

        assertEquals("提交成功", latestToast());
        assertEquals(1, tabRows(current, CommunitySubmittedListFragment.class).getCount());
        assertEquals(0, tabRows(current, CommunityNotSurveyListFragment.class).getCount());
        // SURVEY_STATUS 2 is the value the server record is expected to hold once the community
        // has been submitted.
        assertEquals("2", community("CS17-001").get("SURVEY_STATUS").getAsString());
        JsonObject stored = ServerData.find(server.data().object("community.json").getAsJsonArray("submissions"),
                "COMMU_SURVEY_ID", "CS17-001");
        assertEquals("李四", stored.get("FILL_MAN").getAsString());
        // The checkbox question's answers are stored comma-joined: choices 1 and 3, ticked in
        // fillQuestionnaire, give 1,3.
        assertEquals("1,3", stored.getAsJsonObject("ANSWERS").get("C4_SERVICES").getAsString());

        ListView submitted = tabList(current, CommunitySubmittedListFragment.class);
        tapRow(submitted, 0);
        CommunitySubmittedDetailActivity detail = next(current, CommunitySubmittedDetailActivity.class);
        final EditText leader = (EditText) detail.findViewById(R.id.m_reporter_input_box);
        final ViewGroup questions = (ViewGroup) detail.findViewById(R.id.m_question_layout);
        // The filler fields and the rebuilt question views both fill in later, so the wait
        // requires both before reading them.
        waitUntil("the submitted answers", () -> leader.length() > 0 && questions.getChildCount() > 0);
        assertEquals("王芳", leader.getText().toString());
        // The read-only view rebuilds five questions, and each one is a ViewGroup whose second
        // child holds the answer widget.
        assertEquals(5, questions.getChildCount());
        ViewGroup hasRoom = (ViewGroup) questions.getChildAt(1);
        // Radio button ids are the choice numbers, so id 1 is the first choice, the one ticked for
        // the room question.
        assertEquals(1, ((RadioGroup) hasRoom.getChildAt(1)).getCheckedRadioButtonId());
        assertEquals("52", ((EditText) ((ViewGroup) questions.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    /** History lists the past activities; one opens the list of its communities and a submitted one. */
    @Test
    public void historyOpensPastActivityCommunities() throws Exception {
        CommunitySurveyActivity menu = openCommunityMenu("lisi", "ls123456");
        // Menu row 1 opens the history, while row 0 opens the current activity used by
        // openCurrentSurvey.
        tapRow((ListView) menu.findViewById(R.id.m_list_view), 1);
        ComHistorySurveyActivity history = next(menu, ComHistorySurveyActivity.class);
        final ListView activities = (ListView) history.findViewById(R.id.m_list_view);
        // Two past activities are expected, and the first one lists only 长江路社区 for lisi.
        waitUntil("past activities", () -> activities.getAdapter() != null && activities.getAdapter().getCount() == 2);
        tapRow(activities, 0);

        HistoryCommunityListActivity communities = next(history, HistoryCommunityListActivity.class);
        final ListView rows = (ListView) communities.findViewById(R.id.m_list_view);
        waitUntil("the activity's communities", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("长江路社区", text(rows.getAdapter().getView(0, null, rows), R.id.title));
        tapRow(rows, 0);
        CommunitySubmittedDetailActivity detail = next(communities, CommunitySubmittedDetailActivity.class);
        final EditText author = (EditText) detail.findViewById(R.id.m_author_input_box);
        waitUntil("the past answers", () -> author.length() > 0);
        assertEquals("李四", author.getText().toString());
    }

    /** "添加到我的调查列表" with nothing ticked only shows its toast. */
    @Test
    public void addingWithNothingTickedShowsToast() throws Exception {
        ComCurrentSurveyActivity current = openCurrentSurvey("zhangsan", "zs123456");
        CommunityListActivity list = openPickList(current);
        click(list, R.id.m_right_add_btn);
        assertEquals("请选择社区", latestToast());
        assertFalse(list.isFinishing());
    }

    /** A submit with an empty filler field shows its toast and sends nothing. */
    @Test
    public void submitWithEmptyFillerFieldShowsToast() throws Exception {
        ComCurrentSurveyActivity current = openCurrentSurvey("lisi", "ls123456");
        download(current, "长江路社区");
        CommunitySubmitActivity submit = fillQuestionnaire(current);
        // An empty author is the only empty field here, because fillFields always fills in the
        // leader and the mobile.
        fillFields(submit, "");
        click(submit, R.id.m_submitted_submit_btn);
        settle();
        assertEquals("请完整填写信息", latestToast());
        // count reads how often the server was asked for doCommitSurvey, and that must stay zero.
        assertEquals(0, count("doCommitSurvey"));
    }

    /**
     * The pick list holds the area's communities; search and the download filter narrow it, and "select all"
     * ticks only the communities that are not surveyed and not downloaded.
     */
    @Test
    public void pickListSearchesFiltersAndSelectsOnlyFreeCommunities() throws Exception {
        ComCurrentSurveyActivity current = openCurrentSurvey("zhangsan", "zs123456");
        CommunityListActivity list = openPickList(current);
        final ListView found = (ListView) list.findViewById(R.id.m_search_result_list_view);
        TextView selected = (TextView) list.findViewById(R.id.m_total_sel_com_num_text_view);
        assertEquals("总数：5", ((TextView) list.findViewById(R.id.m_total_com_num_text_view)).getText().toString());

        type(list, R.id.m_search_input_box, "梅园");
        // The filter button applies the typed key, which here leaves one community in the search
        // result.
        click(list, R.id.filter);
        waitUntil("the search result", () -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
        type(list, R.id.m_search_input_box, "");
        ((Spinner) list.findViewById(R.id.m_download_status_spinner)).setSelection(1);
        // Idling lets the spinner's selection callback run before the filter is applied.
        idle();
        click(list, R.id.filter);
        waitUntil("the downloaded ones", () -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 2);
        // Only the two downloaded communities are shown, so select all ticks none of them, since
        // it skips downloaded ones.
        click(list, R.id.m_select_all_btn);
        assertEquals("已选：0", selected.getText().toString());

        type(list, R.id.m_search_input_box, "");
        // With the search box cleared, all five communities are back, and select all ticks the
        // three that are neither surveyed nor downloaded (5 minus 2).
        click(list, R.id.m_select_all_btn);
        assertEquals("已选：3", selected.getText().toString());
    }

    /**
     * A required question left empty keeps the questionnaire on it; choosing "no room" skips the room-size
     * question.
     */
    @Test
    public void requiredQuestionBlocksAndChoiceHidesFollowUp() throws Exception {
        ComCurrentSurveyActivity current = openCurrentSurvey("lisi", "ls123456");
        download(current, "长江路社区");
        CommunitySurveyListActivity survey = openQuestionnaire(current);
        TextView question = (TextView) survey.findViewById(R.id.m_question_name);
        // Pressing next on the empty first question keeps that question on screen and shows a
        // toast.
        click(survey, R.id.m_next_item_btn);
        assertEquals("该题不能为空", latestToast());
        assertEquals("社区内持证残疾人数（人）", question.getText().toString());

        answerText(survey, "52");
        // Choice 2 answers that there is no room, so the room-size question, which
        // fillQuestionnaire answers with 80 after choice 1, is skipped.
        answerChoice(survey, 2);
        assertEquals("社区已开展的残疾人服务（可多选）", question.getText().toString());
    }

    /**
     * "保存" on the submit screen keeps the answers on the device: the community waits under "not submitted",
     * its questionnaire reopens from the device, and it is submitted later from that tab with the kept fields.
     */
    @Test
    public void savedQuestionnaireWaitsUnderNotSubmittedAndIsSubmittedLater() throws Exception {
        ComCurrentSurveyActivity current = openCurrentSurvey("lisi", "ls123456");
        download(current, "长江路社区");
        CommunitySubmitActivity submit = fillQuestionnaire(current);
        fillFields(submit, "李四");
        click(submit, R.id.save_btn);
        // Idling lets pending main-thread work, such as the tab refresh, run before the tabs are
        // counted.
        idle();
        assertEquals(1, tabRows(current, CommunityNotSubmitListFragment.class).getCount());
        assertEquals(0, tabRows(current, CommunityNotSurveyListFragment.class).getCount());

        tabRow(current, CommunityNotSubmitListFragment.class).findViewById(R.id.m_edit_btn).performClick();
        CommunitySurveyListActivity survey = next(current, CommunitySurveyListActivity.class);
        // it resumes at the first question not yet passed, the last one, with its saved answer
        ViewGroup choices = (ViewGroup) survey.findViewById(R.id.m_question_choices_layout);
        assertEquals("是否需要上级残联支持", ((TextView) survey.findViewById(R.id.m_question_name)).getText().toString());
        // Radio id 2 is the choice that fillQuestionnaire gave the last question before saving.
        assertEquals(2, ((RadioGroup) choices.getChildAt(0)).getCheckedRadioButtonId());
        // the questionnaire comes from the device this time: the server was asked for it once, before saving
        assertEquals(1, count("pageInfo"));

        tabRow(current, CommunityNotSubmitListFragment.class).findViewById(R.id.m_submitted_submit_btn).performClick();
        final CommunitySubmitActivity later = next(current, CommunitySubmitActivity.class);
        // The leader typed before saving is filled in again, so only the submit button needs to be
        // pressed.
        assertEquals("王芳", ((EditText) later.findViewById(R.id.m_leader_input_box)).getText().toString());
        click(later, R.id.m_submitted_submit_btn);
        waitUntil("the submit", () -> later.isFinishing());
        assertEquals(1, tabRows(current, CommunitySubmittedListFragment.class).getCount());
        assertEquals("2", community("CS17-001").get("SURVEY_STATUS").getAsString());
    }

    /** "取消下载" releases a downloaded community on the server and takes it off the device. */
    @Test
    public void cancelDownloadReleasesCommunity() throws Exception {
        final ComCurrentSurveyActivity current = openCurrentSurvey("lisi", "ls123456");
        download(current, "长江路社区");
        // The first row of the not-surveyed tab carries the cancel-download button for the single
        // downloaded community.
        tabRow(current, CommunityNotSurveyListFragment.class).findViewById(R.id.not_survey_cancel_download_btn).performClick();
        // Once the community is released it leaves the all tab, so the wait is for a count of
        // zero.
        waitUntil("the release", () -> tabRows(current, CommunityAllListFragment.class).getCount() == 0);
        assertEquals("N", community("CS17-001").get("HAS_DOWNLOAD").getAsString());
    }

    // ---------------------------------------------------------------------------------------------------------

    private CommunitySurveyActivity openCommunityMenu(String user, String password) throws Exception {
        return openTile(home(user, password), TILE_COMMUNITY, CommunitySurveyActivity.class);
    }

    private ComCurrentSurveyActivity openCurrentSurvey(String user, String password) throws Exception {
        CommunitySurveyActivity menu = openCommunityMenu(user, password);
        // Menu row 0 opens the current activity. Its survey name fills in only after it loads, and
        // callers rely on this wait before touching the screen.
        tapRow((ListView) menu.findViewById(R.id.m_list_view), 0);
        ComCurrentSurveyActivity current = next(menu, ComCurrentSurveyActivity.class);
        final TextView name = (TextView) current.findViewById(R.id.m_survey_name_text_view);
        waitUntil("the current activity", () -> name.length() > 0);
        return current;
    }

    private CommunityListActivity openPickList(ComCurrentSurveyActivity current) {
        click(current, R.id.m_right_add_btn);
        CommunityListActivity list = next(current, CommunityListActivity.class);
        // Rows are read from the pull-to-refresh list's inner ListView, whose adapter is null
        // until the area's communities arrive.
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.m_list_view)).getRefreshableView();
        waitUntil("the area's communities", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    /** Ticks the named communities in the pick list, adds them and waits for the tabs. */
    private void download(ComCurrentSurveyActivity current, String... names) {
        CommunityListActivity list = openPickList(current);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.m_list_view)).getRefreshableView();
        for (String name : names) {
            // Each name is compared with every adapter item. Items that are not a CommunityEntity
            // are skipped, and every row carrying that name is clicked.
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                if (item instanceof CommunityEntity
                        && name.equals(((CommunityEntity) item).getOUNAME())) {
                    // performItemClick, with a null view and the position as its id, fires the
                    // list's item listener, which ticks the row.
                    rows.performItemClick(null, i, i);
                }
            }
        }
        click(list, R.id.m_right_add_btn);
        final View pager = current.findViewById(R.id.m_view_pager_layout);
        final int count = names.length;
        // The tabs are ready once the view pager is visible and the all tab holds as many rows as
        // names were ticked.
        waitUntil("the downloaded communities", () -> pager.getVisibility() == View.VISIBLE
                && tabRows(current, CommunityAllListFragment.class).getCount() == count);
    }

    /** Opens the questionnaire of the first community under "not surveyed" (调查: loaded from the server). */
    private CommunitySurveyListActivity openQuestionnaire(ComCurrentSurveyActivity current) {
        // Only the first not-surveyed row is used, so with several downloads the first one in
        // adapter order is opened.
        tabRow(current, CommunityNotSurveyListFragment.class).findViewById(R.id.m_survey_btn).performClick();
        final CommunitySurveyListActivity survey = next(current, CommunitySurveyListActivity.class);
        waitUntil("the questionnaire", () -> ((TextView) survey.findViewById(R.id.m_question_name)).length() > 0);
        return survey;
    }

    /** Answers the questionnaire of the first community under "not surveyed" and opens the submit screen. */
    private CommunitySubmitActivity fillQuestionnaire(ComCurrentSurveyActivity current) {
        CommunitySurveyListActivity survey = openQuestionnaire(current);
        // The questions are answered in this order: 52 persons, choice 1 for having a room, and 80
        // for its size. Then choices 1 and 3 are ticked on the services checkbox question, which
        // is stored as 1,3.
        answerText(survey, "52");
        answerChoice(survey, 1);
        answerText(survey, "80");
        answerChoice(survey, 1);
        answerChoice(survey, 3);
        // The first next leaves the checkbox question and the second passes the following question
        // without an answer. Choice 2 then goes to the last question, where the submit button
        // shows instead of the screen moving on.
        click(survey, R.id.m_next_item_btn);
        click(survey, R.id.m_next_item_btn);
        answerChoice(survey, 2);
        click(survey, R.id.m_submitted_submit_btn);
        return next(survey, CommunitySubmitActivity.class);
    }

    /** The filler fields of the submit screen: 王芳 as leader, this author, 13800000002. */
    private static void fillFields(CommunitySubmitActivity submit, String author) {
        // Leader and mobile are always filled in, so an empty author alone leaves the form
        // incomplete.
        type(submit, R.id.m_leader_input_box, "王芳");
        type(submit, R.id.m_author_input_box, author);
        type(submit, R.id.m_author_mobile_box, "13800000002");
    }

    private void answerText(CommunitySurveyListActivity survey, String text) {
        // On a text question, the EditText is the first child of the choices layout.
        ViewGroup choices = (ViewGroup) survey.findViewById(R.id.m_question_choices_layout);
        ((EditText) choices.getChildAt(0)).setText(text);
        click(survey, R.id.m_next_item_btn);
    }

    /** Checks the choice with this id; a radio question moves on, a checkbox question stays for more ticks. */
    private void answerChoice(CommunitySurveyListActivity survey, int id) {
        ViewGroup choices = (ViewGroup) survey.findViewById(R.id.m_question_choices_layout);
        View choice = choices.findViewById(id);
        // A radio choice is checked through its RadioGroup so that the group's listener fires.
        // Next is then pressed unless a visible submit button marks this as the last question.
        if (choice instanceof RadioButton) {
            ((RadioGroup) choice.getParent()).check(id);
            if (survey.findViewById(R.id.m_submitted_submit_btn).getVisibility() != View.VISIBLE) {
                click(survey, R.id.m_next_item_btn);
            }
        } else {
            ((CheckBox) choice).setChecked(true);
        }
    }

    /** The first row of a tab, as its adapter shows it. */
    private View tabRow(ComCurrentSurveyActivity current, Class<? extends Fragment> type) {
        ListView list = tabList(current, type);
        // getView with a null convertView builds a fresh row, and tests click that row's buttons
        // directly.
        return list.getAdapter().getView(0, null, list);
    }

    private ListAdapter tabRows(ComCurrentSurveyActivity current, Class<? extends Fragment> type) {
        return tabList(current, type).getAdapter();
    }

    private JsonObject community(String communitySurveyId) {
        // Finds the server's stored record by COMMU_SURVEY_ID in the communities array of
        // community.json; the tests read HAS_DOWNLOAD and SURVEY_STATUS from it.
        return ServerData.find(server.data().object("community.json").getAsJsonArray("communities"),
                "COMMU_SURVEY_ID", communitySurveyId);
    }
}
