// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// statistics and data reports (zoneList, queryStats, and the report pages under /clt/),
// from the area tree of areas.json and the disabled persons' records of query.json.
package com.seltero.clt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * zoneList answers the children of an area of areas.json. queryStats counts the records of query.json whose
 * OUCODE starts with the oucode parameter, with the keys the client reads for the model. The
 * report pages are {@link ReportPages}.
 */
public final class ReportEndpoints implements Endpoints {

    public static final String AREAS = "areas.json";
    public static final String RECORDS = QueryEndpoints.RECORDS;

    /** Key stems of models 3-6 (level counts of one kind of disability) by model, with that kind's DIS_SORT. */
    private static final String[][] LEVEL_MODELS = {
            {"3", "vision", "1"}, {"4", "ear", "2"}, {"5", "body", "4"}, {"6", "language", "3"}};

    @Override
    public void register(Registry registry) {
        registry.uses(AREAS);
        registry.uses(RECORDS);
        registry.p("zoneList", ReportEndpoints::zoneList);
        registry.p("queryStats", ReportEndpoints::queryStats);
        registry.pages("/clt/", ReportPages::page);
    }

    /** zcode: the areas directly under it (OUCODE, OUNAME); [] for an area without children or an unknown code. */
    static Reply zoneList(Call call) {
        String zcode = call.param("zcode", "");
        if (zcode.isEmpty()) {
            return Reply.badRequest("缺少上级区划代码");
        }
        JsonArray rows = new JsonArray();
        JsonObject area = findArea(call.data().array(AREAS), zcode);
        if (area != null && area.has("children")) {
            for (JsonElement e : area.getAsJsonArray("children")) {
                JsonObject child = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("OUCODE", ServerData.str(child, "OUCODE"));
                row.addProperty("OUNAME", ServerData.str(child, "OUNAME"));
                rows.add(row);
            }
        }
        return Reply.ok(rows);
    }

    /** oucode, model "1"-"10" (any other is 10, as the client reads it): the counts as body. */
    static Reply queryStats(Call call) {
        String oucode = call.param("oucode", "");
        if (oucode.isEmpty()) {
            return Reply.badRequest("缺少区划代码");
        }
        List<JsonObject> rs = records(call.data(), oucode);
        String model = call.param("model", "");
        String[] level = levelModel(model);
        JsonObject body = new JsonObject();
        if (model.equals("1")) {
            body.addProperty("totalSum", rs.size());
            body.addProperty("czSum", count(rs, "IS_CERT", "1"));
        } else if (model.equals("2")) {
            body.addProperty("visionNum", count(rs, "DIS_SORT", "1"));
            body.addProperty("earNUm", count(rs, "DIS_SORT", "2"));
            body.addProperty("languageNum", count(rs, "DIS_SORT", "3"));
            body.addProperty("bodyNum", count(rs, "DIS_SORT", "4"));
            body.addProperty("intellectNum", count(rs, "DIS_SORT", "5"));
            body.addProperty("mentalNum", count(rs, "DIS_SORT", "6"));
            body.addProperty("mutilNum", count(rs, "DIS_SORT", "7"));
            // 重度: levels one and two
            body.addProperty("severeNum", count(rs, "DIS_LEVEL", "1") + count(rs, "DIS_LEVEL", "2"));
        } else if (model.equals("7")) {
            int men = 0;
            int women = 0;
            for (JsonObject r : rs) {
                if (workingAge(r) && "1".equals(f(r, "SELF_CARE"))) {
                    if ("1".equals(f(r, "SEX"))) {
                        men++;
                    } else {
                        women++;
                    }
                }
            }
            body.addProperty("manLifeCanTakeCareNUm", men);
            body.addProperty("womanLifeCanTakeCareNUm", women);
        } else if (model.equals("8")) {
            int country = 0;
            int nonCountry = 0;
            for (JsonObject r : rs) {
                if ("1".equals(f(r, "LOW_INCOME"))) {
                    if ("1".equals(f(r, "HJ_SORT"))) {
                        country++;
                    } else {
                        nonCountry++;
                    }
                }
            }
            body.addProperty("countryLowNum", country);
            body.addProperty("nonCountryLowNum", nonCountry);
        } else if (model.equals("9")) {
            body.addProperty("oldAgeInsuranceNum", insured(rs, "1"));
            body.addProperty("medicalInsuranceNum", insured(rs, "2"));
            body.addProperty("injuryInsuranceNum", insured(rs, "3"));
            body.addProperty("unemployInsuranceNum", insured(rs, "4"));
            body.addProperty("meternityInsuranceNum", insured(rs, "5"));
            body.addProperty("accidentInsuranceNum", insured(rs, "6"));
            body.addProperty("otherInsuranceNum", insured(rs, "7"));
            // persons with any insurance: one person may hold several kinds
            body.addProperty("socialInsuranceSum", rs.size() - count(rs, "INSU_KINDS", ""));
        } else if (level != null) {
            List<JsonObject> kind = new ArrayList<JsonObject>();
            for (JsonObject r : rs) {
                if (level[2].equals(f(r, "DIS_SORT"))) {
                    kind.add(r);
                }
            }
            int one = count(kind, "DIS_LEVEL", "1");
            int two = count(kind, "DIS_LEVEL", "2");
            int three = count(kind, "DIS_LEVEL", "3");
            int four = count(kind, "DIS_LEVEL", "4");
            body.addProperty(level[1] + "ANum", one);
            body.addProperty(level[1] + "TwoNum", two);
            body.addProperty(level[1] + "ThreeNum", three);
            body.addProperty(level[1] + "FourNum", four);
            body.addProperty(level[1] + "UnratedNum", kind.size() - one - two - three - four);
        } else {
            body.addProperty("urbanWorkerMedInsurNum", count(rs, "MED_INSU", "1"));
            body.addProperty("urbanResidentsMedInsurNum", count(rs, "MED_INSU", "2"));
            body.addProperty("countryMedicalInsuranceNum", count(rs, "MED_INSU", "3"));
            body.addProperty("medicalAssistanceNum", count(rs, "MED_INSU", "4"));
            body.addProperty("ohterMedicalInsuranceNum", count(rs, "MED_INSU", "5"));
        }
        return Reply.ok(body);
    }

    private static String[] levelModel(String model) {
        for (String[] m : LEVEL_MODELS) {
            if (m[0].equals(model)) {
                return m;
            }
        }
        return null;
    }

    /** The node of the area tree with that code, or null. */
    static JsonObject findArea(JsonArray nodes, String oucode) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            String code = ServerData.str(node, "OUCODE");
            if (oucode.equals(code)) {
                return node;
            }
            if (code != null && oucode.startsWith(code) && node.has("children")) {
                return findArea(node.getAsJsonArray("children"), oucode);
            }
        }
        return null;
    }

    /** The areas of the tree whose code has that many digits (6: the districts), in the tree's order. */
    static List<JsonObject> areasOfLevel(JsonArray nodes, int digits) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            String code = ServerData.str(node, "OUCODE");
            if (code != null && code.length() == digits) {
                out.add(node);
            } else if (node.has("children")) {
                out.addAll(areasOfLevel(node.getAsJsonArray("children"), digits));
            }
        }
        return out;
    }

    /** The records of an area: OUCODE starts with oucode. */
    static List<JsonObject> records(ServerData data, String oucode) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : data.array(RECORDS)) {
            JsonObject r = e.getAsJsonObject();
            if (f(r, "OUCODE").startsWith(oucode)) {
                out.add(r);
            }
        }
        return out;
    }

    /** A field of a record, "" when absent. */
    static String f(JsonObject r, String field) {
        String value = ServerData.str(r, field);
        return value == null ? "" : value.trim();
    }

    static int count(List<JsonObject> rs, String field, String value) {
        int n = 0;
        for (JsonObject r : rs) {
            if (value.equals(f(r, field))) {
                n++;
            }
        }
        return n;
    }

    /** Does the record hold that kind of social insurance (INSU_KINDS)? */
    static boolean insured(JsonObject r, String kind) {
        return Arrays.asList(f(r, "INSU_KINDS").split(",")).contains(kind);
    }

    private static int insured(List<JsonObject> rs, String kind) {
        int n = 0;
        for (JsonObject r : rs) {
            if (insured(r, kind)) {
                n++;
            }
        }
        return n;
    }

    /** Age in whole years today, from BIRTH_DAY (yyyy-MM-dd…); -1 when it has none. */
    static int age(JsonObject r) {
        String birth = f(r, "BIRTH_DAY");
        if (birth.length() < 10) {
            return -1;
        }
        return Period.between(LocalDate.parse(birth.substring(0, 10)), LocalDate.now()).getYears();
    }

    /** 就业年龄段: men 16-59, women 16-54 (as the client's chart of model 7 says). */
    static boolean workingAge(JsonObject r) {
        int age = age(r);
        return age >= 16 && age <= ("1".equals(f(r, "SEX")) ? 59 : 54);
    }
}
