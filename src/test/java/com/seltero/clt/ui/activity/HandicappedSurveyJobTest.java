/*
 * Robolectric tests drive the disabled-person survey screens against the test server and the
 * device database. Most tests start from downloadTwo, which logs in as zhangsan and downloads two
 * persons through HandicappedSteps, then work the tabs of the current-survey screen, the pick list
 * or the questionnaire. Each test checks on-screen text, the server's per-person download flag or
 * the answers read back from DBManager. The offline tests call goOffline and compare the server's
 * request count before and after. The private helpers repeat a throttled button press, confirm the
 * save dialog on back, and collect stored answers keyed by META_NUM.
 */
package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.HandicappedSteps.answerBox;
import static com.seltero.clt.testing.HandicappedSteps.choose;
import static com.seltero.clt.testing.HandicappedSteps.names;
import static com.seltero.clt.testing.HandicappedSteps.openCurrentSurvey;
import static com.seltero.clt.testing.HandicappedSteps.openPickList;
import static com.seltero.clt.testing.HandicappedSteps.question;
import static com.seltero.clt.testing.HandicappedSteps.serverDownload;
import static com.seltero.clt.testing.HandicappedSteps.startSurvey;
import static com.seltero.clt.testing.HandicappedSteps.tabNames;
import static com.seltero.clt.testing.HandicappedSteps.tapPerson;
import static com.seltero.clt.testing.HandicappedSteps.tapRowButton;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.testing.HandicappedSteps;
import com.seltero.clt.ui.fragment.HandicappedAllListFragment;
import com.seltero.clt.ui.fragment.HandicappedNotSubmitListFragment;
import com.seltero.clt.ui.fragment.HandicappedNotSurveyListFragment;
import com.seltero.clt.utils.ConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/** The current disabled-person survey, its persons, the questionnaire, offline work. */
public class HandicappedSurveyJobTest extends AppTestBase {

    /** Home → 当前调查 → "+" → tick two → add: the persons are downloaded and show under 全部 and 未登记. */
    @Test
    public void downloadTwoPersonsShowsThemInTheTabs() throws Exception {
        // downloadTwo returns the current-survey screen after both ticked persons are added.
        // Neither has been surveyed yet, so both appear under 全部 and 未登记.
        HanCurrentSurveyActivity current = downloadTwo();
        assertEquals("2017年残疾人基本服务状况和需求调查", text(current, R.id.m_survey_name_text_view));
        // Both sides are turned into sets, so the tab's row order does not matter.
        assertEquals(set("王建国", "李秀英"), set(tabNames(current, HandicappedAllListFragment.class)));
        assertEquals(set("王建国", "李秀英"), set(tabNames(current, HandicappedNotSurveyListFragment.class)));
        // Only the ticked persons are flagged "Y" on the server; p17003 was listed but not ticked,
        // so it stays "N".
        assertEquals("Y", serverDownload(server, "p17001"));
        assertEquals("N", serverDownload(server, "p17003"));
    }

    /** The pick list: a keyword (matched by pinyin) and the download-status filter narrow it, and the counters follow. */
    @Test
    public void pickListFiltersAndSearch() throws Exception {
        HandicappedListActivity pick = openPickList(openCurrentSurvey(home("zhangsan", "zs123456")));
        // The total counter is filled from the string resource with the number of persons the
        // server offers, 8 here.
        assertEquals(pick.getString(R.string.total_community_num, 8), text(pick, R.id.m_total_com_num_text_view));
        final ListView found = (ListView) pick.findViewById(R.id.m_search_result_list_view);
        type(pick, R.id.m_search_input_box, "zhang");
        // The filter button ignores a second press within a second, so pressUntil keeps pressing
        // until the list shows only 张伟, which the keyword "zhang" matches by pinyin.
        pressUntil(pick, R.id.filter, "the search result", () -> names(found).equals(Arrays.asList("张伟")));
        assertEquals(pick.getString(R.string.show_community_num, 1), text(pick, R.id.m_show_com_num_text_view));
        // Clearing the keyword first means only the status spinner narrows the next result.
        type(pick, R.id.m_search_input_box, "");
        ((Spinner) pick.findViewById(R.id.m_download_status_spinner)).setSelection(1);
        idle();
        // With spinner position 1 and no keyword, the only expected row is 陈明.
        pressUntil(pick, R.id.filter, "the downloaded ones", () -> names(found).equals(Arrays.asList("陈明")));
    }

    /** 取消下载 on a row of 全部 releases the person here and on the server. */
    @Test
    public void cancelDownloadOnARowRemovesThePerson() throws Exception {
        HanCurrentSurveyActivity current = downloadTwo();
        final ListView all = tabList(current, HandicappedAllListFragment.class);
        tapRowButton(all, "李秀英", R.id.not_survey_cancel_download_btn);
        // Release goes through the server, so the row is polled for rather than checked at once.
        waitUntil("the row gone", () -> names(all).equals(Arrays.asList("王建国")));
        assertEquals(Arrays.asList("王建国"), names(tabList(current, HandicappedNotSurveyListFragment.class)));
        // Only 李秀英's server flag (p17002) flips to "N"; 王建国's (p17001) stays "Y".
        assertEquals("N", serverDownload(server, "p17002"));
        assertEquals("Y", serverDownload(server, "p17001"));
    }

    /**
     * 未登记: the top 取消下载 with nobody selected asks to choose; with one selected and confirmed, that person is
     * released here and on the server.
     */
    @Test
    public void cancelDownloadOfTheSelectedOnes() throws Exception {
        final HanCurrentSurveyActivity current = downloadTwo();
        ListView notSurveyed = tabList(current, HandicappedNotSurveyListFragment.class);
        View tab = tabView(current, HandicappedNotSurveyListFragment.class);
        tab.findViewById(R.id.m_cancel_download_btn).performClick();
        // With nothing selected, the first press only shows a toast and opens no dialog.
        assertEquals(current.getString(R.string.please_choose_handicapped), latestToast());
        tapPerson(notSurveyed, "王建国");
        tab.findViewById(R.id.m_cancel_download_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the selected one gone",
                () -> tabNames(current, HandicappedNotSurveyListFragment.class).equals(Arrays.asList("李秀英")));
        // Release from 未登记 also removes the person from 全部.
        assertEquals(Arrays.asList("李秀英"), tabNames(current, HandicappedAllListFragment.class));
        assertEquals("N", serverDownload(server, "p17001"));
        assertEquals("Y", serverDownload(server, "p17002"));
    }

    /**
     * 调查 → base info → 开始调查 → a form way → the questionnaire answered question by question (a required
     * question holds, a choice hides the next one) and saved on back: the person moves to 未上传, answers stored.
     */
    @Test
    public void answerQuestionnaireAndSave() throws Exception {
        final HanCurrentSurveyActivity current = downloadTwo();
        // startSurvey passes through the base-info screen and picks the 入户调查 way before the
        // questionnaire opens.
        HandicappedSurveyListActivity survey = startSurvey(current, "王建国", "入户调查");
        assertEquals("1.残疾人姓名", question(survey));
        // The first answer box is prefilled with the person's name from the downloaded record.
        assertEquals("王建国", answerBox(survey, 0).getText().toString());
        click(survey, R.id.m_next_item_btn);
        // The next shown question is numbered 3, so question 2 is not shown on this path.
        assertEquals("3.户口性质", question(survey));
        click(survey, R.id.m_next_item_btn);
        answerBox(survey, 0).setText("025-84001234");
        click(survey, R.id.m_next_item_btn);
        assertEquals("6.联系电话（手机）", question(survey));
        click(survey, R.id.m_next_item_btn);
        assertEquals("7.居住状况", question(survey));
        click(survey, R.id.m_next_item_btn);
        // Question 7 needs a choice, so pressing next without one shows the can_not_null toast and
        // stays on it.
        assertEquals(survey.getString(R.string.can_not_null), latestToast());
        assertEquals("7.居住状况", question(survey));
        // Option 2 is stored as "2" under R7_LIVE_STATUS. The next shown question's option 2
        // becomes R31_SUFFER_DISEASE, so choosing it at 7 skips the questions in between.
        choose(survey, 2);
        click(survey, R.id.m_next_item_btn);
        choose(survey, 2);
        click(survey, R.id.m_next_item_btn);
        assertEquals("22.就业需求（16至59周岁）", question(survey));
        // Choosing 1 at question 22 leads straight to the multi-choice question whose checkboxes
        // have view ids 1 and 2.
        choose(survey, 1);
        click(survey, R.id.m_next_item_btn);
        ((CheckBox) survey.findViewById(1)).setChecked(true);
        ((CheckBox) survey.findViewById(2)).setChecked(true);
        // The two ticked boxes are stored joined as "1,2" under R36_NEED_SERVICE.
        click(survey, R.id.m_next_item_btn);
        // After the numbered questions comes a form headed "姓名" with two boxes, and the submit
        // button becomes visible.
        assertEquals("姓名", question(survey));
        assertEquals(View.VISIBLE, survey.findViewById(R.id.m_submitted_submit_btn).getVisibility());
        answerBox(survey, 0).setText("王小红");
        answerBox(survey, 1).setText("32010219900101002X");
        // Back with unsaved edits asks to save; confirming moves the person from 未登记 to 未上传.
        saveOnBack(survey);
        waitUntil("the person under 未上传",
                () -> tabNames(current, HandicappedNotSubmitListFragment.class).equals(Arrays.asList("王建国")));
        assertEquals(set("李秀英"), set(tabNames(current, HandicappedNotSurveyListFragment.class)));
        Map<String, String> answers = storedAnswers(current, "p17001");
        assertEquals("025-84001234", answers.get("R6_KP_TEL"));
        assertEquals("2", answers.get("R7_LIVE_STATUS"));
        assertEquals("2", answers.get("R31_SUFFER_DISEASE"));
        assertEquals("1,2", answers.get("R36_NEED_SERVICE"));
        assertEquals("王小红", answers.get("SUB_DIS_NAME"));
        HandicappedEntity person = DBManager.getInstance(current).getEntityByColumn(HandicappedEntity.class, "p17001");
        // After the save the person's SURVEY_STATUS is "100" and the chosen way is recorded by
        // name.
        assertEquals("100", person.getSURVEY_STATUS());
        assertEquals("入户调查", person.getSURVEY_WAY_NAME());
    }

    /** "abc" as the landline (R6_KP_TEL): its toast, and the question stays. */
    @Test
    public void wrongLandlineShowsToastAndStays() throws Exception {
        // 李秀英 is surveyed by phone; two next presses from question 1 reach the landline question.
        HandicappedSurveyListActivity survey = startSurvey(downloadTwo(), "李秀英", "电话调查");
        click(survey, R.id.m_next_item_btn);
        click(survey, R.id.m_next_item_btn);
        assertEquals("6.联系电话（座机）", question(survey));
        answerBox(survey, 0).setText("abc");
        click(survey, R.id.m_next_item_btn);
        // A non-numeric landline is rejected with this toast, and the question does not advance.
        assertEquals("请输入正确的电话号码", latestToast());
        assertEquals("6.联系电话（座机）", question(survey));
    }

    /**
     * More → 下载 stores the current activity, the survey ways and the offline template; then, with no network,
     * Home tile 5 opens the downloaded persons and the questionnaire runs from the template and saves.
     */
    @Test
    public void offlineQuestionnaireRunsFromTheDownloadedTemplate() throws Exception {
        HomeActivity home = home("zhangsan", "zs123456");
        // Persons are downloaded while online so the offline run has stored data to show.
        HandicappedSteps.downloadTwo(home);
        MoreActivity more = openTile(home, TILE_MORE, MoreActivity.class);
        click(more, R.id.rldown);
        final DOWNLOADActivity download = next(more, DOWNLOADActivity.class);
        // The download screen reports success only by toast, so the test waits for that text.
        waitUntil("the offline data", () -> "下载离线所需数据成功".equals(latestToast()));
        int requests = server.history().size();

        goOffline();
        HandicappedSurveyActivity menu = openTile(home, TILE_HANDICAPPED, HandicappedSurveyActivity.class);
        // Opening tile 5 offline first shows a dialog warning about offline mode.
        assertEquals("您现在处于离线模式，请确保当前程序是最新版本",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        tapRow((ListView) menu.findViewById(R.id.m_list_view), 0);
        final HanCurrentSurveyActivity current = next(menu, HanCurrentSurveyActivity.class);
        assertEquals("2017年残疾人基本服务状况和需求调查", text(current, R.id.m_survey_name_text_view));
        waitUntil("the stored persons", () -> tabNames(current, HandicappedAllListFragment.class).size() == 2);
        // The "+" button is hidden offline, so no new persons can be picked.
        assertEquals(View.GONE, current.findViewById(R.id.m_right_add_btn).getVisibility());

        tapRowButton(tabList(current, HandicappedAllListFragment.class), "李秀英", R.id.not_survey_survey_btn);
        HandicappedBaseInfoActivity base = next(current, HandicappedBaseInfoActivity.class);
        assertEquals("李秀英", text(base, R.id.name));
        click(base, R.id.m_begin_survey_btn);
        ChooseSurveyMethodActivity method = next(base, ChooseSurveyMethodActivity.class);
        ListView ways = (ListView) method.findViewById(R.id.m_list_view);
        // The two survey ways come from the offline download; row 1 is picked.
        assertEquals(2, ways.getAdapter().getCount());
        tapRow(ways, 1);
        HandicappedSurveyListActivity survey = next(method, HandicappedSurveyListActivity.class);
        assertEquals("1.残疾人姓名", question(survey));
        // The name is prefilled offline too, this time from the stored template and person.
        assertEquals("李秀英", answerBox(survey, 0).getText().toString());
        click(survey, R.id.m_next_item_btn);
        click(survey, R.id.m_next_item_btn);
        // After two next presses this box is 李秀英's landline, stored as R6_KP_TEL.
        answerBox(survey, 0).setText("025-84005678");
        saveOnBack(survey);
        waitUntil("the person under 未上传",
                () -> tabNames(current, HandicappedNotSubmitListFragment.class).equals(Arrays.asList("李秀英")));
        assertEquals("025-84005678", storedAnswers(current, "p17002").get("R6_KP_TEL"));
        // The prefilled name is saved as an answer even though it was never edited.
        assertEquals("李秀英", storedAnswers(current, "p17002").get("R1_NAME"));
        // An unchanged count means the whole offline questionnaire ran without the server.
        assertEquals(requests, server.history().size());
    }

    /** Offline before anything was downloaded, Home tile 5 asks to download first and opens nothing. */
    @Test
    public void offlineWithoutDownloadedDataAsksToDownloadFirst() throws Exception {
        HomeActivity home = home("zhangsan", "zs123456");
        goOffline();
        tapTile(home, TILE_HANDICAPPED);
        assertEquals("请先在联网情况下载数据，才能离线使用", latestToast());
        // No activity was started, so tapping the tile opened nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** "+" then add with nobody ticked: a toast, and the pick list stays open. */
    @Test
    public void addWithNobodyTickedShowsToast() throws Exception {
        HandicappedListActivity pick = openPickList(openCurrentSurvey(home("zhangsan", "zs123456")));
        click(pick, R.id.m_right_add_btn);
        assertEquals(pick.getString(R.string.please_choose_handicapped), latestToast());
        // The pick list stays open after the toast instead of finishing.
        assertEquals(false, pick.isFinishing());
    }

    /**
     * Presses a button that ignores a press within a second of the last one (NoFastClickUtils) until what it
     * starts shows, as a user presses again.
     */
    private static void pressUntil(final Activity activity, final int id, String what, final Callable<Boolean> shown) {
        // Each poll checks first and presses only if the result is not yet shown, so a press is
        // never made after success. Returning false makes waitUntil call again, giving the
        // throttle time to pass.
        waitUntil(what, () -> {
            if (shown.call()) {
                return true;
            }
            click(activity, id);
            return false;
        });
    }

    /** Back with edits asks whether to save; 确定 saves. */
    private static void saveOnBack(HandicappedSurveyListActivity survey) {
        // onKeyDown is called directly with a back key-down event; the activity answers with a
        // dialog holding the is_need_save message.
        survey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(survey.getString(R.string.is_need_save),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button (确定) saves; the negative one would leave without saving.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The answers stored on the device for this person, by META_NUM. */
    private static Map<String, String> storedAnswers(Activity activity, String disSurveyId) {
        // The answers map is keyed by META_NUM; if two stored questions share a META_NUM, the
        // later one in the result wins.
        Map<String, String> answers = new HashMap<String, String>();
        // The active survey stored in ConfigManager gives the INQU_ID, which together with the
        // person's id selects that person's answers.
        ActiveInfoEntity active = ConfigManager.getActiveInfoEntity(activity);
        for (HandicappedQuestionEntity q : DBManager.getInstance(activity)
                .getAllQuestionsByActiveIdAndDisSurveyId(active.getINQU_ID(), disSurveyId)) {
            answers.put(q.getMETA_NUM(), q.getMETA_VALUE());
        }
        return answers;
    }

    /**
     * Turns names into a set so a comparison ignores order.
     */
    private static Set<String> set(String... names) {
        return new HashSet<String>(Arrays.asList(names));
    }

    /**
     * Same as above for a list, such as the names read from a tab.
     */
    private static Set<String> set(List<String> names) {
        return new HashSet<String>(names);
    }

    /**
     * Logs in as zhangsan and downloads the two persons through the shared steps, returning the
     * current-survey screen that most tests start from.
     */
    private HanCurrentSurveyActivity downloadTwo() throws Exception {
        return HandicappedSteps.downloadTwo(home("zhangsan", "zs123456"));
    }
}
