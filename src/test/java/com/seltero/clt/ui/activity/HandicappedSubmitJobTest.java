package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.HandicappedSteps.answerBox;
import static com.seltero.clt.testing.HandicappedSteps.choose;
import static com.seltero.clt.testing.HandicappedSteps.downloadTwo;
import static com.seltero.clt.testing.HandicappedSteps.names;
import static com.seltero.clt.testing.HandicappedSteps.serverPerson;
import static com.seltero.clt.testing.HandicappedSteps.startSurvey;
import static com.seltero.clt.testing.HandicappedSteps.tabNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.seltero.clt.R;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.LostVisitReasonEntity;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.server.ServerData;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.testing.JpegCamera;
import com.seltero.clt.ui.fragment.HandicappedNotSubmitListFragment;
import com.seltero.clt.ui.fragment.HandicappedSubmittedListFragment;
import com.seltero.clt.utils.EventBusWrapper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The lost-visit reason, the signature, the photo, the submit (or save), the submitted survey and the
 * history. Pictures are real PNG/JPEG data here (native graphics).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class HandicappedSubmitJobTest extends AppTestBase {

    /** 调查 → 失访 → a reason chosen → 提交 with the filler fields: the server holds the reason, the person is 已上传. */
    @Test
    public void lostVisitSubmitSendsTheChosenReason() throws Exception {
        final HanCurrentSurveyActivity current = downloadTwo(home("zhangsan", "zs123456"));
        ChooseReasonActivity reasons = openReasons(current);
        HandicappedSubmitActivity submit = submitScreen(reasons, "死亡");
        assertEquals("王建国", text(submit, R.id.m_reporter_input_box));
        fillAndSubmit(submit, "张三");
        waitUntil("the person submitted", () -> "2".equals(status(server, "p17001")));
        // the server stores the status before its answer reaches the app
        waitUntil("the submit answered", () -> submit.getString(R.string.submit_sucess).equals(latestToast()));
        JsonObject form = serverPerson(server, "p17001").getAsJsonObject("FORM_DATA");
        assertEquals("3", ServerData.str(form, "LOSS_VISIT_REASON"));
        assertEquals("3", ServerData.str(form, "SURVEY_WAY"));
        assertEquals("张三", ServerData.str(form, "FILL_MAN"));
        assertEquals("失访", ServerData.str(serverPerson(server, "p17001"), "SURVEY_WAY_NAME"));
        waitUntil("the person under 已上传",
                () -> tabNames(current, HandicappedSubmittedListFragment.class).equals(Arrays.asList("王建国")));
        assertTrue(submit.isFinishing());
        assertTrue(reasons.isFinishing());
    }

    /** 保存 on the submit screen keeps the survey on the device as 未上传; nothing reaches the server. */
    @Test
    public void saveKeepsTheSurveyNotSubmitted() throws Exception {
        final HanCurrentSurveyActivity current = downloadTwo(home("zhangsan", "zs123456"));
        ChooseReasonActivity reasons = openReasons(current);
        HandicappedSubmitActivity submit = submitScreen(reasons, "外出务工");
        type(submit, R.id.m_author_input_box, "张三");
        click(submit, R.id.save_btn);
        waitUntil("the person under 未上传",
                () -> tabNames(current, HandicappedNotSubmitListFragment.class).equals(Arrays.asList("王建国")));
        HandicappedEntity person = HandicappedEntity.findById(current, "p17001");
        assertEquals("100", person.getSURVEY_STATUS());
        assertEquals("外出务工;1", person.getKEEP_PARAMS_TWO());
        assertTrue(submit.isFinishing());
        assertTrue(reasons.isFinishing());
        assertEquals("0", status(server, "p17001"));
    }

    /** 提交 on the reason list with nothing chosen asks to choose, and stays. */
    @Test
    public void submitWithoutReasonShowsToast() throws Exception {
        ChooseReasonActivity reasons = openReasons(downloadTwo(home("zhangsan", "zs123456")));
        click(reasons, R.id.m_submitted_submit_btn);
        assertEquals(reasons.getString(R.string.please_choose_lost_visit_reason), latestToast());
        assertNull(shadowOf(reasons).getNextStartedActivity());
    }

    /** "Tom" as 填表人 (not Chinese) is refused with its toast before anything is sent. */
    @Test
    public void latinFillerNameShowsToast() throws Exception {
        ChooseReasonActivity reasons = openReasons(downloadTwo(home("zhangsan", "zs123456")));
        HandicappedSubmitActivity submit = submitScreen(reasons, "死亡");
        fillAndSubmit(submit, "Tom");
        assertEquals(submit.getString(R.string.please_input_all_info), latestToast());
        settle();
        assertFalse(submit.isFinishing());
        assertEquals(0, count("doCommitSurvey"));
    }

    /**
     * 入户调查: the questionnaire answered, then a signature drawn on the pad, a photo taken with the in-app camera,
     * the four fields and 提交 (the household member's ID is checked): the server holds the answers, the member and
     * both pictures; the person moves to 已上传, whose row opens the answers and the pictures from the server.
     */
    @Test
    public void formSurveyWithSignatureAndPhotoIsSubmittedAndShown() throws Exception {
        final HanCurrentSurveyActivity current = downloadTwo(home("zhangsan", "zs123456"));
        HandicappedSurveyListActivity survey = answerQuestionnaire(current);
        click(survey, R.id.m_submitted_submit_btn);
        WriteSignActivity sign = next(survey, WriteSignActivity.class);
        draw(sign);
        click(sign, R.id.m_save_btn);
        TakePhotoActivity photo = next(survey, TakePhotoActivity.class);
        click(photo, R.id.m_camera_btn);
        final DIYCameraActivity camera = next(photo, DIYCameraActivity.class);
        click(camera, R.id.camera_btn);
        waitUntil("the picture taken", () -> camera.findViewById(R.id.m_bottom_btn_layout).getVisibility() == View.VISIBLE);
        click(camera, R.id.m_save_btn);
        assertTrue(camera.isFinishing());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.m_bottom_btn_layout).getVisibility());
        click(photo, R.id.m_save_btn);
        HandicappedSubmitActivity submit = next(survey, HandicappedSubmitActivity.class);
        fillAndSubmit(submit, "张三");
        waitUntil("the person submitted", () -> "2".equals(status(server, "p17001")));
        waitUntil("the survey screens closed", survey::isFinishing);

        JsonObject person = serverPerson(server, "p17001");
        JsonObject form = person.getAsJsonObject("FORM_DATA");
        assertEquals("025-84001234", ServerData.str(form, "R6_KP_TEL"));
        assertEquals("1,2", ServerData.str(form, "R36_NEED_SERVICE"));
        assertEquals("1", ServerData.str(form, "IDCARD_VALID"));
        assertEquals("陈明", ServerData.str(person.getAsJsonArray("MEMBERS").get(0).getAsJsonObject(), "SUB_DIS_NAME"));
        Bitmap signature = serverPicture(person, "SIGN_PHOTO_URL", Bitmap.CompressFormat.PNG);
        Bitmap picture = serverPicture(person, "PHOTO_URL", Bitmap.CompressFormat.JPEG);
        assertEquals(JpegCamera.WIDTH, picture.getWidth());
        assertEquals(JpegCamera.HEIGHT, picture.getHeight());

        final ListView submitted = tabList(current, HandicappedSubmittedListFragment.class);
        waitUntil("the person under 已上传", () -> names(submitted).equals(Arrays.asList("王建国")));
        tapRow(submitted, 0);
        final HandicappedSubmittedDetailActivity detail = next(current, HandicappedSubmittedDetailActivity.class);
        waitUntil("the answers and pictures", () -> texts(detail).contains("025-84001234")
                && sameSize(detail, R.id.write_sign_icon, signature) && sameSize(detail, R.id.picture_text_icon, picture));
        assertTrue(texts(detail).contains("陈明"));
        assertEquals("张三", text(detail, R.id.m_author_input_box));
        assertEquals("13800000001", text(detail, R.id.m_author_mobile_box));
    }

    /**
     * 电话调查 (no signature, no photo) with a household member the ID check does not know: the user is asked to
     * confirm the member, and 确定 uploads the survey marked as not verified.
     */
    @Test
    public void unknownMemberIsConfirmedThenUploaded() throws Exception {
        HandicappedSurveyListActivity survey = answerQuestionnaire(
                downloadTwo(home("zhangsan", "zs123456")),
                "李秀英", "电话调查", "王小红", "32010219900101002X");
        click(survey, R.id.m_submitted_submit_btn);
        HandicappedSubmitActivity submit = next(survey, HandicappedSubmitActivity.class);
        fillAndSubmit(submit, "张三");
        AlertDialog dialog = waitForDialog(AlertDialog.class);
        assertEquals("请确认您填写的户主名为：王小红,身份证号为:32010219900101002X ! 是否确认上传?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the person submitted", () -> "2".equals(status(server, "p17002")));
        JsonObject person = serverPerson(server, "p17002");
        assertEquals("2", ServerData.str(person.getAsJsonObject("FORM_DATA"), "IDCARD_VALID"));
        assertEquals("王小红", ServerData.str(person.getAsJsonArray("MEMBERS").get(0).getAsJsonObject(), "SUB_DIS_NAME"));
        assertNull(person.get("SIGN_PHOTO_URL"));
    }

    /** The signature pad saved empty asks for a signature, and stays. */
    @Test
    public void savingAnEmptySignatureShowsToast() throws Exception {
        HandicappedSurveyListActivity survey = answerQuestionnaire(
                downloadTwo(home("zhangsan", "zs123456")));
        click(survey, R.id.m_submitted_submit_btn);
        WriteSignActivity sign = next(survey, WriteSignActivity.class);
        click(sign, R.id.m_save_btn);
        assertEquals(sign.getString(R.string.please_write_sign), latestToast());
        assertFalse(sign.isFinishing());
        assertNull(shadowOf(survey).getNextStartedActivity());
    }

    /**
     * Home tile 5 → 历史调查 lists the past activities; the 2016 one lists its persons by community, and a person
     * opens the answers and filler fields stored for that survey.
     */
    @Test
    public void historyOpensAPastPersonsAnswers() throws Exception {
        HandicappedSurveyActivity menu = openTile(home("zhangsan", "zs123456"), TILE_HANDICAPPED,
                HandicappedSurveyActivity.class);
        tapRow((ListView) menu.findViewById(R.id.m_list_view), 1);
        HanHistorySurveyActivity history = next(menu, HanHistorySurveyActivity.class);
        final ListView activities = (ListView) history.findViewById(R.id.m_list_view);
        waitUntil("the past activities", () -> activities.getAdapter().getCount() == 2);
        int index = 0;
        while (!((ActiveInfoEntity) activities.getAdapter().getItem(index)).getINQU_NAME().startsWith("2016")) {
            index++;
        }
        tapRow(activities, index);
        HistoryHandicappedListActivity persons = next(history, HistoryHandicappedListActivity.class);
        final ExpandableListView groups = ((PullToRefreshExpandableListView) persons
                .findViewById(R.id.organization_contacts_list)).getRefreshableView();
        waitUntil("the persons by community", () -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() == 2);
        int group = 0;
        while (!"长江路社区".equals(((CommunityEntity) groups.getExpandableListAdapter().getGroup(group)).getOUNAME())) {
            group++;
        }
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(group));
        assertEquals("王建国", ((HandicappedEntity) groups.getExpandableListAdapter().getChild(group, 0)).getR1_NAME());
        tapChild(groups, group, 0);
        final HistoryHandicappedSurveyListActivity answers = next(persons, HistoryHandicappedSurveyListActivity.class);
        waitUntil("the stored answers", () -> texts(answers).contains("025-84001111"));
        assertEquals("2016年残疾人基本服务状况和需求调查", text(answers, R.id.m_title_big_text_view));
        waitUntil("the filler fields", () -> "2016-06-01 09:30:00".equals(text(answers, R.id.m_date_input_box)));
        assertEquals("张三", text(answers, R.id.m_author_input_box));
    }

    /** 王建国's 调查 → 失访 → the reason list, once the server's reasons show. */
    private static ChooseReasonActivity openReasons(HanCurrentSurveyActivity current) {
        final ChooseReasonActivity reasons = startSurvey(current, "王建国", "失访", ChooseReasonActivity.class);
        final ListView list = (ListView) reasons.findViewById(R.id.m_list_view);
        waitUntil("the lost-visit reasons", () -> list.getAdapter().getCount() == 5);
        return reasons;
    }

    /** Chooses the reason of this name and presses 提交: the submit screen. */
    private static HandicappedSubmitActivity submitScreen(ChooseReasonActivity reasons, String reason) {
        ListView list = (ListView) reasons.findViewById(R.id.m_list_view);
        int index = 0;
        while (!reason.equals(((LostVisitReasonEntity) list.getAdapter().getItem(index)).getDICT_NAME())) {
            index++;
        }
        tapRow(list, index);
        click(reasons, R.id.m_submitted_submit_btn);
        return next(reasons, HandicappedSubmitActivity.class);
    }

    /** 填表人 and 联系电话 filled (date and 上报人 are pre-filled), then 提交. */
    private static void fillAndSubmit(HandicappedSubmitActivity submit, String author) {
        type(submit, R.id.m_author_input_box, author);
        type(submit, R.id.m_author_mobile_box, "13800000001");
        click(submit, R.id.m_submitted_submit_btn);
    }

    /**
     * 王建国's questionnaire (入户调查) answered to its last question, the household member 陈明 with his ID number,
     * which the register knows.
     */
    private static HandicappedSurveyListActivity answerQuestionnaire(HanCurrentSurveyActivity current) {
        return answerQuestionnaire(current, "王建国", "入户调查", "陈明", "320102199205300051");
    }

    /** The questionnaire of this person and way answered to its last question, with this household member. */
    private static HandicappedSurveyListActivity answerQuestionnaire(HanCurrentSurveyActivity current, String name,
            String way, String member, String memberNo) {
        HandicappedSurveyListActivity survey = startSurvey(current, name, way);
        click(survey, R.id.m_next_item_btn);
        click(survey, R.id.m_next_item_btn);
        answerBox(survey, 0).setText("025-84001234");
        click(survey, R.id.m_next_item_btn);
        click(survey, R.id.m_next_item_btn);
        choose(survey, 2);
        click(survey, R.id.m_next_item_btn);
        choose(survey, 2);
        click(survey, R.id.m_next_item_btn);
        choose(survey, 1);
        click(survey, R.id.m_next_item_btn);
        ((CheckBox) survey.findViewById(1)).setChecked(true);
        ((CheckBox) survey.findViewById(2)).setChecked(true);
        click(survey, R.id.m_next_item_btn);
        answerBox(survey, 0).setText(member);
        answerBox(survey, 1).setText(memberNo);
        return survey;
    }

    /** The photo screen, once closed and destroyed, is no longer on the event bus that hands it the camera's photos. */
    @Test
    public void aClosedPhotoScreenHearsNoMorePhotos() throws Exception {
        HandicappedSurveyListActivity survey = answerQuestionnaire(downloadTwo(home("zhangsan", "zs123456")));
        click(survey, R.id.m_submitted_submit_btn);
        WriteSignActivity sign = next(survey, WriteSignActivity.class);
        draw(sign);
        click(sign, R.id.m_save_btn);
        ActivityController<TakePhotoActivity> controller = nextController(survey, TakePhotoActivity.class);
        controller.pause().stop().destroy();
        assertFalse(EventBusWrapper.getInstance().getEventBus().isRegistered(controller.get()));
    }

    /** One stroke across the pad; the pad hands over the signature once the hand has rested. */
    private static void draw(final WriteSignActivity sign) {
        final View pad = sign.findViewById(R.id.m_sign_view);
        waitUntil("the pad laid out", () -> pad.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 80, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    40 + i * 30, 80 + (i % 2) * 60, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 340, 80, 0));
        waitUntil("the signature shown",
                () -> sign.findViewById(R.id.m_signed_image_view).getVisibility() == View.VISIBLE);
    }

    private static String status(ReplacementServer server, String disSurveyId) {
        synchronized (server.data()) {
            return ServerData.str(serverPerson(server, disSurveyId), "SURVEY_STATUS");
        }
    }

    /** The picture the server serves at the person's URL field, checked to be of this format. */
    private Bitmap serverPicture(JsonObject person, String field, Bitmap.CompressFormat format) {
        byte[] bytes = server.files().get(ServerData.str(person, field));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals(format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg", options.outMimeType);
        return bitmap;
    }

    /** Whether the image view shows a picture of the size of this one (not its placeholder). */
    private static boolean sameSize(Activity activity, int id, Bitmap picture) {
        Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == picture.getWidth()
                && ((BitmapDrawable) shown).getBitmap().getHeight() == picture.getHeight();
    }

    /** The texts of the answers shown (the text boxes of the read-only questionnaire). */
    private static String texts(Activity activity) {
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.m_question_layout);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof EditText) {
                texts.append(((EditText) layout.getChildAt(i)).getText()).append('\n');
            }
        }
        return texts.toString();
    }
}
