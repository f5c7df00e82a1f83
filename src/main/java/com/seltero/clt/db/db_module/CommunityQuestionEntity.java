/*
 * Maps one community-survey question to a row of the t_community_question table through xUtils DB
 * annotations, and also holds parsed list forms of its rule strings. Getters for META_VALUE and
 * META_NOT_NULL substitute defaults when Utils.isValidString rejects the stored text, and the
 * other accessors pass fields through unchanged. The boolean flags isAnswered and isShouldHide are
 * stored as columns next to the question data. The two static helpers hand a whole list to the
 * DBManager instance obtained for the given Context, so batch deletes and saves run through that
 * shared manager and not through this row.
 */
package com.seltero.clt.db.db_module;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.CommunityNextEntity;
import com.seltero.clt.entity.DisableMetaEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

/**
 * 社区调查问题表
 */
@Table(name = "t_community_question")
public class CommunityQuestionEntity {

    /**
     * Known values of META_FIELD_TYPE for single-choice and multi-choice questions; nothing in
     * this class checks META_FIELD_TYPE against them.
     */
    public static String META_FIELD_TYPE_RADIO_BTN = "radiobutton";
    public static String META_FIELD_TYPE_CHECK_BOX = "checkbox";
    /**
     * getMETA_VALUE writes this into META_VALUE when the stored value is rejected, so a rejected
     * value never reaches callers as null.
     */
    public static String META_VALUE_ID_DEFAULT_VALUE = "";//默认值是空字符串 不是null

    public static final String COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID = "META_INQU_ID";//表中字段的名称
    public static final String COLUMN_NAME_QUESTION_ENTITY_META_OUCODE = "META_OUCODE";//表中字段的名称

    @Id
    private int id;

    /**
     * Stored per row, so the answered state persists with the question across saves.
     */
    @Column
    private boolean isAnswered;//用于判断这个问题是否已经回答过了

    @Column(column = COLUMN_NAME_QUESTION_ENTITY_META_OUCODE)
    private String META_OUCODE;//机构编码,这一个大点的组，即字段归属

    @Column(column = COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID)
    @NoAutoIncrement
    private String META_INQU_ID;//调查ID(同一份表中的ID都相同)

    @Column
    @NoAutoIncrement
    private String META_GR_ID;//分组ID(同一组中的id都相同)

    @Column
    private String META_GR_TYPE_NAME;//hide分组名称(同一组中的值都相同)

    @Column
    private String META_FIELD_TYPE;//字段输入类型(如 text:文本框;radiobutton:单选;checkbox:复选)

    @Column
    private String META_NAME;//字段名称

    @Column
    private int META_SORT_ORDER;//排序

    @Column
    private String META_TYPE;//字段类型(如 varchar:字符;number:数值;date:日期;file:文件)

    /**
     * For multi-choice questions this column holds several values in one string, as the field
     * comment notes; callers must split it themselves.
     */
    @Column
    private String META_VALUE;//字段可选值(如[1,2,3,4])(返回的json数组er)  多选的时候是多个值 是做了转化的

    @Column
    private String META_NUM;//序列,与其他表共用

    /**
     * DISABLED_META_STR, NEXT_META_STR and META_DEFAULT_STR are the stored text forms of the rules
     * whose list forms are kept in the non-annotated fields further down.
     */
    @Column
    private String DISABLED_META_STR;//禁用的其他字段(如id:1,2)

    @Column
    private String NEXT_META_STR;//关联字段(如id:1,2,3;expr:'AG0001'='1')

    /**
     * Set by the linking-jump logic the field comment mentions. It is persisted, so a hidden state
     * survives reloading the row.
     */
    @Column
    private boolean isShouldHide;//这一项是否需要隐藏(用于有关联跳转逻辑的)

    @Column
    private String META_CAN_EDIT;//是否可编辑(是与否，不传或列表中没有则默认是)

    @Column
    private String META_DEFAULT_STR;//默认值

    @Column
    private String META_NOT_NULL;//是否必填   1 必填 0 不必填

    @Column
    private String META_FIELD_MAX_LEN;//填写框 输入的最大长度

    @Column//以下1项是预留参数字段
    private String META_VALUE_MANDATORY;

    @Column//以下1项是预留参数字段
    private String KEEP_PARAMS_ONE;

    //以下1项是预留参数字段
    @Column
    private String KEEP_PARAMS_TWO;

    private List<DisableMetaEntity> DISABLED_META;//在DISABLED_META_STR上做转化
    private List<CommunityNextEntity> NEXT_META;//在NEXT_META_STR上做转化
    private List<ChoiceEntity> META_DEFAULT;//在META_DEFAULT_STR上做转化

    public String getKEEP_PARAMS_ONE() {
        return KEEP_PARAMS_ONE;
    }

    public void setKEEP_PARAMS_ONE(String KEEP_PARAMS_ONE) {
        this.KEEP_PARAMS_ONE = KEEP_PARAMS_ONE;
    }

    public String getMETA_VALUE_MANDATORY() {
        return META_VALUE_MANDATORY;
    }

    public void setMETA_VALUE_MANDATORY(String META_VALUE_MANDATORY) {
        this.META_VALUE_MANDATORY = META_VALUE_MANDATORY;
    }

    public String getKEEP_PARAMS_TWO() {
        return KEEP_PARAMS_TWO;
    }

    public void setKEEP_PARAMS_TWO(String KEEP_PARAMS_TWO) {
        this.KEEP_PARAMS_TWO = KEEP_PARAMS_TWO;
    }

    public String getDISABLED_META_STR() {
        return DISABLED_META_STR;
    }

    public void setDISABLED_META_STR(String DISABLED_META_STR) {
        this.DISABLED_META_STR = DISABLED_META_STR;
    }

    public List<DisableMetaEntity> getDISABLED_META() {
        return DISABLED_META;
    }

    public void setDISABLED_META(List<DisableMetaEntity> DISABLED_META) {
        this.DISABLED_META = DISABLED_META;
    }

    public String getMETA_CAN_EDIT() {
        return META_CAN_EDIT;
    }

    public void setMETA_CAN_EDIT(String META_CAN_EDIT) {
        this.META_CAN_EDIT = META_CAN_EDIT;
    }

    public String getMETA_FIELD_MAX_LEN() {
        return META_FIELD_MAX_LEN;
    }

    public void setMETA_FIELD_MAX_LEN(String META_FIELD_MAX_LEN) {
        this.META_FIELD_MAX_LEN = META_FIELD_MAX_LEN;
    }

    /**
     * When Utils.isValidString rejects the stored value, "1" is returned, which the field comment
     * defines as required. The field itself is left unchanged. A stored "0" comes back as "0".
     */
    public String getMETA_NOT_NULL() {
        //默认是1
        return !Utils.isValidString(META_NOT_NULL) ? "1" : META_NOT_NULL;
    }

    public void setMETA_NOT_NULL(String META_NOT_NULL) {
        this.META_NOT_NULL = META_NOT_NULL;
    }

    public String getMETA_GR_TYPE_NAME() {
        return META_GR_TYPE_NAME;
    }

    public String getMETA_DEFAULT_STR() {
        return META_DEFAULT_STR;
    }

    public void setMETA_DEFAULT_STR(String META_DEFAULT_STR) {
        this.META_DEFAULT_STR = META_DEFAULT_STR;
    }

    public void setMETA_GR_TYPE_NAME(String META_GR_TYPE_NAME) {
        this.META_GR_TYPE_NAME = META_GR_TYPE_NAME;
    }

    public void setMETA_FIELD_TYPE(String META_FIELD_TYPE) {
        this.META_FIELD_TYPE = META_FIELD_TYPE;
    }

    public void setMETA_NAME(String META_NAME) {
        this.META_NAME = META_NAME;
    }

    public void setMETA_SORT_ORDER(int META_SORT_ORDER) {
        this.META_SORT_ORDER = META_SORT_ORDER;
    }

    public void setMETA_TYPE(String META_TYPE) {
        this.META_TYPE = META_TYPE;
    }

    public void setMETA_VALUE(String META_VALUE) {
        this.META_VALUE = META_VALUE;
    }

    public void setMETA_NUM(String META_NUM) {
        this.META_NUM = META_NUM;
    }

    public String getMETA_FIELD_TYPE() {
        return META_FIELD_TYPE;
    }

    public String getMETA_NAME() {
        return META_NAME;
    }

    public int getMETA_SORT_ORDER() {
        return META_SORT_ORDER;
    }

    public String getMETA_TYPE() {
        return META_TYPE;
    }

    /**
     * This getter writes to the field as well as reading it. After the first call on a rejected
     * value, META_VALUE holds META_VALUE_ID_DEFAULT_VALUE, and a later saveOrUpdateAll stores that
     * default in place of the original value.
     */
    public String getMETA_VALUE() {
        if (!Utils.isValidString(META_VALUE)) {
            META_VALUE = META_VALUE_ID_DEFAULT_VALUE;
        }
        return META_VALUE;
    }

    public String getMETA_NUM() {
        return META_NUM;
    }

    public String getMETA_OUCODE() {
        return META_OUCODE;
    }

    public void setMETA_OUCODE(String META_OUCODE) {
        this.META_OUCODE = META_OUCODE;
    }

    public String getMETA_INQU_ID() {
        return META_INQU_ID;
    }

    public void setMETA_INQU_ID(String META_INQU_ID) {
        this.META_INQU_ID = META_INQU_ID;
    }

    public String getMETA_GR_ID() {
        return META_GR_ID;
    }

    public void setMETA_GR_ID(String META_GR_ID) {
        this.META_GR_ID = META_GR_ID;
    }

    public List<ChoiceEntity> getMETA_DEFAULT() {
        return META_DEFAULT;
    }

    public void setMETA_DEFAULT(List<ChoiceEntity> META_DEFAULT) {
        this.META_DEFAULT = META_DEFAULT;
    }

    public String getNEXT_META_STR() {
        return NEXT_META_STR;
    }

    public void setNEXT_META_STR(String NEXT_META_STR) {
        this.NEXT_META_STR = NEXT_META_STR;
    }

    public List<CommunityNextEntity> getNEXT_META() {
        return NEXT_META;
    }

    public void setNEXT_META(List<CommunityNextEntity> NEXT_META) {
        this.NEXT_META = NEXT_META;
    }

    public boolean isShouldHide() {
        return isShouldHide;
    }

    /**
     * The setter names carry an extra "Is" prefix, while the getters are isShouldHide() and
     * isAnswered(); code that calls them by name must use these exact spellings.
     */
    public void setIsShouldHide(boolean shouldHide) {
        isShouldHide = shouldHide;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(boolean answered) {
        isAnswered = answered;
    }

    /**
     * 删除列表中的所有数据
     */
    public static void deleteAll(Context context, List<CommunityQuestionEntity> deleteByWhereList) {
        // Deletes the given rows through the DBManager instance for this Context; which rows match
        // depends on how DBManager identifies each entity.
        DBManager.getInstance(context).deleteAll(deleteByWhereList);
    }

    /**
     * 批量保存
     */
    public static void saveOrUpdateAll(Context context, List<CommunityQuestionEntity> saveOrUpdateAllList) {
        // Saves the list in one call through the same DBManager instance. Because getMETA_VALUE
        // may already have replaced META_VALUE, the stored value is whatever the field held at
        // this point.
        DBManager.getInstance(context).saveOrUpdateAll(saveOrUpdateAllList);
    }
}
