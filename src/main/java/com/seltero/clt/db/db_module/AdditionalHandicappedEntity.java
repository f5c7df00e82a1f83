/*
 * Maps one row of t_additional_handicapped, which stores the sub-category name and number recorded
 * for a question of a questionnaire within an activity. The static helpers reach the current
 * user's database through DBManager. Every read and delete is scoped to the survey id passed in
 * plus the activity id from ConfigManager.getActiveInfoEntity; when no active activity is
 * returned, the helpers return null or do nothing. equals and hashCode compare only activity id,
 * survey id and question number, so hash-based collections treat two rows with those three values
 * as one item whatever their sub-category.
 */
package com.seltero.clt.db.db_module;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.utils.ConfigManager;

import java.io.Serializable;
import java.util.List;

/**
 * 抽样残疾人的附加数据实体类
 */
@Table(name = "t_additional_handicapped")
public class AdditionalHandicappedEntity implements Serializable {

    /**
     * 主键ID自动增长
     */
    @Id
    private int id;

    /**
     * 活动的id
     */
    @Column(column = COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID)
    @NoAutoIncrement
    private String META_INQU_ID;

    /**
     * 调查问卷id
     */
    @Column(column = COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID)
    private String DIS_SURVEY_ID;

    /**
     * 问题编号
     */
    @Column(column = COLUMN_NAME_QUESTION_ENTITY_META_NUM)
    private String META_NUM;

    /**
     * 细类名称
     */
    @Column
    private String SUB_DIS_NAME;

    /**
     * 细类编号
     */
    @Column
    private String SUB_DIS_NO;

    /**
     * 大类名称和细类编号的综合信息
     * <p>
     * 视力残疾（III-1-1-2）
     */
    @Column(column = COLUMN_NAME_SUB_DIS_NAME_AND_SUB_DIS_NO)
    private String DIS_NAME_AND_SUB_DIS_NO;

    /**
     * 预留字段
     */
    @Column
    private String KEEP_PARAMS_ONE;

    /**
     * Like KEEP_PARAMS_ONE, these reserved columns are named after their fields, and no helper in
     * this class reads or writes them beyond the accessors.
     */
    @Column
    private String KEEP_PARAMS_TWO;

    @Column
    private String KEEP_PARAMS_THREE;

    @Column
    private String KEEP_PARAMS_FOUR;

    public String getKEEP_PARAMS_ONE() {
        return KEEP_PARAMS_ONE;
    }

    public void setKEEP_PARAMS_ONE(String KEEP_PARAMS_ONE) {
        this.KEEP_PARAMS_ONE = KEEP_PARAMS_ONE;
    }

    public String getKEEP_PARAMS_TWO() {
        return KEEP_PARAMS_TWO;
    }

    public void setKEEP_PARAMS_TWO(String KEEP_PARAMS_TWO) {
        this.KEEP_PARAMS_TWO = KEEP_PARAMS_TWO;
    }

    public String getKEEP_PARAMS_THREE() {
        return KEEP_PARAMS_THREE;
    }

    public void setKEEP_PARAMS_THREE(String KEEP_PARAMS_THREE) {
        this.KEEP_PARAMS_THREE = KEEP_PARAMS_THREE;
    }

    public String getKEEP_PARAMS_FOUR() {
        return KEEP_PARAMS_FOUR;
    }

    public void setKEEP_PARAMS_FOUR(String KEEP_PARAMS_FOUR) {
        this.KEEP_PARAMS_FOUR = KEEP_PARAMS_FOUR;
    }

    public void setSUB_DIS_NAME(String SUB_DIS_NAME) {
        this.SUB_DIS_NAME = SUB_DIS_NAME;
    }

    public void setSUB_DIS_NO(String SUB_DIS_NO) {
        this.SUB_DIS_NO = SUB_DIS_NO;
    }

    public String getSUB_DIS_NAME() {
        return SUB_DIS_NAME;
    }

    public String getSUB_DIS_NO() {
        return SUB_DIS_NO;
    }

    public String getMETA_INQU_ID() {
        return META_INQU_ID;
    }

    public void setMETA_INQU_ID(String META_INQU_ID) {
        this.META_INQU_ID = META_INQU_ID;
    }

    public String getDIS_SURVEY_ID() {
        return DIS_SURVEY_ID;
    }

    public void setDIS_SURVEY_ID(String DIS_SURVEY_ID) {
        this.DIS_SURVEY_ID = DIS_SURVEY_ID;
    }

    public String getMETA_NUM() {
        return META_NUM;
    }

    public void setMETA_NUM(String META_NUM) {
        this.META_NUM = META_NUM;
    }

    /**
     * Holds the combined major-category name and sub-category number, stored in column
     * DIS_NAME_AND_SUB_DIS_NO.
     */
    public String getDIS_NAME_AND_SUB_DIS_NO() {
        return DIS_NAME_AND_SUB_DIS_NO;
    }

    public void setDIS_NAME_AND_SUB_DIS_NO(String DIS_NAME_AND_SUB_DIS_NO) {
        this.DIS_NAME_AND_SUB_DIS_NO = DIS_NAME_AND_SUB_DIS_NO;
    }

    /**
     * column name
     */
    public static final String COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID = "META_INQU_ID";
    public static final String COLUMN_NAME_QUESTION_ENTITY_META_NUM = "META_NUM";
    public static final String COLUMN_NAME_SUB_DIS_NAME_AND_SUB_DIS_NO = "DIS_NAME_AND_SUB_DIS_NO";
    public static final String COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID = "DIS_SURVEY_ID";

    /**
     * A null list is skipped. Otherwise every entity is inserted or updated by its id in one
     * DBManager call, and any DbException is only printed.
     */
    public static void saveOrUpdateAll(Context context, List<AdditionalHandicappedEntity> entityList) {
        if (entityList != null) {
            DBManager.getInstance(context).saveOrUpdateAll(entityList);
        }
    }

    /**
     * 根据调查问卷id查询对应细类的信息
     *
     * @param disSurveyId
     * @return
     */
    public static AdditionalHandicappedEntity findById(Context context, String disSurveyId) {
        // Reads the currently active activity. Its INQU_ID becomes the META_INQU_ID filter, so
        // rows saved under another activity stay hidden.
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(context);
        if (entity != null) {
            // Despite the method name, this does not use the primary key: it takes the first row
            // whose survey id and activity id both match, or null if none does.
            Selector selector = Selector.from(AdditionalHandicappedEntity.class).where(COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID, "=", disSurveyId).and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=", entity.getINQU_ID());
            return DBManager.getInstance(context).getEntityBySelector(selector);
        }
        return null;
    }

    /**
     * 获取所有的细类的信息
     *
     * @param disSurveyId
     * @return
     */
    public static List<AdditionalHandicappedEntity> findAll(Context context, String disSurveyId) {
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(context);
        if (entity != null) {
            Selector selector = Selector.from(AdditionalHandicappedEntity.class).where(COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID, "=", disSurveyId).and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=", entity.getINQU_ID());
            // Returns null when no activity is active or when the query throws, so callers should
            // not assume they get a list.
            return DBManager.getInstance(context).getEntitiesBySelector(selector);
        }
        return null;
    }

    public static void deleteById(Context context, String disSurveyId) {
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(context);
        if (entity != null) {
            // Removes every row for this survey within the active activity, not just the row of
            // one question.
            DBManager.getInstance(context).deleteByBuilder(AdditionalHandicappedEntity.class, WhereBuilder.b(COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID, "=", disSurveyId).and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=", entity.getINQU_ID()));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdditionalHandicappedEntity that = (AdditionalHandicappedEntity) o;

        // Requires META_INQU_ID, DIS_SURVEY_ID and META_NUM on this object to be non-null, since
        // each is dereferenced. The database id and the sub-category fields take no part in the
        // comparison.
        if (!META_INQU_ID.equals(that.META_INQU_ID)) return false;
        if (!DIS_SURVEY_ID.equals(that.DIS_SURVEY_ID)) return false;
        return META_NUM.equals(that.META_NUM);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the multiply-by-31 scheme, so equal
        // objects get equal hash codes.
        int result = META_INQU_ID.hashCode();
        result = 31 * result + DIS_SURVEY_ID.hashCode();
        result = 31 * result + META_NUM.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints only the sub-category name and number, not the key fields.
        return "AdditionalHandicappedEntity{" +
                "SUB_DIS_NAME='" + SUB_DIS_NAME + '\'' +
                ", SUB_DIS_NO='" + SUB_DIS_NO + '\'' +
                '}';
    }
}
