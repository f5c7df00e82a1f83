// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the data report pages under /clt/ (the 61 relative paths of the app's RePortListActivity), each a
// simple HTML page computed from the disabled persons' records of query.json.
package com.seltero.clt.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Each report counts the records of the whole province (optionally only those of a scope, e.g. 农业户口) by one
 * breakdown (rows) or two (rows × columns): a title and a table of counts with totals. Where the records do not
 * hold what a report's name asks for (facilities, school types, reasons …), the page says so and gives the nearest
 * table the records support. An unknown path has no page (404).
 */
final class ReportPages {

    /** A breakdown: a heading and its values, each with the test a record must pass to count under it. */
    static final class Dim {
        final String name;
        final List<String> labels = new ArrayList<String>();
        final List<Predicate<JsonObject>> tests = new ArrayList<Predicate<JsonObject>>();

        Dim(String name) {
            this.name = name;
        }

        Dim value(String label, Predicate<JsonObject> test) {
            labels.add(label);
            tests.add(test);
            return this;
        }

        /** Values of a coded field: code, label, code, label … */
        Dim coded(String field, String... codesAndLabels) {
            for (int i = 0; i < codesAndLabels.length; i += 2) {
                final String code = codesAndLabels[i];
                value(codesAndLabels[i + 1], r -> code.equals(ReportEndpoints.f(r, field)));
            }
            return this;
        }
    }

    /** Records of a scope, with the words the page shows for it. */
    static final class Scope {
        final String label;
        final Predicate<JsonObject> test;

        Scope(String label, Predicate<JsonObject> test) {
            this.label = label;
            this.test = test;
        }

        Scope and(Scope other) {
            return new Scope(label + "、" + other.label, test.and(other.test));
        }
    }

    /** One report page. */
    static final class Report {
        final String title;
        Dim rows;
        Dim cols;
        Scope scope;
        boolean percent;
        String note;

        Report(String title) {
            this.title = title;
        }

        Report rows(Dim d) {
            rows = d;
            return this;
        }

        Report cols(Dim d) {
            cols = d;
            return this;
        }

        Report only(Scope s) {
            scope = s;
            return this;
        }

        /** Each count also as a share of its row (or of all, without columns). */
        Report percent() {
            percent = true;
            return this;
        }

        Report note(String n) {
            note = n;
            return this;
        }
    }

    /** Stands for the districts of areas.json; made from the data when a page is computed. */
    static final Dim AREA = new Dim("地区");
    static final Dim SORT = new Dim("残疾类别").coded("DIS_SORT", "1", "视力残疾", "2", "听力残疾", "3", "言语残疾",
            "4", "肢体残疾", "5", "智力残疾", "6", "精神残疾", "7", "多重残疾");
    static final Dim LEVEL = new Dim("残疾等级").coded("DIS_LEVEL", "1", "一级", "2", "二级", "3", "三级", "4", "四级");
    static final Dim SEX = new Dim("性别").coded("SEX", "1", "男", "2", "女");
    static final Dim AGE = new Dim("年龄段")
            .value("0-17岁", r -> ReportEndpoints.age(r) >= 0 && ReportEndpoints.age(r) < 18)
            .value("18-59岁", r -> ReportEndpoints.age(r) >= 18 && ReportEndpoints.age(r) < 60)
            .value("60岁及以上", r -> ReportEndpoints.age(r) >= 60);
    static final Dim HJ = new Dim("户口").coded("HJ_SORT", "1", "农业户口", "2", "非农业户口");
    static final Dim WORK = new Dim("就业状况").coded("IS_WORK", "1", "已就业", "0", "未就业");
    static final Dim LOW = new Dim("低保").coded("LOW_INCOME", "1", "享受低保", "0", "未享受低保");
    static final Dim INSU = new Dim("社会保险");
    static final Dim OLD_AGE = new Dim("基本养老保险")
            .value("参加", r -> ReportEndpoints.insured(r, "1"))
            .value("未参加", r -> !ReportEndpoints.insured(r, "1"));
    static final Dim MED = new Dim("医疗保险").coded("MED_INSU", "1", "城镇职工基本医疗保险", "2", "城镇居民基本医疗保险",
            "3", "农村合作医疗", "4", "医疗救助", "5", "其他医疗保险", "", "未参加");
    static final Dim SELF = new Dim("生活自理").coded("SELF_CARE", "1", "能自理", "0", "不能自理");
    static final Dim MARRIAGE = new Dim("婚姻状况").coded("MARRIAGE", "1", "未婚", "2", "有配偶", "3", "离婚", "4", "丧偶");
    static final Dim EDU = new Dim("文化程度").coded("EDU_LEVEL", "1", "未上学", "2", "小学", "3", "初中",
            "4", "高中(含中专)", "5", "大专及以上");
    static final Dim LITERACY = new Dim("识字状况")
            .value("识字", r -> !"1".equals(ReportEndpoints.f(r, "EDU_LEVEL")))
            .value("不识字", r -> "1".equals(ReportEndpoints.f(r, "EDU_LEVEL")));
    static final Dim HOUSING = new Dim("住房状况").coded("HOUSING", "1", "自有住房", "2", "租住公房", "3", "租住私房",
            "4", "借住亲友住房", "5", "集体机构居住");
    static final Dim REHAB = new Dim("康复服务").coded("REHAB_SERVICE", "1", "已享受", "0", "未享受");
    static final Dim REHAB_NEED = new Dim("康复需求").coded("REHAB_NEED", "1", "有需求", "0", "无需求");
    static final Dim ACCESS = new Dim("家庭无障碍改造").coded("ACCESS", "0", "无需求", "1", "有需求未改造", "2", "已改造");
    static final Dim SPORTS = new Dim("文化体育活动").coded("SPORTS", "1", "经常参加", "0", "不经常参加");

    static {
        String[] kinds = {"基本养老保险", "基本医疗保险", "工伤保险", "失业保险", "生育保险", "意外伤害保险", "其它商业保险"};
        for (int i = 0; i < kinds.length; i++) {
            final String kind = String.valueOf(i + 1);
            INSU.value(kinds[i], r -> ReportEndpoints.insured(r, kind));
        }
        INSU.value("未参加", r -> ReportEndpoints.f(r, "INSU_KINDS").isEmpty());
    }

    static final Scope FARM = new Scope("农业户口", r -> "1".equals(ReportEndpoints.f(r, "HJ_SORT")));
    static final Scope NON_FARM = new Scope("非农业户口", r -> "2".equals(ReportEndpoints.f(r, "HJ_SORT")));
    static final Scope WORKING_AGE = new Scope("就业年龄段（男16-59岁、女16-54岁）", ReportEndpoints::workingAge);
    static final Scope CERTIFIED = new Scope("持证", r -> "1".equals(ReportEndpoints.f(r, "IS_CERT")));
    static final Scope EMPLOYED = new Scope("已就业", r -> "1".equals(ReportEndpoints.f(r, "IS_WORK")));
    static final Scope UNEMPLOYED = new Scope("未就业", r -> "0".equals(ReportEndpoints.f(r, "IS_WORK")));
    static final Scope COLLECTIVE = new Scope("在集体机构居住", r -> "5".equals(ReportEndpoints.f(r, "HOUSING")));
    static final Scope SCHOOL_AGE = new Scope("6-17岁",
            r -> ReportEndpoints.age(r) >= 6 && ReportEndpoints.age(r) <= 17);
    static final Scope NOT_IN_SCHOOL = new Scope("6-14岁未入学", r -> ReportEndpoints.age(r) >= 6
            && ReportEndpoints.age(r) <= 14 && "1".equals(ReportEndpoints.f(r, "EDU_LEVEL")));
    static final Scope NO_SELF_CARE = new Scope("生活不能自理", r -> "0".equals(ReportEndpoints.f(r, "SELF_CARE")));
    static final Scope NEEDS_REHAB = new Scope("有康复需求", r -> "1".equals(ReportEndpoints.f(r, "REHAB_NEED")));
    static final Scope NO_SPORTS = new Scope("不经常参加文化体育活动", r -> "0".equals(ReportEndpoints.f(r, "SPORTS")));

    private static final String NO_FACILITIES = "登记数据中没有设施的登记，表中列出各地区已登记的残疾人数。";
    private static final String NO_REASONS = "登记数据中没有原因一项，表中按年龄段和生活自理情况列出。";
    private static final String NO_SOURCES = "登记数据中的生活来源只有低保一项，表中按是否享受低保列出。";
    private static final String NO_SCHOOLS = "登记数据中没有就读学校类型，表中列出6-17岁残疾人。";
    private static final String NO_SUBSIDIES = "登记数据中没有缴费补贴金额，表中列出参保人数。";

    /** The reports by path relative to /clt/, as the app's RePortListActivity names them. */
    static final Map<String, Report> REPORTS = new LinkedHashMap<String, Report>();

    private static Report add(String path, String title) {
        Report report = new Report(title);
        REPORTS.put(path + ".action", report);
        return report;
    }

    static {
        // 基本情况
        add("basics/Basics_reports_img_2_1", "未填表人员情况统计图").rows(AREA)
                .note("登记数据中没有填表状态，表中列出各地区已登记的残疾人数。");
        add("basics/Basics_reports_img_2_2", "残疾人按年龄分布情况登记图").rows(AGE).cols(SEX);
        add("basics/Basics_reports_img_2_3", "残疾人类别情况登记图").rows(SORT).cols(SEX);
        add("basics/Basics_reports_img_2_4", "残疾人等级分布情况统计图").rows(LEVEL).cols(SEX);
        add("basics/Basics_reports_img_2_5", "残疾人婚姻状况登记图").rows(MARRIAGE).cols(SEX);
        add("basics/Basics_reports_img_2_6", "在集体机构居住残疾人残疾等级分户情况登记图").only(COLLECTIVE).rows(LEVEL).cols(HJ);
        add("basics/Basics_reports_img_2_7", "综合服务中心内无障碍设施情况登记图").rows(AREA).note(NO_FACILITIES);
        add("basics/Basics_reports_img_2_8", "医院内无障碍设施情况登记图").rows(AREA).note(NO_FACILITIES);
        add("basics/Basics_reports_img_2_9", "学校、幼儿园内无障碍设施情况登记图").rows(AREA).note(NO_FACILITIES);
        add("basics/Basics_reports_img_2_10", "银行网点、信用社内无障碍设施情况登记图").rows(AREA).note(NO_FACILITIES);
        add("basics/Basics_reports_img_2_11", "文体活动中心内设施设备状况登记图").rows(AREA).note(NO_FACILITIES);
        add("basics/Basics_reports_img_2_12", "社区残疾人服务中心设施情况登记图").rows(AREA).note(NO_FACILITIES);
        // 经济及住房
        String eh = "economicsAndHousing/EconomicsAndHousing_reports_";
        add(eh + "tab_3_4", "农业户口残疾人按类别按贫困状况统计表").only(FARM).rows(SORT).cols(LOW);
        add(eh + "tab_3_5", "非农业户口残疾人按类别低收入状况统计图").only(NON_FARM).rows(SORT).cols(LOW);
        add(eh + "tab_3_6", "各地区非农业户口残疾人住房情况统计表").only(NON_FARM).rows(AREA).cols(HOUSING);
        add(eh + "tab_3_7", "各地区农业户口残疾人住房状况统计图").only(FARM).rows(AREA).cols(HOUSING);
        add(eh + "tab_3_8", "分年龄段残疾人住房状态统计表").rows(AGE).cols(HOUSING);
        add(eh + "tab_3_9", "不同残疾程度残疾人住房状况统计表").rows(LEVEL).cols(HOUSING);
        add(eh + "tab_3_10", "不同残疾类别残疾人住房状况统计表").rows(SORT).cols(HOUSING);
        add(eh + "img_3_2", "非农业户口年收入情况").only(NON_FARM).rows(LOW).percent()
                .note("登记数据中没有年收入金额，表中按是否享受低保列出。");
        add(eh + "img_3_3", "非农业户口残疾人住房状况").only(NON_FARM).rows(HOUSING).percent();
        add(eh + "img_3_4", "农业户口残疾人住房状况").only(FARM).rows(HOUSING).percent();
        // 教育
        add("education/Education_reports_tab_4_1", "各类别残疾人受教育程度人数统计表").rows(SORT).cols(EDU);
        add("education/Education_reports_tab_4_2", "各类残疾人受教育程度比例表").rows(SORT).cols(EDU).percent();
        add("education/Education_reports_tab_4_3", "不同残疾等级教育程度比例表").rows(LEVEL).cols(EDU).percent();
        add("education/Education_reports_tab_4_4", "各地区未入学残疾儿童人数").only(NOT_IN_SCHOOL).rows(AREA);
        add("education/Education_reports_img_4_1", "残疾人识字状况(按等级)").rows(LEVEL).cols(LITERACY);
        add("education/Education_reports_img_4_2", "残疾人识字状况").rows(LITERACY).percent();
        add("education/Education_reports_img_4_3", "残疾人文化程度状况").rows(EDU).percent();
        add("education/Education_reports_img_4_4", "残疾学生就读学校类型").only(SCHOOL_AGE).rows(EDU).note(NO_SCHOOLS);
        add("education/Education_reports_img_4_5", "不同残疾等级和类别残疾学生就读学校类型").only(SCHOOL_AGE).rows(SORT)
                .cols(LEVEL).note(NO_SCHOOLS);
        // 就业扶持
        String em = "employment/Employment_reports_";
        add(em + "tab_5_1", "各地区残疾人就业率统计表").only(WORKING_AGE).rows(AREA).cols(WORK).percent();
        add(em + "tab_5_2", "就业年龄段持证残疾人就业形式统计表").only(WORKING_AGE.and(CERTIFIED)).rows(WORK).cols(SEX)
                .note("登记数据中没有就业形式，表中按是否就业列出。");
        add(em + "tab_5_3", "全部不同类别残疾人就业情况统计表").rows(SORT).cols(WORK);
        add(em + "tab_5_4", "分类别残疾人已就业状况统计表").only(EMPLOYED).rows(SORT).cols(SEX);
        add(em + "tab_5_5", "全省残疾人就业扶贫需求统计表").only(WORKING_AGE.and(UNEMPLOYED)).rows(SORT).cols(LOW)
                .note("就业年龄段内未就业的残疾人即就业扶持的对象，表中按是否享受低保列出。");
        add(em + "tab_5_6", "全省未就业残疾人主要生活来源统计表").only(UNEMPLOYED).rows(SORT).cols(LOW).note(NO_SOURCES);
        add(em + "tab_5_7", "全国残疾人未就业原因统计表").only(UNEMPLOYED).rows(AGE).cols(SELF).note(NO_REASONS);
        add(em + "img_5_1", "全省就业年龄段持证残疾人就业状况").only(WORKING_AGE.and(CERTIFIED)).rows(WORK).percent();
        add(em + "img_5_2", "全省未就业残疾人生活来源分布情况").only(UNEMPLOYED).rows(LOW).percent().note(NO_SOURCES);
        add(em + "img_5_3", "全省残疾人未就业原因分布状况").only(UNEMPLOYED).rows(AGE).cols(SELF).percent()
                .note(NO_REASONS);
        // 社会保障
        String gu = "guarantee/Guarantee_reports_";
        add(gu + "tab_6_1", "各地区居民养老保险缴费补贴统计表").rows(AREA).cols(OLD_AGE).note(NO_SUBSIDIES);
        add(gu + "tab_6_2", "各地区医疗保险缴费补贴统计表").rows(AREA).cols(MED).note(NO_SUBSIDIES);
        add(gu + "tab_6_3", "社会救助和福利补贴统计表").rows(AREA).cols(LOW);
        add(gu + "tab_6_4", "各地区残疾人托养比例和托养需求状况").rows(AREA).cols(SELF).percent()
                .note("生活不能自理的残疾人计为有托养需求。");
        add(gu + "tab_6_5", "残疾人托养需求统计表").only(NO_SELF_CARE).rows(SORT).cols(LEVEL);
        add(gu + "img_6_1", "全省参加社会保险状况").rows(INSU).percent();
        // 康复
        String re = "recovery/Recovery_reports_";
        add(re + "tab_7_1", "各地区残疾人享受客服服务统计表").rows(AREA).cols(REHAB);
        add(re + "tab_7_3", "各地区残疾人康复需求情况统计表").rows(AREA).cols(REHAB_NEED);
        add(re + "tab_7_5", "不同类别残疾人享受康复服务情况").rows(SORT).cols(REHAB);
        add(re + "tab_7_6", "不同类别残疾人康复需求情况").rows(SORT).cols(REHAB_NEED);
        add(re + "tab_7_7", "不同等级残疾人享受康复服务情况").rows(LEVEL).cols(REHAB);
        add(re + "tab_7_8", "不同等级残疾人康复需求情况").rows(LEVEL).cols(REHAB_NEED);
        add(re + "img_7_1", "残疾人享受康复服务状况").rows(REHAB).percent();
        add(re + "img_7_2", "残疾人各类康复需求状况").only(NEEDS_REHAB).rows(SORT).percent();
        // 无障碍
        add("access/Access_reports_tab_8_1", "各地区残疾人家庭无障碍改造情况统计").rows(AREA).cols(ACCESS);
        add("access/Access_reports_tab_8_3", "不同等级残疾人家庭无障碍改造需求统计表").rows(LEVEL).cols(ACCESS);
        add("access/Access_reports_img_8_1", "全省无障碍改造需求人数").rows(ACCESS);
        // 文化体育
        String cs = "cultureAndSports/CultureAndSports_reports_";
        add(cs + "tab_9_1", "各地区残疾人经常参加文化体育活动统计表").rows(AREA).cols(SPORTS);
        add(cs + "tab_9_2", "不同年龄段残疾人认为不参加社区活动原因").only(NO_SPORTS).rows(AGE).cols(SELF).note(NO_REASONS);
        add(cs + "img_9_1", "不能参加文化体育活动的原因").only(NO_SPORTS).rows(SORT).percent()
                .note("登记数据中没有原因一项，表中按残疾类别列出。");
    }

    private ReportPages() {
    }

    /** The page at a path under /clt/ (e.g. "basics/Basics_reports_img_2_1.action"), or null when there is none. */
    static String page(ServerData data, String path) {
        Report report = REPORTS.get(path);
        if (report == null) {
            return null;
        }
        List<JsonObject> all = ReportEndpoints.records(data, "");
        List<JsonObject> rs = report.scope == null ? all : only(all, report.scope.test);
        Dim rows = resolve(report.rows, data);
        Dim cols = report.cols == null ? null : resolve(report.cols, data);

        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(esc(report.title)).append("</title>")
                .append("<style>body{font-family:sans-serif;margin:12px}table{border-collapse:collapse}")
                .append("th,td{border:1px solid #999;padding:4px 8px;text-align:right}")
                .append("th:first-child,td:first-child{text-align:left}th{background:#e8f0fa}</style>")
                .append("</head><body>\n<h3>").append(esc(report.title)).append("</h3>\n<p>统计范围：江苏 全部登记残疾人");
        if (report.scope != null) {
            html.append("中").append(esc(report.scope.label)).append("的");
        }
        html.append(" ").append(rs.size()).append(" 人</p>\n<table>\n<tr><th>").append(esc(rows.name)).append("</th>");
        if (cols == null) {
            html.append("<th>人数</th>");
            if (report.percent) {
                html.append("<th>比例</th>");
            }
        } else {
            for (String label : cols.labels) {
                html.append("<th>").append(esc(label)).append("</th>");
            }
            html.append("<th>合计</th>");
        }
        html.append("</tr>\n");
        for (int i = 0; i < rows.labels.size(); i++) {
            row(html, rows.labels.get(i), only(rs, rows.tests.get(i)), cols, report.percent, rs.size());
        }
        row(html, "合计", rs, cols, report.percent, rs.size());
        html.append("</table>\n");
        if (report.note != null) {
            html.append("<p>").append(esc(report.note)).append("</p>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    /** A table row: the row's count (and share of all), or its count per column, each with its share of the row. */
    private static void row(StringBuilder html, String label, List<JsonObject> in, Dim cols, boolean percent, int all) {
        html.append("<tr><td>").append(esc(label)).append("</td>");
        if (cols == null) {
            html.append("<td>").append(in.size()).append("</td>");
            if (percent) {
                html.append("<td>").append(share(in.size(), all)).append("</td>");
            }
        } else {
            for (Predicate<JsonObject> test : cols.tests) {
                int n = only(in, test).size();
                html.append("<td>").append(n);
                if (percent) {
                    html.append("（").append(share(n, in.size())).append("）");
                }
                html.append("</td>");
            }
            html.append("<td>").append(in.size()).append("</td>");
        }
        html.append("</tr>\n");
    }

    private static List<JsonObject> only(List<JsonObject> rs, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rs) {
            if (test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    private static String share(int n, int of) {
        return of == 0 ? "-" : String.format(Locale.ROOT, "%.1f%%", 100.0 * n / of);
    }

    /** AREA becomes the districts of areas.json. */
    private static Dim resolve(Dim dim, ServerData data) {
        if (dim != AREA) {
            return dim;
        }
        Dim areas = new Dim(AREA.name);
        for (JsonObject district : ReportEndpoints.areasOfLevel(data.array(ReportEndpoints.AREAS), 6)) {
            final String code = ServerData.str(district, "OUCODE");
            areas.value(ServerData.str(district, "OUNAME"), r -> ReportEndpoints.f(r, "OUCODE").startsWith(code));
        }
        return areas;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
