/*
 * Maps rows of table t_surveymode through xUtils annotations and adds static helpers that read and
 * write those rows through DBManager. Each row is keyed only by SURVEY_WAY, and INQU_ID ties it to
 * an active info entity. findById and findAll read the active entity from ConfigManager and filter
 * by its INQU_ID, returning null when no entity is active. saveOrUpdateAll writes a whole list.
 * getAllSurveyModeEntity builds an unsaved placeholder entry.
 */
package com.seltero.clt.entity;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.seltero.clt.R;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.utils.ConfigManager;

import java.io.Serializable;
import java.util.List;

/**
 * 调查方式的类
 */

@Table(name = "t_surveymode")
public class SurveyModeEntity implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    public static final String COLUMN_SURVEY_WAY = "SURVEY_WAY";
    /**
     * INQU_ID is stored under this column name, and findById and findAll filter on it by this
     * name.
     */
    public static final String META_INQU_ID = "META_INQU_ID";

    /**
     * The key is not generated, so callers must set it before saving. Because the key excludes
     * INQU_ID, the table holds at most one row per SURVEY_WAY.
     */
    @Id(column = COLUMN_SURVEY_WAY)
    @NoAutoIncrement
    private String SURVEY_WAY;
    @Column
    private String KEEP_ONE_STR;
    @Column
    private String KEEP_TWO_STR;
    @Column
    private String IS_TAKE_PICTURE;
    @Column
    private String IS_SIGN_PHOTO;
    @Column
    private String SURVEY_WAY_NAME;
    @Column
    private String IS_FILL_FORM;
    @Column(column = META_INQU_ID)
    private String INQU_ID;

    public String getKEEP_ONE_STR() {
        return KEEP_ONE_STR;
    }

    public void setKEEP_ONE_STR(String KEEP_ONE_STR) {
        this.KEEP_ONE_STR = KEEP_ONE_STR;
    }

    public String getKEEP_TWO_STR() {
        return KEEP_TWO_STR;
    }

    public String getINQU_ID() {
        return INQU_ID;
    }

    public void setINQU_ID(String INQU_ID) {
        this.INQU_ID = INQU_ID;
    }

    public void setKEEP_TWO_STR(String KEEP_TWO_STR) {
        this.KEEP_TWO_STR = KEEP_TWO_STR;
    }

    public String getIS_TAKE_PICTURE() {
        return IS_TAKE_PICTURE;
    }

    public void setIS_TAKE_PICTURE(String IS_TAKE_PICTURE) {
        this.IS_TAKE_PICTURE = IS_TAKE_PICTURE;
    }

    public String getSURVEY_WAY() {
        return SURVEY_WAY;
    }

    public void setSURVEY_WAY(String SURVEY_WAY) {
        this.SURVEY_WAY = SURVEY_WAY;
    }

    public String getIS_SIGN_PHOTO() {
        return IS_SIGN_PHOTO;
    }

    public void setIS_SIGN_PHOTO(String IS_SIGN_PHOTO) {
        this.IS_SIGN_PHOTO = IS_SIGN_PHOTO;
    }

    public void setSURVEY_WAY_NAME(String SURVEY_WAY_NAME) {
        this.SURVEY_WAY_NAME = SURVEY_WAY_NAME;
    }


    public String getIS_FILL_FORM() {
        return IS_FILL_FORM;
    }

    public void setIS_FILL_FORM(String IS_FILL_FORM) {
        this.IS_FILL_FORM = IS_FILL_FORM;
    }

    /**
     * Equality depends only on SURVEY_WAY, so two objects with the same key but different names or
     * INQU_ID are equal. SURVEY_WAY must be non-null on this object, or the comparison throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SurveyModeEntity that = (SurveyModeEntity) o;

        return SURVEY_WAY.equals(that.SURVEY_WAY);
    }

    /**
     * Hashes the same single field that equals compares, so sets and maps agree with equals. A
     * null SURVEY_WAY also throws here.
     */
    @Override
    public int hashCode() {
        return SURVEY_WAY.hashCode();
    }

    /**
     * A null or empty list returns without touching the database.
     */
    public static void saveOrUpdateAll(Context context, List<SurveyModeEntity> surveyModeList){
        if (surveyModeList != null && !surveyModeList.isEmpty()) {
            DBManager.getInstance(context).saveOrUpdateAll(surveyModeList);
        }
    }

    /**
     * Matches on both SURVEY_WAY and the active INQU_ID. A row saved under another INQU_ID is not
     * found even if its key matches.
     */
    public static SurveyModeEntity findById(Context context, String surveyWay) {
        ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(context);
        if (activeEntity != null) {
            Log.e("surveyWay",surveyWay);
            Log.e("activeEntity",activeEntity.getINQU_ID());
            Selector selector = Selector.from(SurveyModeEntity.class).where(COLUMN_SURVEY_WAY, "=", surveyWay).
                    and(META_INQU_ID, "=", activeEntity.getINQU_ID());
            // The selector result comes back untyped and is cast to this class.
            return (SurveyModeEntity) DBManager.getInstance(context).getEntityBySelector(selector);
        } else {
            return null;
        }
    }

    /**
     * Returns null rather than an empty list when no active entity exists, so callers must check
     * for null.
     */
    public static List<SurveyModeEntity> findAll(Context context) {
        ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(context);
        if (activeEntity != null) {
            Selector selector = Selector.from(SurveyModeEntity.class).where(META_INQU_ID, "=", activeEntity.getINQU_ID());
            return DBManager.getInstance(context).getEntitiesBySelector(selector);
        } else {
            return null;
        }
    }

    /**
     * Builds an "all" choice with an empty SURVEY_WAY and a localized name. INQU_ID stays null,
     * and nothing is saved.
     */
    public static SurveyModeEntity getAllSurveyModeEntity (Context context) {
        SurveyModeEntity surveyModeEntity = new SurveyModeEntity();
        surveyModeEntity.setSURVEY_WAY_NAME(context.getString(R.string.all));
        surveyModeEntity.setSURVEY_WAY("");
        return surveyModeEntity;
    }

    public String getSURVEY_WAY_NAME() {
        return SURVEY_WAY_NAME;
    }
}
