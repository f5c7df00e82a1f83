/*
 * Holds one disabled-person survey record and maps it through the xUtils DbUtils annotations to
 * the t_handicapped table. The primary key is DIS_SURVEY_ID, and META_INQU_ID ties each row to a
 * questionnaire. The static finders and the delete method first read the active info entity from
 * ConfigManager. Only when it is present do they query DBManager, and they always add the
 * condition META_INQU_ID = its INQU_ID, so rows from other questionnaires stay out of view.
 * Equality and hashing use the same two keys: the survey id plus the questionnaire id. Most other
 * members are plain column fields with accessors; the fields are public, so writes can skip the
 * setters.
 */
package com.seltero.clt.entity;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Entity: 残疾人调查
 *
 */
@Table(name = "t_handicapped")
public class HandicappedEntity implements Serializable {
    // 残疾人问卷状态: 待调查
    public static final String STATUS_NOT_SURVEY = "0";
    // 残疾人问卷状态: 已调查，未提交
    public static final String STATUS_NOT_SUBMIT_NEW = "100";
    // 残疾人问卷状态: 已调查，已提交一次
    public static final String STATUS_SUBMITTED_ONE = "1";
    // 残疾人问卷状态: 已调查，已提交两次
    public static final String STATUS_SUBMITTED_TWO = "2";
    // 男性
    public static final String SEX_MAN = "1";
    // 女性
    public static final String SEX_WOMAN = "2";

    // 残疾人问卷调查完成状态: 完成
    public static final int IS_FINISHED_TYPE_YES = 1;
    // 残疾人问卷调查完成状态: 未完成
    public static final int IS_FINISHED_TYPE_NO = 0;

    /**
     * Public no-argument constructor, kept so the annotation-driven mapping and deserialization
     * can create empty instances; every field starts as null, or 0 for the int flag.
     */
    public HandicappedEntity() {
    }

    /**
     * Returns the stored value as it is, null or a lone ";" included. Unlike getKEEP_PARAMS_TWO,
     * it applies no normalization.
     */
    public String getKEEP_PARAMS_ONE() {
        return KEEP_PARAMS_ONE;
    }

    public void setKEEP_PARAMS_ONE(String KEEP_PARAMS_ONE) {
        this.KEEP_PARAMS_ONE = KEEP_PARAMS_ONE;
    }

    /**
     * Normalizes the field in place before returning it, so the getter also changes state, and a
     * later save writes the cleaned value. A value that Utils.isValidString rejects becomes "",
     * and after that check the equals call below runs on that "" and not on the rejected value.
     */
    public String getKEEP_PARAMS_TWO() {
        if (!Utils.isValidString(KEEP_PARAMS_TWO)) {
            KEEP_PARAMS_TWO = "";
        }
        // A lone separator carries no parameters, so it is treated as empty. For example, ";" is
        // returned as "", while "a;b" or "a;" come back unchanged.
        if (KEEP_PARAMS_TWO.equals(";")) {
            KEEP_PARAMS_TWO = "";
        }
        return KEEP_PARAMS_TWO;
    }

    public void setKEEP_PARAMS_TWO(String KEEP_PARAMS_TWO) {
        this.KEEP_PARAMS_TWO = KEEP_PARAMS_TWO;
    }

    /**
     * Holds IS_FINISHED_TYPE_YES (1) or IS_FINISHED_TYPE_NO (0). A new instance that is never set
     * reads 0, which equals IS_FINISHED_TYPE_NO, so "not finished" is the default.
     */
    public int getIsAnsweredCompletely() {
        return isAnsweredCompletely;
    }

    public void setIsAnsweredCompletely(int isAnsweredCompletely) {
        this.isAnsweredCompletely = isAnsweredCompletely;
    }

    public String getINQU_ID() {
        return INQU_ID;
    }

    /**
     * INQU_ID is half of the equals/hashCode key and is stored in META_INQU_ID, which every finder
     * matches against the active questionnaire. A record saved with a different INQU_ID is
     * invisible to findById, findByStatus and findAll.
     */
    public void setINQU_ID(String INQU_ID) {
        this.INQU_ID = INQU_ID;
    }

    // 是否选中状态
    @Transient
    public boolean isChosen;

    public boolean isChosen() {
        return isChosen;
    }

    /**
     * Selection is not part of equals or hashCode, so toggling it leaves an instance's place in a
     * HashSet or HashMap unchanged.
     */
    public void setIsChosen(boolean isChosen) {
        this.isChosen = isChosen;
    }

    // 户籍地址属于几级行政区
    @Column
    public String DIS_SORT;
    // 问卷ID
    @Column(column = "META_INQU_ID")
    public String INQU_ID;
    // 被调查人姓名
    @Column(column = "R1_NAME")
    public String R1_NAME;
    // 残疾人证号
    @Column(column = "R2_DIS_NO")
    public String R2_DIS_NO;
    // 户籍性质
    @Column
    public String R3_HJ_SORT;
    // 曾持有任一种残疾证件
    @Column
    public String R4_MR_STATUS;
    // 紧急联系人——姓名
    @Column
    public String R5_KP_NAME;
    // 紧急联系人——固定电话
    @Column
    public String R6_KP_TEL;
    // 紧急联系人——移动电话
    @Column
    public String R6_KP_MOBILE;
    // 居住情况
    @Column
    public String R7_LIVE_STATUS;
    // 玢疾人所在家庭-非农最低生活保障状况
    @Column
    public String R8_NONAG_INCOME_STATUS;
    // 玢疾人所在家庭-非农住房状况
    @Column
    public String R9_NONAG_HOUSE_STATUS;
    // 玢疾人所在家庭-农业收入情况
    @Column
    public String R10_AG_INCOME_STATUS;
    @Column
    public String R10_POOL_RECD;
    // 玢疾人所在家庭-农业贫困情况
    @Column
    public String R11_AG_POOR;
    // 残疾人所在家庭-农业住房状况
    @Column
    public String R12_AG_HOUSE_STATUS;
    // 残疾人脱盲情况
    @Column
    public String R13_READ_STATUS;
    // 是否在校接受学历教育
    @Column
    public String R14_EDU_STATUS;
    // 未上过学原因
    @Column
    public String R15_NO_SCHOOL_REASON;
    // 升学至普通中学原因
    @Column
    public String R15_STUDY_CSCHOOL;
    // 升学至特殊教育学校原因
    @Column
    public String R15_STUDY_SSCHOOL;
    // 文化程度要求
    @Column
    public String R16_EDU_REQUIRE;
    // 是否有工作
    @Column
    public String R17_DIS_JOB;
    // 从业状况是否稳定
    @Column
    public String R17_JOB_STATUS;
    // 非农从业情况
    @Column
    public String R18_NONAG_JOB;
    // 农业从业情况
    @Column
    public String R19_AG_JOB;
    // 从业年均收入情况
    @Column
    public String R20_NOJOB_INC;
    // 未进劳动年龄或待(无)业原因
    @Column
    public String R21_NOJOB_REASON;
    // 是否需要就业推荐等帮助
    @Column
    public String R21_JOB_POOL_HELP;
    // 就业要求
    @Column
    public String R22_JOB_REQUIRE;
    // 是否参加城镇职工(居民)基本医疗保险
    @Column
    public String R23_SOCIAL_INSUR;
    // 社会保障情况-养老保险
    @Column
    public String R24_ENDOW_INSUR;
    // 社会保障情况-养老保险补贴
    @Column
    public String R25_ENDOW_SUBS;
    // 社会保障情况-医疗保险
    @Column
    public String R26_MEDICAL_INSUR;
    // 社会保障情况-医疗保险补贴
    @Column
    public String R27_MEDICAL_SUBS;
    // 残疾人及其家庭民政福利保障状况
    @Column
    public String R28_WELFARE_STATUS;
    // 残疾人及其家庭民政福利保障_低收入补助
    @Column
    public String R28_WELFARE_SUB;
    // 已获得的基本服务及辅助器具等康复辅助支持服务
    @Column
    public String R29_SUPPORT_SERVICE;
    // 最需要的基本服务及辅助器具等康复辅助支持服务
    @Column
    public String R30_SUPPORT_REQUIRE;
    // 残疾人是否患有慢性疾病或其它并发症疾病
    @Column
    public String R31_SUFFER_DISEASE;
    @Column
    public String R31_DOCTOR_SERVICE;
    // 残疾人已接受的基本服务、辅助器具等支持和资助服务支持和资助服务
    @Column
    public String R31_RECOVER_SERVICE;
    // 最需要的医疗救助帮助
    @Column
    public String R32_RECOVER_REQUIRE;
    // 残疾人是否接受过医疗诊治或康复治疗
    @Column
    public String R32_HAS_TREAT;
    // 残疾人未接受过医疗或康复治疗的原因
    @Column
    public String R33_NO_TREAT_REASON;
    // 需要的无障碍环境改造
    @Column
    public String R33_NBARRIES_CHANG;
    // 最需要的无障碍环境改造的具体方面(可多选)
    @Column
    public String R34_NBARRIES_CHANG_REQ;
    // 残疾人近2年接受无障碍改造的经历
    @Column
    public String R34_USE_SERVICE;
    // 残疾人未参加体育健身活动和运动康复的原因
    @Column
    public String R35_NO_RECOV_REASON;
    // 近1-2年:参加体育健身和康复活动
    @Column
    public String R35_PATICIPATE_SPORT;
    // 残疾人最需要的体育健身服务
    @Column
    public String R36_NEED_SERVICE;
    // 残疾人不能参加体育健身活动的原因
    @Column
    public String R36_NPATICIPATE_REASON;
    // 调查人名字
    @Column
    public String FILL_MAN;
    // 调查人电话
    @Column
    public String FILL_TEL;
    // 调查日期
    @Column
    public String REPORT_MAN;
    // 城镇低保名单
    @Column
    public String IS_LOWINCOME;
    // 上年度内是否在义务教育年龄段
    @Column
    public String IS_EDUCATION;
    // 是否建立家庭电子档案
    @Column
    public String IS_FILECREATE;
    @Id(column = COLUMN_NAME_HANDICAPPED_ENTITY_DIS_SURVEY_ID)
    @NoAutoIncrement
    public String DIS_SURVEY_ID;
    @Column(column = "DIS_LEVEL")
    public String DIS_LEVEL;
    @Column(column = "AGE")
    public String AGE;
    /**
     * Column name comes from COLUMN_NAME_HANDICAPPED_CERT_NO, so renaming that constant renames
     * the column as well.
     */
    @Column(column = COLUMN_NAME_HANDICAPPED_CERT_NO)
    public String CERT_NO;
    @Column
    public String CRET_NO;
    @Column
    public String ADDRESS;
    @Column
    public String SUB_DIS_NO;
    @Column
    public String SUB_DIS_NAME;
    /**
     * Column name comes from COLUMN_NAME_HANDICAPPED_ENTITY_OUCODE, the same constant used
     * wherever queries name this column.
     */
    @Column(column = COLUMN_NAME_HANDICAPPED_ENTITY_OUCODE)
    public String OUCODE;
    @Column(column = "OUNAME")
    public String OUNAME;
    @Column(column = "SEX")
    public String SEX;
    // 是否下载
    @Column(column = "HAS_DOWNLOAD")
    public String HAS_DOWNLOAD;
    // 区分附件
    @Column
    public String SIGN_PHOTO;
    @Column
    public String PHOTO;
    // 调查类型名称
    @Column
    public String SURVEY_NAME;
    @Column
    public String MU_DIS_SORT;
    @Column
    public String MU_LIM_LEVEL;
    /**
     * findByStatus filters on this column. The STATUS_* constants at the top are the values given
     * names for it, for example STATUS_NOT_SUBMIT_NEW is "100".
     */
    @Column(column = COLUMN_NAME_HANDICAPPED_ENTITY_STATUS)
    public String SURVEY_STATUS;
    //调查方式
    @Column
    public String SURVEY_WAY;
    //调查方式名称
    @Column
    public String SURVEY_WAY_NAME;

    // 备用字段，值以";"分隔；KEEP_PARAMS_TWO 只有";"时按空处理
    @Column
    public String KEEP_PARAMS_ONE;
    /**
     * The field is public, so code that reads KEEP_PARAMS_TWO directly bypasses the normalization
     * in getKEEP_PARAMS_TWO and may see null or ";".
     */
    @Column
    public String KEEP_PARAMS_TWO;

    // “是否完全回答残疾人调查的每一道问题”的标志
    @Column
    public int isAnsweredCompletely;

    // 签名图片地址
    @Column
    public String signPicturePath;
    // 家庭照片地址
    @Column
    public String takePhotoPath;

    /**
     * Path stored in its own column, separate from SIGN_PHOTO and PHOTO; setting one does not
     * update the others.
     */
    public String getSignPicturePath() {
        return signPicturePath;
    }

    public void setSignPicturePath(String signPicturePath) {
        this.signPicturePath = signPicturePath;
    }

    public String getTakePhotoPath() {
        return takePhotoPath;
    }

    public void setTakePhotoPath(String takePhotoPath) {
        this.takePhotoPath = takePhotoPath;
    }

    public static final String COLUMN_NAME_HANDICAPPED_CERT_NO = "CERT_NO";
    public static final String COLUMN_NAME_HANDICAPPED_ENTITY_STATUS = "SURVEY_STATUS";
    public static final String COLUMN_NAME_HANDICAPPED_ENTITY_DIS_SURVEY_ID = "DIS_SURVEY_ID";
    public static final String COLUMN_NAME_HANDICAPPED_ENTITY_OUCODE = "OUCODE";
    /**
     * The INQU_ID field's annotation spells "META_INQU_ID" as a literal and not through this
     * constant. Renaming that column means editing both places, or the finders will filter on a
     * column the mapping no longer uses.
     */
    public static final String COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID = "META_INQU_ID";

    public void setOUNAME(String storeName) {
        this.OUNAME = storeName;
    }

    public String getR2_DIS_NO() {
        return R2_DIS_NO;
    }

    public void setR2_DIS_NO(String r2_DIS_NO) {
        R2_DIS_NO = r2_DIS_NO;
    }

    public String getCERT_NO() {
        return CERT_NO;
    }

    public void setCERT_NO(String cERT_NO) {
        CERT_NO = cERT_NO;
    }

    public void setR1_NAME(String handicappedName) {
        this.R1_NAME = handicappedName;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    /**
     * Stores the status that findByStatus compares with string equality; a value outside the
     * STATUS_* set is kept as it is and only matches a query for exactly that string.
     */
    public void setSURVEY_STATUS(String state) {
        this.SURVEY_STATUS = state;
    }

    public void setDIS_SURVEY_ID(String disSurveyId) {
        this.DIS_SURVEY_ID = disSurveyId;
    }

    public void setOUCODE(String storeId) {
        this.OUCODE = storeId;
    }

    public String getOUNAME() {
        return OUNAME;
    }

    public String getAGE() {
        return AGE;
    }

    public void setAGE(String age) {
        this.AGE = age;
    }

    public String getR1_NAME() {
        return R1_NAME;
    }

    public String getHAS_DOWNLOAD() {
        return HAS_DOWNLOAD;
    }

    public void setHAS_DOWNLOAD(String HAS_DOWNLOAD) {
        this.HAS_DOWNLOAD = HAS_DOWNLOAD;
    }

    public String getSEX() {
        return SEX;
    }

    public String getSURVEY_STATUS() {
        return SURVEY_STATUS;
    }

    public String getDIS_SURVEY_ID() {
        return DIS_SURVEY_ID;
    }

    public String getOUCODE() {
        return OUCODE;
    }

    public String getSURVEY_WAY() {
        return SURVEY_WAY;
    }

    public void setSURVEY_WAY(String SURVEY_WAY) {
        this.SURVEY_WAY = SURVEY_WAY;
    }

    public String getSURVEY_WAY_NAME() {
        return SURVEY_WAY_NAME;
    }

    public void setSURVEY_WAY_NAME(String SURVEY_WAY_NAME) {
        this.SURVEY_WAY_NAME = SURVEY_WAY_NAME;
    }

    /**
     * Two records are equal when both DIS_SURVEY_ID and INQU_ID match; answers, status and every
     * other column are ignored. A subclass instance is never equal to a plain HandicappedEntity,
     * because the classes must match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        HandicappedEntity that = (HandicappedEntity) obj;

        // Calls equals on this instance's own fields, so both DIS_SURVEY_ID and INQU_ID must be
        // non-null here or a NullPointerException is thrown. Null fields on the other instance
        // simply give false.
        if (!DIS_SURVEY_ID.equals(that.DIS_SURVEY_ID)) {
            return false;
        }
        return INQU_ID.equals(that.INQU_ID);
    }

    /**
     * Combines the same two keys as equals, so equal records always hash alike. Both fields must
     * be non-null.
     */
    @Override
    public int hashCode() {
        int result = DIS_SURVEY_ID.hashCode();
        // Worked example: DIS_SURVEY_ID "1" hashes to 49 and INQU_ID "2" hashes to 50, giving 31 *
        // 49 + 50 = 1569.
        result = 31 * result + INQU_ID.hashCode();
        return result;
    }

    /**
     * Looks up one record by survey id within the active questionnaire. When ConfigManager has no
     * active info entity it returns null without touching the database. A caller therefore gets
     * null either when nothing is active or when DBManager finds no match, and cannot tell which
     * from the result.
     */
    public static HandicappedEntity findById(Context context, String surveyId) {
        ActiveInfoEntity activeInfoEntity = ConfigManager.getActiveInfoEntity(context);
        if (activeInfoEntity != null) {
            // The extra META_INQU_ID condition keeps out a row that has the same survey id but
            // belongs to another questionnaire.
            Selector selector = Selector.from(HandicappedEntity.class)
                    .where(COLUMN_NAME_HANDICAPPED_ENTITY_DIS_SURVEY_ID, "=", surveyId)
                    .and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=",
                            activeInfoEntity.getINQU_ID());
            // getEntityBySelector's result is cast to HandicappedEntity; the selector is built
            // from this class, so the row maps to this type.
            return (HandicappedEntity) DBManager.getInstance(context)
                    .getEntityBySelector(selector);
        } else {
            return null;
        }
    }

    /**
     * Returns the records of the active questionnaire whose SURVEY_STATUS equals status, or null
     * when no active info entity exists. Callers must check for null before iterating.
     */
    public static List<HandicappedEntity> findByStatus(Context context, String status) {
        ActiveInfoEntity activeInfoEntity = ConfigManager.getActiveInfoEntity(context);
        if (activeInfoEntity != null) {
            // Status and questionnaire are both plain equality tests, so a status such as
            // STATUS_SUBMITTED_ONE ("1") never matches rows stored as STATUS_SUBMITTED_TWO ("2").
            Selector selector = Selector.from(HandicappedEntity.class)
                    .where(COLUMN_NAME_HANDICAPPED_ENTITY_STATUS, "=", status)
                    .and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=",
                            activeInfoEntity.getINQU_ID());
            return DBManager.getInstance(context).getEntitiesBySelector(selector);
        } else {
            return null;
        }
    }

    /**
     * Lists every record of the active questionnaire, whatever its status. It returns null, not a
     * list, when there is no active info entity.
     */
    public static List<HandicappedEntity> findAll(Context context) {
        ActiveInfoEntity activeInfoEntity = ConfigManager.getActiveInfoEntity(context);
        if (activeInfoEntity != null) {
            Selector selector = Selector.from(HandicappedEntity.class)
                    .where(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=",
                            activeInfoEntity.getINQU_ID());
            return DBManager.getInstance(context).getEntitiesBySelector(selector);
        } else {
            return null;
        }
    }

    /**
     * Deletes the row that findById would return: same survey id and active questionnaire id. When
     * there is no active info entity the call does nothing and reports nothing, so the caller
     * cannot tell that no delete was attempted.
     */
    public static void deleteById(Context context, String surveyId) {
        ActiveInfoEntity activeInfoEntity = ConfigManager.getActiveInfoEntity(context);
        if (activeInfoEntity != null) {
            // WhereBuilder.b starts the condition with the survey id and then ANDs in the
            // questionnaire id, mirroring the Selector in findById. Rows with the same survey id
            // under another questionnaire are not deleted.
            DBManager.getInstance(context).deleteByBuilder(HandicappedEntity.class,
                    WhereBuilder
                            .b(COLUMN_NAME_HANDICAPPED_ENTITY_DIS_SURVEY_ID, "=", surveyId)
                            .and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=",
                                    activeInfoEntity.getINQU_ID()));
        }
    }

    /*
     * BEGIN getters/setters
     * */

    @Transient
    public String LOSS_VISIT_REASON;

    public String getLOSS_VISIT_REASON() {
        return LOSS_VISIT_REASON;
    }

    public void setLOSS_VISIT_REASON(String LOSS_VISIT_REASON) {
        this.LOSS_VISIT_REASON = LOSS_VISIT_REASON;
    }


    /**
     * The accessors from here to the end read and write single public fields with no checks or
     * conversion. Any normalization a caller relies on must happen elsewhere, as it does only for
     * KEEP_PARAMS_TWO.
     */
    public String getR36_NEED_SERVICE() {
        return R36_NEED_SERVICE;
    }

    public void setR36_NEED_SERVICE(String r36_NEED_SERVICE) {
        R36_NEED_SERVICE = r36_NEED_SERVICE;
    }

    public String getR31_SUFFER_DISEASE() {
        return R31_SUFFER_DISEASE;
    }

    public void setR31_SUFFER_DISEASE(String r31_SUFFER_DISEASE) {
        R31_SUFFER_DISEASE = r31_SUFFER_DISEASE;
    }

    public String getR21_JOB_POOL_HELP() {
        return R21_JOB_POOL_HELP;
    }

    public void setR21_JOB_POOL_HELP(String r21_JOB_POOL_HELP) {
        R21_JOB_POOL_HELP = r21_JOB_POOL_HELP;
    }

    public String getR32_RECOVER_REQUIRE() {
        return R32_RECOVER_REQUIRE;
    }

    public void setR32_RECOVER_REQUIRE(String r32_RECOVER_REQUIRE) {
        R32_RECOVER_REQUIRE = r32_RECOVER_REQUIRE;
    }

    public String getR31_DOCTOR_SERVICE() {
        return R31_DOCTOR_SERVICE;
    }

    public void setR31_DOCTOR_SERVICE(String r31_DOCTOR_SERVICE) {
        R31_DOCTOR_SERVICE = r31_DOCTOR_SERVICE;
    }

    public String getR22_JOB_REQUIRE() {
        return R22_JOB_REQUIRE;
    }

    public void setR22_JOB_REQUIRE(String r22_JOB_REQUIRE) {
        R22_JOB_REQUIRE = r22_JOB_REQUIRE;
    }

    public String getDIS_SORT() {
        return DIS_SORT;
    }

    public void setDIS_SORT(String DIS_SORT) {
        this.DIS_SORT = DIS_SORT;
    }

    public String getR8_NONAG_INCOME_STATUS() {
        return R8_NONAG_INCOME_STATUS;
    }

    public void setR8_NONAG_INCOME_STATUS(String r8_NONAG_INCOME_STATUS) {
        R8_NONAG_INCOME_STATUS = r8_NONAG_INCOME_STATUS;
    }

    public String getR33_NO_TREAT_REASON() {
        return R33_NO_TREAT_REASON;
    }

    public void setR33_NO_TREAT_REASON(String r33_NO_TREAT_REASON) {
        R33_NO_TREAT_REASON = r33_NO_TREAT_REASON;
    }

    public String getR34_NBARRIES_CHANG_REQ() {
        return R34_NBARRIES_CHANG_REQ;
    }

    public void setR34_NBARRIES_CHANG_REQ(String r34_NBARRIES_CHANG_REQ) {
        R34_NBARRIES_CHANG_REQ = r34_NBARRIES_CHANG_REQ;
    }

    public String getR23_SOCIAL_INSUR() {
        return R23_SOCIAL_INSUR;
    }

    public void setR23_SOCIAL_INSUR(String r23_SOCIAL_INSUR) {
        R23_SOCIAL_INSUR = r23_SOCIAL_INSUR;
    }

    public String getR16_EDU_REQUIRE() {
        return R16_EDU_REQUIRE;
    }

    public void setR16_EDU_REQUIRE(String r16_EDU_REQUIRE) {
        R16_EDU_REQUIRE = r16_EDU_REQUIRE;
    }

    public String getR18_NONAG_JOB() {
        return R18_NONAG_JOB;
    }

    public void setR18_NONAG_JOB(String r18_NONAG_JOB) {
        R18_NONAG_JOB = r18_NONAG_JOB;
    }

    public String getR20_NOJOB_INC() {
        return R20_NOJOB_INC;
    }

    public void setR20_NOJOB_INC(String r20_NOJOB_INC) {
        R20_NOJOB_INC = r20_NOJOB_INC;
    }

    public String getR9_NONAG_HOUSE_STATUS() {
        return R9_NONAG_HOUSE_STATUS;
    }

    public void setR9_NONAG_HOUSE_STATUS(String r9_NONAG_HOUSE_STATUS) {
        R9_NONAG_HOUSE_STATUS = r9_NONAG_HOUSE_STATUS;
    }

    public String getREPORT_MAN() {
        return REPORT_MAN;
    }

    public void setREPORT_MAN(String REPORT_MAN) {
        this.REPORT_MAN = REPORT_MAN;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    public String getR10_AG_INCOME_STATUS() {
        return R10_AG_INCOME_STATUS;
    }

    public void setR10_AG_INCOME_STATUS(String r10_AG_INCOME_STATUS) {
        R10_AG_INCOME_STATUS = r10_AG_INCOME_STATUS;
    }

    public String getR4_MR_STATUS() {
        return R4_MR_STATUS;
    }

    public void setR4_MR_STATUS(String r4_MR_STATUS) {
        R4_MR_STATUS = r4_MR_STATUS;
    }

    public String getR13_READ_STATUS() {
        return R13_READ_STATUS;
    }

    public void setR13_READ_STATUS(String r13_READ_STATUS) {
        R13_READ_STATUS = r13_READ_STATUS;
    }

    public String getIS_LOWINCOME() {
        return IS_LOWINCOME;
    }

    public void setIS_LOWINCOME(String IS_LOWINCOME) {
        this.IS_LOWINCOME = IS_LOWINCOME;
    }

    public String getR28_WELFARE_SUB() {
        return R28_WELFARE_SUB;
    }

    public void setR28_WELFARE_SUB(String r28_WELFARE_SUB) {
        R28_WELFARE_SUB = r28_WELFARE_SUB;
    }

    public String getR17_DIS_JOB() {
        return R17_DIS_JOB;
    }

    public void setR17_DIS_JOB(String r17_DIS_JOB) {
        R17_DIS_JOB = r17_DIS_JOB;
    }

    public String getR26_MEDICAL_INSUR() {
        return R26_MEDICAL_INSUR;
    }

    public void setR26_MEDICAL_INSUR(String r26_MEDICAL_INSUR) {
        R26_MEDICAL_INSUR = r26_MEDICAL_INSUR;
    }

    public String getIS_EDUCATION() {
        return IS_EDUCATION;
    }

    public void setIS_EDUCATION(String IS_EDUCATION) {
        this.IS_EDUCATION = IS_EDUCATION;
    }

    public String getIS_FILECREATE() {
        return IS_FILECREATE;
    }

    public void setIS_FILECREATE(String IS_FILECREATE) {
        this.IS_FILECREATE = IS_FILECREATE;
    }

    public String getR32_HAS_TREAT() {
        return R32_HAS_TREAT;
    }

    public void setR32_HAS_TREAT(String r32_HAS_TREAT) {
        R32_HAS_TREAT = r32_HAS_TREAT;
    }

    public String getR35_PATICIPATE_SPORT() {
        return R35_PATICIPATE_SPORT;
    }

    public void setR35_PATICIPATE_SPORT(String r35_PATICIPATE_SPORT) {
        R35_PATICIPATE_SPORT = r35_PATICIPATE_SPORT;
    }

    public String getR6_KP_TEL() {
        return R6_KP_TEL;
    }

    public void setR6_KP_TEL(String r6_KP_TEL) {
        R6_KP_TEL = r6_KP_TEL;
    }

    public String getFILL_MAN() {
        return FILL_MAN;
    }

    public void setFILL_MAN(String FILL_MAN) {
        this.FILL_MAN = FILL_MAN;
    }

    public String getR17_JOB_STATUS() {
        return R17_JOB_STATUS;
    }

    public void setR17_JOB_STATUS(String r17_JOB_STATUS) {
        R17_JOB_STATUS = r17_JOB_STATUS;
    }

    public String getR15_STUDY_SSCHOOL() {
        return R15_STUDY_SSCHOOL;
    }

    public void setR15_STUDY_SSCHOOL(String r15_STUDY_SSCHOOL) {
        R15_STUDY_SSCHOOL = r15_STUDY_SSCHOOL;
    }

    public String getR35_NO_RECOV_REASON() {
        return R35_NO_RECOV_REASON;
    }

    public void setR35_NO_RECOV_REASON(String r35_NO_RECOV_REASON) {
        R35_NO_RECOV_REASON = r35_NO_RECOV_REASON;
    }

    public String getR24_ENDOW_INSUR() {
        return R24_ENDOW_INSUR;
    }

    public void setR24_ENDOW_INSUR(String r24_ENDOW_INSUR) {
        R24_ENDOW_INSUR = r24_ENDOW_INSUR;
    }

    public String getSIGN_PHOTO() {
        return SIGN_PHOTO;
    }

    public void setSIGN_PHOTO(String SIGN_PHOTO) {
        this.SIGN_PHOTO = SIGN_PHOTO;
    }

    public String getSURVEY_NAME() {
        return SURVEY_NAME;
    }

    public void setSURVEY_NAME(String SURVEY_NAME) {
        this.SURVEY_NAME = SURVEY_NAME;
    }

    public String getR34_USE_SERVICE() {
        return R34_USE_SERVICE;
    }

    public void setR34_USE_SERVICE(String r34_USE_SERVICE) {
        R34_USE_SERVICE = r34_USE_SERVICE;
    }

    public String getCRET_NO() {
        return CRET_NO;
    }

    public void setCRET_NO(String cRET_NO) {
        CRET_NO = cRET_NO;
    }

    public String getR19_AG_JOB() {
        return R19_AG_JOB;
    }

    public void setR19_AG_JOB(String r19_AG_JOB) {
        R19_AG_JOB = r19_AG_JOB;
    }

    public String getR25_ENDOW_SUBS() {
        return R25_ENDOW_SUBS;
    }

    public void setR25_ENDOW_SUBS(String r25_ENDOW_SUBS) {
        R25_ENDOW_SUBS = r25_ENDOW_SUBS;
    }

    public String getMU_DIS_SORT() {
        return MU_DIS_SORT;
    }

    public void setMU_DIS_SORT(String MU_DIS_SORT) {
        this.MU_DIS_SORT = MU_DIS_SORT;
    }

    public String getR30_SUPPORT_REQUIRE() {
        return R30_SUPPORT_REQUIRE;
    }

    public void setR30_SUPPORT_REQUIRE(String r30_SUPPORT_REQUIRE) {
        R30_SUPPORT_REQUIRE = r30_SUPPORT_REQUIRE;
    }

    public String getR29_SUPPORT_SERVICE() {
        return R29_SUPPORT_SERVICE;
    }

    public void setR29_SUPPORT_SERVICE(String r29_SUPPORT_SERVICE) {
        R29_SUPPORT_SERVICE = r29_SUPPORT_SERVICE;
    }

    public String getR15_NO_SCHOOL_REASON() {
        return R15_NO_SCHOOL_REASON;
    }

    public void setR15_NO_SCHOOL_REASON(String r15_NO_SCHOOL_REASON) {
        R15_NO_SCHOOL_REASON = r15_NO_SCHOOL_REASON;
    }

    public String getR33_NBARRIES_CHANG() {
        return R33_NBARRIES_CHANG;
    }

    public void setR33_NBARRIES_CHANG(String r33_NBARRIES_CHANG) {
        R33_NBARRIES_CHANG = r33_NBARRIES_CHANG;
    }

    public String getR6_KP_MOBILE() {
        return R6_KP_MOBILE;
    }

    public void setR6_KP_MOBILE(String r6_KP_MOBILE) {
        R6_KP_MOBILE = r6_KP_MOBILE;
    }

    public String getR36_NPATICIPATE_REASON() {
        return R36_NPATICIPATE_REASON;
    }

    public void setR36_NPATICIPATE_REASON(String r36_NPATICIPATE_REASON) {
        R36_NPATICIPATE_REASON = r36_NPATICIPATE_REASON;
    }

    public String getMU_LIM_LEVEL() {
        return MU_LIM_LEVEL;
    }

    public void setMU_LIM_LEVEL(String MU_LIM_LEVEL) {
        this.MU_LIM_LEVEL = MU_LIM_LEVEL;
    }

    public String getR27_MEDICAL_SUBS() {
        return R27_MEDICAL_SUBS;
    }

    public void setR27_MEDICAL_SUBS(String r27_MEDICAL_SUBS) {
        R27_MEDICAL_SUBS = r27_MEDICAL_SUBS;
    }

    public String getR28_WELFARE_STATUS() {
        return R28_WELFARE_STATUS;
    }

    public void setR28_WELFARE_STATUS(String r28_WELFARE_STATUS) {
        R28_WELFARE_STATUS = r28_WELFARE_STATUS;
    }

    public String getR15_STUDY_CSCHOOL() {
        return R15_STUDY_CSCHOOL;
    }

    public void setR15_STUDY_CSCHOOL(String r15_STUDY_CSCHOOL) {
        R15_STUDY_CSCHOOL = r15_STUDY_CSCHOOL;
    }

    public String getR14_EDU_STATUS() {
        return R14_EDU_STATUS;
    }

    public void setR14_EDU_STATUS(String r14_EDU_STATUS) {
        R14_EDU_STATUS = r14_EDU_STATUS;
    }

    public String getR21_NOJOB_REASON() {
        return R21_NOJOB_REASON;
    }

    public void setR21_NOJOB_REASON(String r21_NOJOB_REASON) {
        R21_NOJOB_REASON = r21_NOJOB_REASON;
    }

    public String getR10_POOL_RECD() {
        return R10_POOL_RECD;
    }

    public void setR10_POOL_RECD(String r10_POOL_RECD) {
        R10_POOL_RECD = r10_POOL_RECD;
    }

    public String getR12_AG_HOUSE_STATUS() {
        return R12_AG_HOUSE_STATUS;
    }

    public void setR12_AG_HOUSE_STATUS(String r12_AG_HOUSE_STATUS) {
        R12_AG_HOUSE_STATUS = r12_AG_HOUSE_STATUS;
    }

    public String getR3_HJ_SORT() {
        return R3_HJ_SORT;
    }

    public void setR3_HJ_SORT(String r3_HJ_SORT) {
        R3_HJ_SORT = r3_HJ_SORT;
    }

    public String getR7_LIVE_STATUS() {
        return R7_LIVE_STATUS;
    }

    public void setR7_LIVE_STATUS(String r7_LIVE_STATUS) {
        R7_LIVE_STATUS = r7_LIVE_STATUS;
    }

    public String getR31_RECOVER_SERVICE() {
        return R31_RECOVER_SERVICE;
    }

    public void setR31_RECOVER_SERVICE(String r31_RECOVER_SERVICE) {
        R31_RECOVER_SERVICE = r31_RECOVER_SERVICE;
    }

    public String getFILL_TEL() {
        return FILL_TEL;
    }

    public void setFILL_TEL(String FILL_TEL) {
        this.FILL_TEL = FILL_TEL;
    }

    public String getDIS_LEVEL() {
        return DIS_LEVEL;
    }

    public void setDIS_LEVEL(String DIS_LEVEL) {
        this.DIS_LEVEL = DIS_LEVEL;
    }

    public String getR5_KP_NAME() {
        return R5_KP_NAME;
    }

    public void setR5_KP_NAME(String r5_KP_NAME) {
        R5_KP_NAME = r5_KP_NAME;
    }

    public String getR11_AG_POOR() {
        return R11_AG_POOR;
    }

    public void setR11_AG_POOR(String r11_AG_POOR) {
        R11_AG_POOR = r11_AG_POOR;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getSUB_DIS_NAME() {
        return SUB_DIS_NAME;
    }

    public void setSUB_DIS_NAME(String SUB_DIS_NAME) {
        this.SUB_DIS_NAME = SUB_DIS_NAME;
    }

    public String getSUB_DIS_NO() {
        return SUB_DIS_NO;
    }

    public void setSUB_DIS_NO(String SUB_DIS_NO) {
        this.SUB_DIS_NO = SUB_DIS_NO;
    }

    /*
    * END getters/setters
    * */

}
