/*
 * Holds one survey question both as an xUtils row of t_handicapped_question and as an in-memory
 * tree node, and wraps DBManager to save and delete such rows. Each structured list (show
 * conditions, disabled metas, next questions, sub-questions) sits beside a String @Column such as
 * BUS_SHOW_CONDITION_STR. Only the String forms carry @Column, and nothing in this class converts
 * between a list and its string. A child links to its parent by copying the parent's META_NUM and
 * META_NAME into PARENT_META_NUM and PARENT_META_NAME, and it inherits the parent's DIS_SURVEY_ID,
 * so the survey-wide delete reaches it too.
 */
package com.seltero.clt.db.db_module;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.BUSEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.DisableMetaEntity;
import com.seltero.clt.entity.HandicappedNextEntity;
import com.seltero.clt.utils.Utils;

import java.io.Serializable;
import java.util.List;

@Table(name = "t_handicapped_question")
public class HandicappedQuestionEntity implements Serializable {
    /**
     * Pinned explicitly so Java serialization does not derive a new id whenever fields change;
     * altering it makes instances serialized earlier unreadable.
     */
    public static final long serialVersionUID = -6465237897027410019L;

    /**
     * These field-type markers are plain statics, not final constants, so initByParentEntity
     * writes whatever META_FIELD_TYPE_EDIT_TEXT holds at the moment it is called.
     */
    public static String META_FIELD_TYPE_RADIO_BTN = "radiobutton";
    public static String META_FIELD_TYPE_CHECK_BOX = "checkbox";
    public static String META_FIELD_TYPE_EDIT_TEXT = "";
    public static String META_FIELD_TYPE_MULTI_TEXT = "";
    /**
     * Fallback that getMETA_VALUE writes into META_VALUE whenever Utils.isValidString rejects the
     * stored answer.
     */
    public static String META_VALUE_ID_DEFAULT_VALUE = "";

    /**
     * Fixed question keys whose values equal their constant names; changing a string changes the
     * key itself, not just the Java identifier.
     */
    public static final String R15_STUDY_SSCHOOL = "R15_STUDY_SSCHOOL";
    public static final String R15_STUDY_CSCHOOL = "R15_STUDY_CSCHOOL";
    public static final String R17_JOB_STATUS = "R17_JOB_STATUS";
    public static final String R28_WELFARE_STATUS = "R28_WELFARE_STATUS";
    public static final String R6_KP_TEL = "R6_KP_TEL";
    public static final String R6_KP_MOBILE = "R6_KP_MOBILE";
    public static final String R27_MEDICAL_SUBS = "R27_MEDICAL_SUBS";

    /**
     * These are the two values META_NOT_NULL takes, and getMETA_NOT_NULL reports CAN_NOT_NULL when
     * the stored flag is rejected.
     */
    public static final String CAN_NOT_NULL = "1";//必选
    public static final String CAN_NULL = "0";//可选

    public final static String COLUMN_NAME_QUESTION_ENTITY_META_NUM = "META_NUM";
    public final static String COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID = "META_INQU_ID";
    public final static String COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID = "DIS_SURVEY_ID";

    @Id
    public int id;

    public void setId(int id) {
        this.id = id;
    }

    @Column
    public String BUS_SHOW_CONDITION_STR;//当前题作为子题时 这就是子题的显示条件

    public String getBUS_SHOW_CONDITION_STR() {
        return BUS_SHOW_CONDITION_STR;
    }

    public void setBUS_SHOW_CONDITION_STR(String BUS_SHOW_CONDITION_STR) {
        this.BUS_SHOW_CONDITION_STR = BUS_SHOW_CONDITION_STR;
    }

    public List<BUSEntity> BUS_SHOW_CONDITION;//当前题作为子题时 这就是子题的显示条件

    public List<BUSEntity> getBUS_SHOW_CONDITION() {
        return BUS_SHOW_CONDITION;
    }

    public void setBUS_SHOW_CONDITION(List<BUSEntity> BUS_SHOW_CONDITION) {
        this.BUS_SHOW_CONDITION = BUS_SHOW_CONDITION;
    }

    /**
     * Declared column paired with the SUB_META_FIELD list; neither init factory copies it.
     */
    @Column
    public String SUB_META_FIELD_STR;//子题

    public String getSUB_META_FIELD_STR() {
        return SUB_META_FIELD_STR;
    }

    public void setSUB_META_FIELD_STR(String SUB_META_FIELD_STR) {
        this.SUB_META_FIELD_STR = SUB_META_FIELD_STR;
    }

    @Column
    public String META_VALUE_MANDATORY;//meta_value的问题要确保它不为空字符串

    public String getMETA_VALUE_MANDATORY() {
        return META_VALUE_MANDATORY;
    }

    public void setMETA_VALUE_MANDATORY(String META_VALUE_MANDATORY) {
        this.META_VALUE_MANDATORY = META_VALUE_MANDATORY;
    }

    /**
     * 保留字段
     */
    // 第一个保留字段  第一结果未填时提示文字
    @Column
    public String KEEP_PARAMS_ONE;

    public String getKEEP_PARAMS_ONE() {
        return KEEP_PARAMS_ONE;
    }

    public void setKEEP_PARAMS_ONE(String KEEP_PARAMS_ONE) {
        this.KEEP_PARAMS_ONE = KEEP_PARAMS_ONE;
    }


    // 第二个保留字段  第二结果未填时显示的提示文字
    @Column
    public String KEEP_PARAMS_TWO;

    public String getKEEP_PARAMS_TWO() {
        return KEEP_PARAMS_TWO;
    }

    public void setKEEP_PARAMS_TWO(String KEEP_PARAMS_TWO) {
        this.KEEP_PARAMS_TWO = KEEP_PARAMS_TWO;
    }


    //最后一道题是否隐藏
    @Column
    public boolean isLastHide;

    public boolean getIsLastHide() {
        return isLastHide;
    }

    public void setIsLastHide(boolean isLastHide) {
        this.isLastHide = isLastHide;
    }

    @Column
    public String controllerId;//父题id

    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    @Column
    public boolean isEditHideStatus;//父题对子题是否有影响，是否需要判断答案

    public boolean isEditHideStatus() {
        return isEditHideStatus;
    }

    public void setIsEditHideStatus(boolean isEditHideStatus) {
        this.isEditHideStatus = isEditHideStatus;
    }

    @Column
    public boolean isAddedByUser;

    public boolean isAddedByUser() {
        return isAddedByUser;
    }

    public void setIsAddedByUser(boolean isAddedByUser) {
        this.isAddedByUser = isAddedByUser;
    }

    /**
     * Declared column paired with the DISABLED_META list below; neither factory copies either
     * form.
     */
    @Column
    public String DISABLED_META_STR;

    public String getDISABLED_META_STR() {
        return DISABLED_META_STR;
    }

    public void setDISABLED_META_STR(String DISABLED_META_STR) {
        this.DISABLED_META_STR = DISABLED_META_STR;
    }

    public List<DisableMetaEntity> DISABLED_META;

    public List<DisableMetaEntity> getDISABLED_META() {
        return DISABLED_META;
    }

    public void setDISABLED_META(List<DisableMetaEntity> DISABLED_META) {
        this.DISABLED_META = DISABLED_META;
    }

    @Column
    public String META_CAN_EDIT;//只有问题为可编辑状态才有  如他人病症-父亲病症-疾病名称   "1"：可编辑   “0”："不可编辑，主要有个人身份证号

    public String getMETA_CAN_EDIT() {
        return META_CAN_EDIT;
    }

    public void setMETA_CAN_EDIT(String META_CAN_EDIT) {
        this.META_CAN_EDIT = META_CAN_EDIT;
    }

    @Column
    public String META_NOT_NULL;//是否必填


    /**
     * Returns the stored flag only when Utils.isValidString accepts it; otherwise it reports
     * CAN_NOT_NULL ("1") without touching the field, so a rejected value counts as mandatory.
     */
    public String getMETA_NOT_NULL() {
        return Utils.isValidString(META_NOT_NULL) ? META_NOT_NULL : CAN_NOT_NULL;
    }

    public void setMETA_NOT_NULL(String META_NOT_NULL) {
        this.META_NOT_NULL = META_NOT_NULL;
    }

    @Column
    public String META_GR_TYPE_NAME;//一个分组大类对应多个metaGR小类

    public String getMETA_GR_TYPE_NAME() {
        return META_GR_TYPE_NAME;
    }

    public void setMETA_GR_TYPE_NAME(String META_GR_TYPE_NAME) {
        this.META_GR_TYPE_NAME = META_GR_TYPE_NAME;
    }

    @Column
    public String META_DEFAULT_STR;//当前题目如果有默认结果，那存储无格式字符串

    public String getMETA_DEFAULT_STR() {
        return META_DEFAULT_STR;
    }

    public void setMETA_DEFAULT_STR(String META_DEFAULT_STR) {
        this.META_DEFAULT_STR = META_DEFAULT_STR;
    }

    /**
     * Question key in column META_NUM; deleteLastbefore filters on it, and initByParentEntity
     * copies the parent's value into the child's PARENT_META_NUM.
     */
    @Column(column = COLUMN_NAME_QUESTION_ENTITY_META_NUM)
    public String META_NUM;
    @Column
    public String META_FIELD_TYPE;
    @Column
    public String META_NAME;
    /**
     * Copied by initByExist but left at 0 by initByParentEntity, so new children sort by that
     * default.
     */
    @Column
    public int META_SORT_ORDER;
    @Column
    public String META_TYPE;
    @Column
    public String META_VALUE;//存储当前问题用户的选择结果   如Male/Female  ID等
    public List<ChoiceEntity> META_DEFAULT;  //当前题目可以选择的结果

    /**
     * Carried over by both factories, so a copy or a child keeps the same META_GR_ID as its
     * source.
     */
    @Column
    @NoAutoIncrement
    public String META_GR_ID;

    @Column
    public String PARENT_META_NAME;//当前题的父亲问题的名字

    @Column
    public String META_FIELD_MAX_LEN;//最大长度

    public String getMETA_FIELD_MAX_LEN() {
        return META_FIELD_MAX_LEN;
    }

    public void setMETA_FIELD_MAX_LEN(String META_FIELD_MAX_LEN) {
        this.META_FIELD_MAX_LEN = META_FIELD_MAX_LEN;
    }


    /**
     * Carried over by both factories along with META_GR_ID and DIS_SURVEY_ID.
     */
    @Column(column = COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID)
    @NoAutoIncrement
    public String META_INQU_ID;

    /**
     * Survey key that deleteById and deleteLastbefore match on; both factories copy it, so derived
     * entities fall under the same deletes.
     */
    @Column(column = COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID)
    public String DIS_SURVEY_ID;

    public String getDIS_SURVEY_ID() {
        return DIS_SURVEY_ID;
    }

    public void setDIS_SURVEY_ID(String DIS_SURVEY_ID) {
        this.DIS_SURVEY_ID = DIS_SURVEY_ID;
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


    public List<HandicappedQuestionEntity> SUB_META_FIELD;//子问题
    @Column
    public String PARENT_META_NUM;//当前题的父亲问题编号

    public List<HandicappedQuestionEntity> getSUB_META_FIELD() {
        return SUB_META_FIELD;
    }

    public void setSUB_META_FIELD(List<HandicappedQuestionEntity> SUB_META_FIELD) {
        this.SUB_META_FIELD = SUB_META_FIELD;
    }

    public String getPARENT_META_NUM() {
        return PARENT_META_NUM;
    }

    public void setPARENT_META_NUM(String PARENT_META_NUM) {
        this.PARENT_META_NUM = PARENT_META_NUM;
    }

    @Column
    public String NEXT_META_STR;

    public String getNEXT_META_STR() {
        return NEXT_META_STR;
    }

    public void setNEXT_META_STR(String NEXT_META_STR) {
        this.NEXT_META_STR = NEXT_META_STR;
    }

    /**
     * Only NEXT_META_STR is declared as a column; initByExist copies that string but leaves this
     * list null.
     */
    public List<HandicappedNextEntity> NEXT_META; //在字典表中查找  并且题目的答案确定后   才会去判断是否有NEXT

    public List<HandicappedNextEntity> getNEXT_META() {
        return NEXT_META;
    }

    public void setNEXT_META(List<HandicappedNextEntity> NEXT_META) {
        this.NEXT_META = NEXT_META;
    }

    @Column
    public boolean isShouldHide; //是否需要隐藏

    public boolean isShouldHide() {
        return isShouldHide;
    }

    public void setIsShouldHide(boolean isShouldHide) {
        this.isShouldHide = isShouldHide;
    }

    @Column
    public boolean isAnswered; //当前题目是否已经回答过

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public String getPARENT_META_NAME() {
        return PARENT_META_NAME;
    }

    public void setPARENT_META_NAME(String PARENT_META_NAME) {
        this.PARENT_META_NAME = PARENT_META_NAME;
    }

    public String getMETA_FIELD_TYPE() {
        return META_FIELD_TYPE;
    }

    public void setMETA_FIELD_TYPE(String META_FIELD_TYPE) {
        this.META_FIELD_TYPE = META_FIELD_TYPE;
    }

    public String getMETA_NAME() {
        return META_NAME;
    }

    public void setMETA_NAME(String META_NAME) {
        this.META_NAME = META_NAME;
    }

    public int getMETA_SORT_ORDER() {
        return META_SORT_ORDER;
    }

    public void setMETA_SORT_ORDER(int META_SORT_ORDER) {
        this.META_SORT_ORDER = META_SORT_ORDER;
    }

    public String getMETA_TYPE() {
        return META_TYPE;
    }

    public void setMETA_TYPE(String META_TYPE) {
        this.META_TYPE = META_TYPE;
    }

    /**
     * Not a pure read: when Utils.isValidString rejects the stored answer, the field is
     * overwritten with META_VALUE_ID_DEFAULT_VALUE before returning, so a later save persists that
     * fallback rather than the earlier value.
     */
    public String getMETA_VALUE() {
        META_VALUE = Utils.isValidString(META_VALUE) ? META_VALUE : META_VALUE_ID_DEFAULT_VALUE;
        return META_VALUE;
    }

    public void setMETA_VALUE(String META_VALUE) {
        this.META_VALUE = META_VALUE;
    }

    public String getMETA_NUM() {
        return META_NUM;
    }

    public void setMETA_NUM(String META_NUM) {
        this.META_NUM = META_NUM;
    }

    /**
     * Builds a new child question under parentEntity. metaNUM and metaName name the child,
     * PARENT_META_NUM and PARENT_META_NAME point back at the parent, and META_TYPE is fixed to
     * "STRING". The group, inquiry, survey and type-name fields come from the parent, so a
     * deleteById on the parent's survey also removes the child. A null parent yields an empty
     * entity, with metaNUM and metaName ignored.
     */
    public static HandicappedQuestionEntity initByParentEntity(HandicappedQuestionEntity parentEntity, String metaNUM, String metaName){
        HandicappedQuestionEntity initializedQuestionEntity = new HandicappedQuestionEntity();
        if(parentEntity != null){
            initializedQuestionEntity.setMETA_NUM(metaNUM);
            initializedQuestionEntity.setMETA_NAME(metaName);
            initializedQuestionEntity.setMETA_FIELD_TYPE(HandicappedQuestionEntity.META_FIELD_TYPE_EDIT_TEXT);
            initializedQuestionEntity.setMETA_TYPE("STRING");
            initializedQuestionEntity.setPARENT_META_NUM(parentEntity.getMETA_NUM());
            initializedQuestionEntity.setPARENT_META_NAME(parentEntity.getMETA_NAME());
            // Set explicitly to the same values the boolean fields already default to, so the
            // child starts visible and unanswered.
            initializedQuestionEntity.setIsShouldHide(false);
            initializedQuestionEntity.setIsAnswered(false);
            initializedQuestionEntity.setMETA_GR_ID(parentEntity.getMETA_GR_ID());
            initializedQuestionEntity.setMETA_INQU_ID(parentEntity.getMETA_INQU_ID());
            initializedQuestionEntity.setDIS_SURVEY_ID(parentEntity.getDIS_SURVEY_ID());
            initializedQuestionEntity.setMETA_GR_TYPE_NAME(parentEntity.getMETA_GR_TYPE_NAME());
        }
        return  initializedQuestionEntity;
    }

    /**
     * Makes a partial copy for a new row: it copies 15 descriptive and linking fields, but not id,
     * META_VALUE, the list fields, or strings and flags such as META_NOT_NULL, META_CAN_EDIT,
     * controllerId and the KEEP_PARAMS pair. For example, a source whose META_VALUE is set and
     * whose isAnswered is true yields a copy with isAnswered true but META_VALUE null. A null
     * source yields an empty entity.
     */
    public static HandicappedQuestionEntity initByExist(HandicappedQuestionEntity questionEntity){
        HandicappedQuestionEntity initializedQuestionEntity = new HandicappedQuestionEntity();
        if(questionEntity != null){
            initializedQuestionEntity.setMETA_NUM(questionEntity.getMETA_NUM());
            initializedQuestionEntity.setMETA_NAME(questionEntity.getMETA_NAME());
            initializedQuestionEntity.setMETA_FIELD_TYPE(questionEntity.getMETA_FIELD_TYPE());
            initializedQuestionEntity.setMETA_TYPE(questionEntity.getMETA_TYPE());
            initializedQuestionEntity.setPARENT_META_NUM(questionEntity.getPARENT_META_NUM());
            initializedQuestionEntity.setMETA_DEFAULT_STR(questionEntity.getMETA_DEFAULT_STR());
            initializedQuestionEntity.setPARENT_META_NAME(questionEntity.getPARENT_META_NAME());
            initializedQuestionEntity.setIsShouldHide(questionEntity.isShouldHide());
            initializedQuestionEntity.setIsAnswered(questionEntity.isAnswered());
            initializedQuestionEntity.setMETA_GR_ID(questionEntity.getMETA_GR_ID());
            initializedQuestionEntity.setMETA_SORT_ORDER(questionEntity.getMETA_SORT_ORDER());
            initializedQuestionEntity.setMETA_INQU_ID(questionEntity.getMETA_INQU_ID());
            initializedQuestionEntity.setDIS_SURVEY_ID(questionEntity.getDIS_SURVEY_ID());
            initializedQuestionEntity.setNEXT_META_STR(questionEntity.getNEXT_META_STR());
            initializedQuestionEntity.setMETA_GR_TYPE_NAME(questionEntity.getMETA_GR_TYPE_NAME());
        }
        return initializedQuestionEntity;
    }

    /**
     * These static helpers all go through DBManager.getInstance(context) and add no checks of
     * their own, so null lists, entities or builders reach DBManager unchanged.
     */
    public static void deleteAll(Context context, List<HandicappedQuestionEntity> questionEntityList){
        DBManager.getInstance(context).deleteAll(questionEntityList);
    }

    public static void delete(Context context, WhereBuilder whereBuilder){
        DBManager.getInstance(context).deleteByBuilder(HandicappedQuestionEntity.class, whereBuilder);
    }

    public static void saveOrUpdateAll(Context context, List<HandicappedQuestionEntity> questionEntityList){
        DBManager.getInstance(context).saveOrUpdateAll(questionEntityList);
    }

    public static void deleteById(Context context,String DIS_SURVEY_ID) {
        DBManager.getInstance(context).deleteByBuilder(HandicappedQuestionEntity.class,
                WhereBuilder.b(HandicappedQuestionEntity.COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID, "=", DIS_SURVEY_ID));
    }

    /**
     * Runs two deletes on the AdditionalHandicappedEntity table, both limited to the given
     * DIS_SURVEY_ID: first rows whose META_NUM is "SUB_DIS_NAME", then rows whose META_NUM is
     * "SUB_DIS_NO". It reuses this class's column-name constants, so that table's columns must
     * carry the same names.
     */
    public static void deleteLastbefore(Context context,String DIS_SURVEY_ID) {
        DBManager.getInstance(context).deleteByBuilder(AdditionalHandicappedEntity.class,
                WhereBuilder.b(HandicappedQuestionEntity.COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID, "=", DIS_SURVEY_ID).
                        and(HandicappedQuestionEntity.COLUMN_NAME_QUESTION_ENTITY_META_NUM, "=","SUB_DIS_NAME"));

        DBManager.getInstance(context).deleteByBuilder(AdditionalHandicappedEntity.class,
                WhereBuilder.b(HandicappedQuestionEntity.COLUMN_NAME_QUESTION_ENTITY_DIS_SURVEY_ID, "=", DIS_SURVEY_ID).
                        and(HandicappedQuestionEntity.COLUMN_NAME_QUESTION_ENTITY_META_NUM, "=","SUB_DIS_NO"));
    }

    /**
     * Single-entity form of saveOrUpdateAll, delegated the same way.
     */
    public static void saveOrUpdate(Context context, HandicappedQuestionEntity questionEntity) {
        DBManager.getInstance(context).saveOrUpdate(questionEntity);
    }

}
