// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// what the community survey and the disabled-person survey share: the survey activities (activeInfo),
// the checks of a submitted form, and the actions both surveys send under one name, which go to the domain that
// Ttype names: the SOAP synDownStatus and cltServices!pageInfo / pageOtherInfo (with Ttype 1
// or Ttype 2).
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
        registry.soap("synDownStatus",
                call -> byType(call, HandicappedEndpoints::synDownStatus, CommunityEndpoints::synDownStatus));
        registry.p("pageInfo",
                call -> byType(call, HandicappedSubmitEndpoints::pageInfo, CommunityEndpoints::pageInfo));
        registry.p("pageOtherInfo",
                call -> byType(call, HandicappedSubmitEndpoints::pageOtherInfo, CommunityEndpoints::pageOtherInfo));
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

    /**
     * synDownStatus (jsonStr = [{"KEY_ID", "HAS_DOWNLOAD"}…]), pageInfo (the questionnaire with the stored answers)
     * and pageOtherInfo (the filler fields of a submission) answered by the domain of Ttype: "1" persons, "2"
     * communities.
     */
    private static Reply byType(Call call, Registry.Handler persons, Registry.Handler communities) throws Exception {
        String type = call.param("Ttype", "");
        if ("2".equals(type)) {
            return communities.handle(call);
        }
        if ("1".equals(type)) {
            return persons.handle(call);
        }
        return Reply.badRequest("Ttype 不正确");
    }

    /** The answers of form_data = [{…}] (its first object), or null when form_data is not such an array. */
    static JsonObject form(Call call) {
        JsonElement form = call.jsonParam("form_data");
        if (form == null || !form.isJsonArray() || form.getAsJsonArray().size() == 0
                || !form.getAsJsonArray().get(0).isJsonObject()) {
            return null;
        }
        return form.getAsJsonArray().get(0).getAsJsonObject();
    }

    /** Whether every one of the fields holds more than blanks. */
    static boolean filled(JsonObject form, String[] fields) {
        for (String field : fields) {
            String value = ServerData.str(form, field);
            if (value == null || value.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
