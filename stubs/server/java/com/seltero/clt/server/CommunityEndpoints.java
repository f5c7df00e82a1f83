// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the community survey (commuInfo, pageInfo/pageOtherInfo with Ttype 2, doCommitSurvey,
// SOAP synDownStatus with Ttype 2).
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * community.json holds the communities per activity with their survey and download status, the questionnaires
 * per COMMU_TABLE_MODEL and the submissions. pageInfo and pageOtherInfo (shared with the disabled-person survey)
 * and synDownStatus reach this class through {@link SurveyCommonEndpoints} when Ttype is 2.
 */
public final class CommunityEndpoints implements Endpoints {

    static final String COMMUNITY = "community.json";

    /** The submit's filler fields, kept beside the answers. */
    static final String[] FILLER_FIELDS = {"RESPONS_MAN", "FILL_MAN", "FILL_TEL", "FILL_TIME"};

    /** The fields of a community row that the app reads (CommunityEntity). */
    private static final String[] ROW_FIELDS = {"OUCODE", "OUNAME", "SURVEY_STATUS", "HAS_DOWNLOAD", "COMMU_SURVEY_ID"};

    @Override
    public void register(Registry registry) {
        registry.uses(COMMUNITY);
        registry.p("commuInfo", CommunityEndpoints::commuInfo);
        registry.p("doCommitSurvey", CommunityEndpoints::doCommitSurvey);
    }

    /**
     * The communities of the activity inquId inside the area oucode (the community itself or any community whose
     * OUCODE starts with it), with total. The app asks for page 1 only (paging is off), so every row is sent.
     */
    static Reply commuInfo(Call call) {
        String inquId = call.param("inquId");
        String oucode = call.param("oucode");
        if (inquId == null || oucode == null) {
            return Reply.badRequest("缺少参数");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : communities(call.data())) {
            JsonObject row = e.getAsJsonObject();
            String code = ServerData.str(row, "OUCODE");
            if (inquId.equals(ServerData.str(row, "INQU_ID")) && code != null && code.startsWith(oucode)) {
                JsonObject out = new JsonObject();
                for (String field : ROW_FIELDS) {
                    out.add(field, row.get(field));
                }
                rows.add(out);
            }
        }
        return Reply.ok(rows).total(rows.size());
    }

    /**
     * SOAP synDownStatus, Ttype 2: jsonStr = [{"KEY_ID": COMMU_SURVEY_ID, "HAS_DOWNLOAD": "Y" or "N"}…]. Either
     * every listed community is marked, or (an unknown key, a bad value) none is.
     */
    static Reply synDownStatus(Call call) {
        JsonElement json = call.jsonParam("jsonStr");
        if (json == null || !json.isJsonArray()) {
            return Reply.badRequest("jsonStr 不正确");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<String> values = new ArrayList<String>();
        for (JsonElement e : json.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                return Reply.badRequest("jsonStr 不正确");
            }
            JsonObject item = e.getAsJsonObject();
            JsonObject row = ServerData.find(communities(call.data()), "COMMU_SURVEY_ID",
                    ServerData.str(item, "KEY_ID"));
            String value = ServerData.str(item, "HAS_DOWNLOAD");
            if (row == null) {
                return Reply.error(Reply.BAD_REQUEST, "社区不存在：" + ServerData.str(item, "KEY_ID"));
            }
            if (!"Y".equals(value) && !"N".equals(value)) {
                return Reply.badRequest("HAS_DOWNLOAD 不正确");
            }
            rows.add(row);
            values.add(value);
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("HAS_DOWNLOAD", values.get(i));
        }
        return Reply.ok();
    }

    /**
     * pageInfo, Ttype 2: the questionnaire of the activity (its COMMU_TABLE_MODEL) for the community oucode, with
     * the submitted answers in META_VALUE ("" where there are none).
     */
    static Reply pageInfo(Call call) {
        String inquId = call.param("inquId");
        JsonObject activity = SurveyCommonEndpoints.activity(call.data(), inquId);
        if (activity == null) {
            return Reply.badRequest("调查活动不存在");
        }
        JsonElement template = call.data().object(COMMUNITY).getAsJsonObject("questionnaires")
                .get(ServerData.str(activity, "COMMU_TABLE_MODEL"));
        if (template == null || !template.isJsonArray()) {
            return Reply.error(Reply.SERVER_ERROR, "该活动没有社区调查表");
        }
        JsonObject submission = submission(call.data(), community(call.data(), inquId, call.param("oucode")));
        JsonObject answers = submission == null ? new JsonObject() : submission.getAsJsonObject("ANSWERS");
        JsonArray groups = template.getAsJsonArray().deepCopy();
        for (JsonElement group : groups) {
            for (JsonElement field : group.getAsJsonObject().getAsJsonArray("META_FIELDS")) {
                JsonObject question = field.getAsJsonObject();
                question.addProperty("META_VALUE", ServerData.str(answers, ServerData.str(question, "META_NUM"), ""));
            }
        }
        return Reply.ok(groups);
    }

    /** pageOtherInfo, Ttype 2: the filler fields of the community's submission; no body when there is none. */
    static Reply pageOtherInfo(Call call) {
        JsonObject community = community(call.data(), call.param("inquId"), call.param("oucode"));
        if (community == null) {
            return Reply.badRequest("社区不存在");
        }
        JsonObject submission = submission(call.data(), community);
        if (submission == null) {
            return Reply.ok();
        }
        JsonObject body = new JsonObject();
        body.add("COMMU_SURVEY_ID", community.get("COMMU_SURVEY_ID"));
        body.add("OUCODE", community.get("OUCODE"));
        for (String field : FILLER_FIELDS) {
            body.add(field, submission.get(field));
        }
        return Reply.ok(body);
    }

    /**
     * doCommitSurvey (HTTP), Ttype 2: keyId = COMMU_SURVEY_ID of the activity inquId, metaId = its
     * COMMU_TABLE_MODEL, form_data = [{META_NUM: value, …, FILL_MAN, FILL_TEL, FILL_TIME, RESPONS_MAN}]. Stores the
     * answers and the filler fields (a resubmit replaces them) and marks the community submitted ("2").
     */
    static Reply doCommitSurvey(Call call) {
        if (!"2".equals(call.param("Ttype"))) {
            return Reply.badRequest("Ttype 不正确");
        }
        String inquId = call.param("inquId");
        JsonObject activity = SurveyCommonEndpoints.activity(call.data(), inquId);
        JsonObject community = ServerData.find(communities(call.data()), "COMMU_SURVEY_ID", call.param("keyId"));
        if (activity == null || community == null || !inquId.equals(ServerData.str(community, "INQU_ID"))) {
            return Reply.badRequest("社区或调查活动不存在");
        }
        if (!ServerData.str(activity, "COMMU_TABLE_MODEL").equals(call.param("metaId"))) {
            return Reply.badRequest("调查表不正确");
        }
        JsonObject form = SurveyCommonEndpoints.form(call);
        if (form == null) {
            return Reply.badRequest("form_data 不正确");
        }
        if (!SurveyCommonEndpoints.filled(form, FILLER_FIELDS)) {
            return Reply.badRequest("请填写完整的填表信息");
        }
        JsonObject answers = new JsonObject();
        JsonObject submission = new JsonObject();
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            (Arrays.asList(FILLER_FIELDS).contains(e.getKey()) ? submission : answers).add(e.getKey(), e.getValue());
        }
        submission.addProperty("COMMU_SURVEY_ID", ServerData.str(community, "COMMU_SURVEY_ID"));
        submission.addProperty("INQU_ID", inquId);
        submission.add("OUCODE", community.get("OUCODE"));
        submission.add("ANSWERS", answers);
        submission.addProperty("USER_ID", call.param("userId"));
        submission.addProperty("IMEI_NO", call.param("imeiNo"));

        JsonArray submissions = call.data().object(COMMUNITY).getAsJsonArray("submissions");
        JsonObject old = submission(call.data(), community);
        if (old != null) {
            submissions.remove(old);
        }
        submissions.add(submission);
        community.addProperty("SURVEY_STATUS", "2");
        return Reply.ok(new JsonObject());
    }

    private static JsonArray communities(ServerData data) {
        return data.object(COMMUNITY).getAsJsonArray("communities");
    }

    /** The community row of the activity with this OUCODE, or null. */
    private static JsonObject community(ServerData data, String inquId, String oucode) {
        for (JsonElement e : communities(data)) {
            JsonObject row = e.getAsJsonObject();
            if (inquId != null && inquId.equals(ServerData.str(row, "INQU_ID"))
                    && oucode != null && oucode.equals(ServerData.str(row, "OUCODE"))) {
                return row;
            }
        }
        return null;
    }

    /** The submission of the community row, or null. */
    private static JsonObject submission(ServerData data, JsonObject community) {
        if (community == null) {
            return null;
        }
        return ServerData.find(data.object(COMMUNITY).getAsJsonArray("submissions"), "COMMU_SURVEY_ID",
                ServerData.str(community, "COMMU_SURVEY_ID"));
    }
}
