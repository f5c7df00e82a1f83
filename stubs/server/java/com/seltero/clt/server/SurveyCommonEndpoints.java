// Part of the stand-in for the app's back-end server ("cltServices"): what the community survey and the
// disabled-person survey share: the survey activities (protocol E17 activeInfo), and the actions both surveys send
// under one name, which go to the domain that Ttype names: the SOAP synDownStatus (protocol §8) and
// cltServices!pageInfo / pageOtherInfo (E25/E26 with Ttype 1, E25c/E26c with Ttype 2).
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SurveyCommonEndpoints implements Endpoints {

    static final String ACTIVITIES = "activities.json";

    @Override
    public void register(Registry registry) {
        registry.uses(ACTIVITIES);
        registry.p("activeInfo", SurveyCommonEndpoints::activeInfo);
        registry.soap("synDownStatus", SurveyCommonEndpoints::synDownStatus);
        registry.p("pageInfo", SurveyCommonEndpoints::pageInfo);
        registry.p("pageOtherInfo", SurveyCommonEndpoints::pageOtherInfo);
    }

    /** type "1": the current activities (the first is taken as current); "0": the past ones. TYPE is not sent. */
    static Reply activeInfo(Call call) {
        String type = call.param("type", "1");
        JsonArray rows = new JsonArray();
        for (JsonElement e : call.data().array(ACTIVITIES)) {
            JsonObject row = e.getAsJsonObject();
            if (type.equals(ServerData.str(row, "TYPE"))) {
                JsonObject out = row.deepCopy();
                out.remove("TYPE");
                rows.add(out);
            }
        }
        return Reply.ok(rows);
    }

    /** The activity row with this INQU_ID, or null. */
    public static JsonObject activity(ServerData data, String inquId) {
        return ServerData.find(data.array(ACTIVITIES), "INQU_ID", inquId);
    }

    /** jsonStr = [{"KEY_ID", "HAS_DOWNLOAD"}…]; Ttype "1" persons, "2" communities. */
    static Reply synDownStatus(Call call) throws Exception {
        String type = call.param("Ttype", "");
        if ("2".equals(type)) {
            return CommunityEndpoints.synDownStatus(call);
        }
        if ("1".equals(type)) {
            return HandicappedEndpoints.synDownStatus(call);
        }
        return Reply.badRequest("Ttype 不正确");
    }

    /** cltServices!pageInfo: the questionnaire with the stored answers; Ttype "1" persons, "2" communities. */
    static Reply pageInfo(Call call) throws Exception {
        String type = call.param("Ttype", "");
        if ("2".equals(type)) {
            return CommunityEndpoints.pageInfo(call);
        }
        if ("1".equals(type)) {
            return Reply.error(Reply.SERVER_ERROR, "未实现");
        }
        return Reply.badRequest("Ttype 不正确");
    }

    /** cltServices!pageOtherInfo: the filler fields of a submission; Ttype "1" persons, "2" communities. */
    static Reply pageOtherInfo(Call call) throws Exception {
        String type = call.param("Ttype", "");
        if ("2".equals(type)) {
            return CommunityEndpoints.pageOtherInfo(call);
        }
        if ("1".equals(type)) {
            return Reply.error(Reply.SERVER_ERROR, "未实现");
        }
        return Reply.badRequest("Ttype 不正确");
    }
}
