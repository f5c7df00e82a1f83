// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the disabled-person survey's submission side: the lost-visit reasons (queryDictInfo), the SOAP
// doCommitSurvey with Ttype 1, a submitted or past person's answers and filler fields (cltServices!pageInfo,
// pageOtherInfo with Ttype 1, reached through SurveyCommonEndpoints), the persons of the 2016 data set
// (cltServices!disabledInfo) and the ID-card check.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * The submissions live on the persons of persons.json (FORM_DATA, MEMBERS, SIGN_PHOTO_URL, PHOTO_URL); the
 * dictionaries (DICTIONARY, by dict_type) and the questionnaire templates are in survey.json. Uploaded pictures are
 * served from /upload/sign/ and /upload/photo/.
 */
public final class HandicappedSubmitEndpoints implements Endpoints {

    /** The submit's filler fields, part of the stored form. */
    static final String[] FILLER_FIELDS = {"FILL_MAN", "FILL_TEL", "FILL_TIME", "REPORT_MAN"};

    /** What the ID-card check answers for a query it could make (resultState tells the outcome). */
    static final String ID_CHECK_DONE = "NciisGroupuser999";

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    @Override
    public void register(Registry registry) {
        registry.uses(HandicappedEndpoints.PERSONS);
        registry.uses(HandicappedEndpoints.SURVEY);
        registry.p("queryDictInfo", HandicappedSubmitEndpoints::dictInfo);
        registry.p("disabledInfo", HandicappedSubmitEndpoints::disabledInfo2016);
        registry.p17("checkIdcard", HandicappedSubmitEndpoints::checkIdcard);
        registry.soap("doCommitSurvey", HandicappedSubmitEndpoints::doCommitSurvey);
    }

    /** The entries of the dictionary dict_type ({DICT_ID, DICT_NAME}); an unknown type has none. */
    static Reply dictInfo(Call call) {
        String type = call.param("dict_type");
        if (type == null || type.isEmpty()) {
            return Reply.badRequest("缺少字典类型");
        }
        JsonElement entries = dictionary(call.data()).get(type);
        return Reply.ok(entries == null ? new JsonArray() : entries.deepCopy());
    }

    /**
     * cltServices!disabledInfo holds the 2016 data set: the persons of an activity whose name starts with 2016, as
     * the 2017 list (cltServices2017!disabledInfo) gives them.
     */
    static Reply disabledInfo2016(Call call) {
        JsonObject activity = SurveyCommonEndpoints.activity(call.data(), call.param("inquId"));
        if (activity == null || !ServerData.str(activity, "INQU_NAME").startsWith("2016")) {
            return Reply.error(Reply.SERVER_ERROR, "该调查活动不在2016年数据中");
        }
        return HandicappedEndpoints.disabledInfo(call);
    }

    /**
     * The ID-card check: resultState "1" when a person of the register carries this name and this number (ID number
     * or disability card number), "2" when the number belongs to someone else, "3" when it is unknown.
     */
    static Reply checkIdcard(Call call) {
        String name = call.param("name");
        String number = call.param("idCard");
        if (name == null || name.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return Reply.badRequest("缺少姓名或证件号");
        }
        String result = "3";
        for (JsonElement e : call.data().array(HandicappedEndpoints.PERSONS)) {
            JsonObject person = e.getAsJsonObject();
            if (number.trim().equalsIgnoreCase(ServerData.str(person, "CERT_NO"))
                    || number.trim().equalsIgnoreCase(ServerData.str(person, "R2_DIS_NO"))) {
                result = name.trim().equals(ServerData.str(person, "R1_NAME")) ? "1" : "2";
                if ("1".equals(result)) {
                    break;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("responseState", ID_CHECK_DONE);
        body.addProperty("resultState", result);
        return Reply.ok(body);
    }

    /**
     * SOAP doCommitSurvey, Ttype 1: keyId = DIS_SURVEY_ID of the current activity inquId, metaId = its TABLE_MODEL,
     * userId = the signed-in user, form_data = [{META_NUM: answer, …, SURVEY_WAY, FILL_MAN, FILL_TEL, FILL_TIME,
     * REPORT_MAN, IDCARD_VALID, LOSS_VISIT_REASON …}], jsonStr = the other household members, sign_photo (PNG) and
     * photo (JPEG) in Base64 as the survey way asks for them. Stores the form, the members and the pictures (a
     * resubmit replaces them) and marks the person submitted ("2") with that survey way.
     */
    static Reply doCommitSurvey(Call call) {
        if (!"1".equals(call.param("Ttype"))) {
            return Reply.badRequest("Ttype 不正确");
        }
        String inquId = call.param("inquId");
        JsonObject activity = SurveyCommonEndpoints.activity(call.data(), inquId);
        if (activity == null || !"1".equals(ServerData.str(activity, "TYPE"))) {
            return Reply.badRequest("调查活动不存在或已结束");
        }
        if (!ServerData.str(activity, "TABLE_MODEL").equals(call.param("metaId"))) {
            return Reply.badRequest("调查表不正确");
        }
        JsonObject person = HandicappedEndpoints.person(call.data(), inquId, call.param("keyId"));
        if (person == null) {
            return Reply.error(Reply.SERVER_ERROR, "未找到该残疾人");
        }
        if (!call.userId().equals(call.param("userId"))) {
            return Reply.badRequest("提交用户不正确");
        }
        JsonObject answers = SurveyCommonEndpoints.form(call);
        if (answers == null) {
            return Reply.badRequest("form_data 不正确");
        }
        JsonObject way = ServerData.find(call.data().object(HandicappedEndpoints.SURVEY).getAsJsonArray("SURVEY_WAYS"),
                "SURVEY_WAY", ServerData.str(answers, "SURVEY_WAY"));
        if (way == null) {
            return Reply.badRequest("调查方式不正确");
        }
        if (!SurveyCommonEndpoints.filled(answers, FILLER_FIELDS)) {
            return Reply.badRequest("请填写完整的填表信息");
        }
        if ("Y".equals(ServerData.str(way, "IS_FILL_FORM"))) {
            if (!answersQuestion(HandicappedEndpoints.template(call.data(), inquId), answers)) {
                return Reply.badRequest("调查问卷未填写");
            }
        } else if (ServerData.find(reasons(call.data()), "DICT_ID", ServerData.str(answers, "LOSS_VISIT_REASON")) == null) {
            return Reply.badRequest("请选择失访原因");
        }
        JsonElement members = call.jsonParam("jsonStr");
        if (members != null && !members.isJsonArray()) {
            return Reply.badRequest("jsonStr 不正确");
        }
        byte[] sign = null;
        if ("Y".equals(ServerData.str(way, "IS_SIGN_PHOTO"))) {
            sign = picture(call.param("sign_photo"), PNG);
            if (sign == null) {
                return Reply.badRequest("请上传签名照片");
            }
        }
        byte[] photo = null;
        if ("Y".equals(ServerData.str(way, "IS_TAKE_PICTURE"))) {
            photo = picture(call.param("photo"), JPEG);
            if (photo == null) {
                return Reply.badRequest("请上传照片");
            }
        }

        String id = ServerData.str(person, "DIS_SURVEY_ID");
        person.add("FORM_DATA", answers);
        person.add("MEMBERS", members == null ? new JsonArray() : members);
        keepPicture(call, person, "SIGN_PHOTO_URL", "/upload/sign/" + id + ".png", sign);
        keepPicture(call, person, "PHOTO_URL", "/upload/photo/" + id + ".jpg", photo);
        person.addProperty("SURVEY_STATUS", "2");
        person.addProperty("SURVEY_WAY", ServerData.str(way, "SURVEY_WAY"));
        person.addProperty("SURVEY_WAY_NAME", ServerData.str(way, "SURVEY_WAY_NAME"));
        return Reply.ok();
    }

    /**
     * cltServices!pageInfo, Ttype 1: the questionnaire of a submitted person with the stored answers in META_VALUE
     * (phone numbers plain), the household-member block from the first stored member. isHistory "Y" asks for a
     * person of a past activity, "N" for one of the current activity.
     */
    static Reply pageInfo(Call call) {
        JsonObject person = submittedPerson(call);
        if (person == null) {
            return Reply.error(Reply.SERVER_ERROR, "未找到该残疾人已提交的调查");
        }
        JsonObject activity = SurveyCommonEndpoints.activity(call.data(), call.param("inquId"));
        boolean past = activity != null && "0".equals(ServerData.str(activity, "TYPE"));
        if ("Y".equals(call.param("isHistory", "N")) != past) {
            return Reply.badRequest(past ? "该调查活动已结束" : "该调查活动不是历史调查");
        }
        JsonArray template = HandicappedEndpoints.template(call.data(), call.param("inquId"));
        if (template == null) {
            return Reply.error(Reply.SERVER_ERROR, "未找到调查问卷");
        }
        JsonObject answers = HandicappedEndpoints.answers(person);
        JsonArray members = person.getAsJsonArray("MEMBERS");
        JsonObject member = members != null && members.size() > 0 ? members.get(0).getAsJsonObject() : answers;
        JsonArray groups = template.deepCopy();
        for (JsonElement g : groups) {
            for (JsonElement q : g.getAsJsonObject().getAsJsonArray("META_FIELDS")) {
                JsonObject question = q.getAsJsonObject();
                question.addProperty("META_VALUE", ServerData.str(answers, ServerData.str(question, "META_NUM"), ""));
                JsonElement subs = question.get("SUB_META_FIELD");
                if (subs != null && subs.isJsonArray()) {
                    for (JsonElement sub : subs.getAsJsonArray()) {
                        JsonObject subQuestion = sub.getAsJsonObject();
                        subQuestion.addProperty("META_VALUE",
                                ServerData.str(member, ServerData.str(subQuestion, "META_NUM"), ""));
                    }
                }
            }
        }
        return Reply.ok(groups);
    }

    /** cltServices!pageOtherInfo, Ttype 1: a submitted person's pictures (absolute URLs) and filler fields. */
    static Reply pageOtherInfo(Call call) {
        JsonObject person = submittedPerson(call);
        if (person == null) {
            return Reply.error(Reply.SERVER_ERROR, "未找到该残疾人已提交的调查");
        }
        JsonObject answers = HandicappedEndpoints.answers(person);
        JsonObject body = new JsonObject();
        body.addProperty("DIS_SURVEY_ID", ServerData.str(person, "DIS_SURVEY_ID"));
        for (String field : new String[] {"LONGITUDE", "LATITUDE", "FILL_MAN", "FILL_TEL", "FILL_TIME", "REPORT_MAN"}) {
            body.addProperty(field, ServerData.str(answers, field, ""));
        }
        body.addProperty("SIGN_PHOTO_URL", call.url(ServerData.str(person, "SIGN_PHOTO_URL", "")));
        body.addProperty("PHOTO_URL", call.url(ServerData.str(person, "PHOTO_URL", "")));
        return Reply.ok(body);
    }

    /** The submitted person disSurveyId of activity inquId, else null. */
    private static JsonObject submittedPerson(Call call) {
        JsonObject person = HandicappedEndpoints.person(call.data(), call.param("inquId"), call.param("disSurveyId"));
        return person != null && HandicappedEndpoints.isSubmitted(ServerData.str(person, "SURVEY_STATUS")) ? person : null;
    }

    private static JsonObject dictionary(ServerData data) {
        JsonObject dictionary = data.object(HandicappedEndpoints.SURVEY).getAsJsonObject("DICTIONARY");
        return dictionary == null ? new JsonObject() : dictionary;
    }

    /** The lost-visit reasons (dictionary SFYY). */
    private static JsonArray reasons(ServerData data) {
        JsonElement reasons = dictionary(data).get("SFYY");
        return reasons == null ? new JsonArray() : reasons.getAsJsonArray();
    }

    /** Whether the form answers at least one question of the questionnaire. */
    private static boolean answersQuestion(JsonArray template, JsonObject answers) {
        if (template == null) {
            return false;
        }
        for (JsonElement g : template) {
            for (JsonElement q : g.getAsJsonObject().getAsJsonArray("META_FIELDS")) {
                if (!ServerData.str(answers, ServerData.str(q.getAsJsonObject(), "META_NUM"), "").trim().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The picture's bytes when the text is Base64 of a picture starting with this signature, else null. */
    private static byte[] picture(String base64, byte[] signature) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length <= signature.length) {
            return null;
        }
        for (int i = 0; i < signature.length; i++) {
            if (bytes[i] != signature[i]) {
                return null;
            }
        }
        return bytes;
    }

    /** Serves the picture at path and notes the path on the person; without a picture the field goes. */
    private static void keepPicture(Call call, JsonObject person, String field, String path, byte[] bytes) {
        if (bytes == null) {
            person.remove(field);
        } else {
            call.files().put(path, bytes);
            person.addProperty(field, path);
        }
    }
}
