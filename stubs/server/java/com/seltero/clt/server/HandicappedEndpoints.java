// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the disabled-person survey: survey ways, the persons of an area (cltServices2017!disabledInfo,
// also the look list with surveyStatus), a person's base info, the questionnaire
// (cltServices2017!pageInfo, offlinePageInfo) and the SOAP synDownStatus with Ttype 1, reached through
// SurveyCommonEndpoints.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * persons.json holds the persons per activity and community, survey.json the survey ways and the questionnaire
 * templates (each file describes its fields at its top).
 */
public final class HandicappedEndpoints implements Endpoints {

    public static final String PERSONS = "persons.json";
    public static final String SURVEY = "survey.json";

    /** Person fields that stay on the server (the submission and the photo path). */
    private static final String[] SERVER_ONLY = {"FORM_DATA", "MEMBERS", "SIGN_PHOTO_URL", "PHOTO_URL",
            "DISABLED_HEAD_URL", "BIRTH_DAY"};

    /** The base-info fields of disabledBaseInfo (HandicappedBaseInfoEntity). */
    private static final String[] BASE_INFO = {"R1_NAME", "CRET_NO", "R2_DIS_NO", "BIRTH_DAY", "R3_HJ_SORT",
            "DIS_SORT", "DIS_LEVEL", "MU_DIS_SORT", "MU_LIM_LEVEL", "AGE", "SEX", "OUCODE"};

    @Override
    public void register(Registry registry) {
        registry.uses(PERSONS);
        registry.uses(SURVEY);
        registry.p("querySurveyWayInfo", HandicappedEndpoints::surveyWays);
        registry.p17("disabledInfo", HandicappedEndpoints::disabledInfo);
        registry.p("disabledBaseInfo", HandicappedEndpoints::baseInfo);
        registry.p17("pageInfo", HandicappedEndpoints::pageInfo);
        registry.p17("offlinePageInfo", HandicappedEndpoints::offlinePageInfo);
    }

    /** The survey ways, in their order. */
    static Reply surveyWays(Call call) {
        return Reply.ok(call.data().object(SURVEY).getAsJsonArray("SURVEY_WAYS").deepCopy());
    }

    /**
     * The persons of activity inquId in the area oucode (the user's own area when absent), as HandicappedEntity
     * rows with total. surveyStatus "1" (the look list) keeps the submitted ones ("1" or "2").
     */
    static Reply disabledInfo(Call call) {
        String inquId = call.param("inquId");
        if (SurveyCommonEndpoints.activity(call.data(), inquId) == null) {
            return Reply.error(Reply.SERVER_ERROR, "调查活动不存在");
        }
        String area = call.param("oucode", ServerData.str(call.user(), "OUCODE"));
        boolean submittedOnly = "1".equals(call.param("surveyStatus"));
        JsonArray template = template(call.data(), inquId);
        JsonArray rows = new JsonArray();
        for (JsonElement e : call.data().array(PERSONS)) {
            JsonObject person = e.getAsJsonObject();
            String status = ServerData.str(person, "SURVEY_STATUS");
            if (inquId.equals(ServerData.str(person, "INQU_ID"))
                    && ServerData.str(person, "OUCODE").startsWith(area)
                    && (!submittedOnly || isSubmitted(status))) {
                rows.add(row(person, template));
            }
        }
        return Reply.ok(rows).total(rows.size());
    }

    /** The base info of one person of the activity, with the photo as an absolute URL. */
    static Reply baseInfo(Call call) {
        JsonObject person = person(call.data(), call.param("inquId"), call.param("disSurveyId"));
        if (person == null) {
            return Reply.error(Reply.SERVER_ERROR, "未找到该残疾人");
        }
        JsonObject body = new JsonObject();
        for (String field : BASE_INFO) {
            body.addProperty(field, ServerData.str(person, field, ""));
        }
        body.addProperty("DISABLED_HEAD_URL", call.url(ServerData.str(person, "DISABLED_HEAD_URL")));
        return Reply.ok(body);
    }

    /**
     * The questionnaire to fill for one person: the activity's template without the questions whose age rule the
     * person's age (the age parameter, else the stored one) does not meet, each META_VALUE taken from the person's
     * submitted answers or, failing that, from the person's field of that name (R1_NAME, R3_HJ_SORT …). The phone
     * answers are Des3-encoded, as the app expects them.
     */
    static Reply pageInfo(Call call) {
        if (!"1".equals(call.param("Ttype"))) {
            return Reply.badRequest("Ttype 不正确");
        }
        String inquId = call.param("inquId");
        JsonObject person = person(call.data(), inquId, call.param("disSurveyId"));
        JsonArray template = template(call.data(), inquId);
        if (person == null || template == null) {
            return Reply.error(Reply.SERVER_ERROR, person == null ? "未找到该残疾人" : "未找到调查问卷");
        }
        int age = parseInt(call.param("age", ServerData.str(person, "AGE")), -1);
        JsonArray groups = new JsonArray();
        for (JsonElement g : template) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            JsonArray fields = new JsonArray();
            for (JsonElement q : group.getAsJsonArray("META_FIELDS")) {
                JsonObject question = q.getAsJsonObject();
                if (showsFor(question, age)) {
                    fill(question, person);
                    fields.add(question);
                }
            }
            group.add("META_FIELDS", fields);
            groups.add(group);
        }
        return Reply.ok(groups);
    }

    /** The whole template of the activity, for every age and without answers: the app filters it itself. */
    static Reply offlinePageInfo(Call call) {
        if (!"1".equals(call.param("Ttype"))) {
            return Reply.badRequest("Ttype 不正确");
        }
        JsonArray template = template(call.data(), call.param("inquId"));
        if (template == null) {
            return Reply.error(Reply.SERVER_ERROR, "未找到调查问卷");
        }
        return Reply.ok(template.deepCopy());
    }

    /**
     * SOAP synDownStatus, Ttype 1: jsonStr = [{"KEY_ID": DIS_SURVEY_ID, "HAS_DOWNLOAD": "Y" or "N"}…] marks the
     * persons as taken by a device or released. Nothing changes when one entry is wrong.
     */
    static Reply synDownStatus(Call call) {
        JsonElement json = call.jsonParam("jsonStr");
        if (json == null || !json.isJsonArray() || json.getAsJsonArray().size() == 0) {
            return Reply.badRequest("jsonStr 不正确");
        }
        JsonArray persons = call.data().array(PERSONS);
        for (JsonElement e : json.getAsJsonArray()) {
            JsonObject entry = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String flag = ServerData.str(entry, "HAS_DOWNLOAD");
            if (ServerData.find(persons, "DIS_SURVEY_ID", ServerData.str(entry, "KEY_ID")) == null) {
                return Reply.error(Reply.SERVER_ERROR, "未找到该残疾人：" + ServerData.str(entry, "KEY_ID"));
            }
            if (!"Y".equals(flag) && !"N".equals(flag)) {
                return Reply.badRequest("HAS_DOWNLOAD 不正确");
            }
        }
        for (JsonElement e : json.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            ServerData.find(persons, "DIS_SURVEY_ID", ServerData.str(entry, "KEY_ID"))
                    .addProperty("HAS_DOWNLOAD", ServerData.str(entry, "HAS_DOWNLOAD"));
        }
        return Reply.ok();
    }

    /** The person of this activity with this DIS_SURVEY_ID, or null. */
    public static JsonObject person(ServerData data, String inquId, String disSurveyId) {
        JsonObject person = ServerData.find(data.array(PERSONS), "DIS_SURVEY_ID", disSurveyId);
        return person != null && person.get("INQU_ID").getAsString().equals(inquId) ? person : null;
    }

    /** The questionnaire groups of the activity's model (its TABLE_MODEL), or null. */
    public static JsonArray template(ServerData data, String inquId) {
        JsonObject activity = SurveyCommonEndpoints.activity(data, inquId);
        JsonElement template = activity == null ? null
                : data.object(SURVEY).getAsJsonObject("TEMPLATES").get(ServerData.str(activity, "TABLE_MODEL"));
        return template == null ? null : template.getAsJsonArray();
    }

    static boolean isSubmitted(String status) {
        return "1".equals(status) || "2".equals(status);
    }

    /**
     * A list row: the person without the server's own fields, plus, for the app's offline pre-fill, every answer
     * field of the questionnaire (R…, SUB_DIS_NAME, SUB_DIS_NO) from the submission, else "".
     */
    private static JsonObject row(JsonObject person, JsonArray template) {
        JsonObject row = person.deepCopy();
        for (String field : SERVER_ONLY) {
            row.remove(field);
        }
        JsonObject answers = answers(person);
        if (template != null) {
            for (JsonElement g : template) {
                for (JsonElement q : g.getAsJsonObject().getAsJsonArray("META_FIELDS")) {
                    String num = ServerData.str(q.getAsJsonObject(), "META_NUM");
                    if (num.startsWith("R") && !row.has(num)) {
                        row.addProperty(num, ServerData.str(answers, num, ""));
                    }
                }
            }
        }
        JsonObject member = firstMember(person);
        for (String field : new String[] {"SUB_DIS_NAME", "SUB_DIS_NO"}) {
            row.addProperty(field, ServerData.str(member, field, ""));
        }
        return row;
    }

    /** The person's submitted answers (FORM_DATA), empty when there are none. */
    static JsonObject answers(JsonObject person) {
        JsonElement form = person.get("FORM_DATA");
        return form != null && form.isJsonObject() ? form.getAsJsonObject() : new JsonObject();
    }

    /** The first of the person's stored household members, empty when there is none. */
    private static JsonObject firstMember(JsonObject person) {
        JsonArray members = person.getAsJsonArray("MEMBERS");
        return members != null && members.size() > 0 ? members.get(0).getAsJsonObject() : new JsonObject();
    }

    /** The question's META_VALUE from the submission, else from the person's field of that name. */
    private static void fill(JsonObject question, JsonObject person) {
        String num = ServerData.str(question, "META_NUM");
        String value = ServerData.str(answers(person), num);
        if (value == null && !"SUB_DIS_NAME".equals(num) && !"SUB_DIS_NO".equals(num)) {
            JsonElement field = person.get(num);
            value = field != null && field.isJsonPrimitive() ? field.getAsString() : null;
        }
        if (value != null && !value.isEmpty() && ("R6_KP_TEL".equals(num) || "R6_KP_MOBILE".equals(num))) {
            value = Wire.encode(value);
        }
        question.addProperty("META_VALUE", value == null ? "" : value);
        JsonElement subs = question.get("SUB_META_FIELD");
        if (subs != null && subs.isJsonArray()) {
            JsonObject member = firstMember(person);
            for (JsonElement sub : subs.getAsJsonArray()) {
                JsonObject subQuestion = sub.getAsJsonObject();
                subQuestion.addProperty("META_VALUE",
                        ServerData.str(member, ServerData.str(subQuestion, "META_NUM"), ""));
            }
        }
    }

    /** Whether the question's age rule (BUS_SHOW_CONDITION on AGE) lets it show at this age; no rule or age: yes. */
    static boolean showsFor(JsonObject question, int age) {
        JsonElement rules = question.get("BUS_SHOW_CONDITION");
        if (age < 0 || rules == null || !rules.isJsonArray()) {
            return true;
        }
        for (JsonElement r : rules.getAsJsonArray()) {
            JsonObject rule = r.getAsJsonObject();
            if ("AGE".equals(ServerData.str(rule, "OBJ"))
                    && !(meets(age, ServerData.str(rule, "SYMBOL1"), ServerData.str(rule, "VALUE1"))
                    && meets(age, ServerData.str(rule, "SYMBOL2"), ServerData.str(rule, "VALUE2")))) {
                return false;
            }
        }
        return true;
    }

    private static boolean meets(int age, String symbol, String value) {
        if (symbol == null || symbol.trim().isEmpty()) {
            return true;
        }
        int limit = parseInt(value, 0);
        switch (symbol.trim()) {
            case ">=":
                return age >= limit;
            case "<=":
                return age <= limit;
            case ">":
                return age > limit;
            case "<":
                return age < limit;
            default:
                return age == limit;
        }
    }

    private static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
