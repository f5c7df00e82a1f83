/*
 * Maps one row of t_community: a community's code, name, survey status and bookkeeping flags for
 * an activity. The static finders and deleters go through DBManager and filter on the activity id
 * from ConfigManager.getActiveInfoEntity, combined with a code or status where one is given. They
 * return null or do nothing when no active activity is returned. CommunityCompare orders
 * communities by their code string. The two init methods build a partly filled entity from a
 * HandicappedEntity or a LookEntity by copying activity id, code and name. isChosen is transient,
 * so a selection made before reporting lives only on the in-memory object.
 */
package com.seltero.clt.db.db_module;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.Utils;

import java.util.Comparator;
import java.util.List;

/**
 * 小区信息
 */
@Table(name = "t_community")
public class CommunityEntity {
    /**
     * Values stored in isAnsweredCompletely. A new object starts at 0, which equals
     * IS_FINISHED_TYPE_NO.
     */
    public static final int IS_FINISHED_TYPE_YES = 1;//提交问卷状态为：已提交的
    public static final int IS_FINISHED_TYPE_NO = 0;//提交问卷状态为：未提交的
    /**
     * Status codes are strings because SURVEY_STATUS is a text column, so findByStatus needs the
     * exact text, such as "100".
     */
    public static final String COMMUNITY_STATUS_NOT_SURVEY = "0";//0: 待调查
    public static final String COMMUNITY_STATUS_ALREADY_SUBMIT_ONE = "1";//1: 已提交（顺序号处为0）
    public static final String COMMUNITY_STATUS_ALREADY_SUBMIT_TWO = "2";//2: 已提交（顺序号处为1）
    public static final String COMMUNITY_STATUS_NOT_SUBMIT_NEW = "100";//100:新三率需要上报的小区，但是还没上报（对应老版本的“待调查”）

    //小区编号
    @Id(column = COLUMN_NAME_COMMUNITY_ENTITY_OUCODE)
    @NoAutoIncrement
    private String OUCODE;

    //小区名称
    @Column(column = "OUNAME")
    private String OUNAME;

    //0: 待调查
    //1: 已调查，但是无需上报（顺序号处为0）
    //2: 已调查，但是无需上报（顺序号处为1）
    //100:新三率需要上报的小区，但是还没上报（对应老版本的待调查）
    @Column(column = COLUMN_NAME_COMMUNITY_ENTITY_STATUS)
    private String SURVEY_STATUS;

    //小区(附加)编号
    @Column(column = "COMMU_SURVEY_ID")
    private String COMMU_SURVEY_ID;

    /**
     * The field is named INQU_ID but its column is META_INQU_ID, so queries must use
     * COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID rather than the field name.
     */
    @Column(column = COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID)
    private String INQU_ID;

    @Column(column = "HAS_DOWNLOAD")
    private String HAS_DOWNLOAD;

    //调查表是不是被完整的记录了
    @Column
    private int isAnsweredCompletely;

    //该小区是不是被选中，只针对于上报的时候
    @Transient
    private boolean isChosen;

    @Column
    private String KEEP_PARAMS_ONE;

    @Column
    private String KEEP_PARAMS_TWO;

    public String getKEEP_PARAMS_TWO() {
        return KEEP_PARAMS_TWO;
    }

    public void setKEEP_PARAMS_TWO(String KEEP_PARAMS_TWO) {
        this.KEEP_PARAMS_TWO = KEEP_PARAMS_TWO;
    }

    public String getKEEP_PARAMS_ONE() {
        return KEEP_PARAMS_ONE;
    }

    public void setKEEP_PARAMS_ONE(String KEEP_PARAMS_ONE) {
        this.KEEP_PARAMS_ONE = KEEP_PARAMS_ONE;
    }

    public String getINQU_ID() {
        return INQU_ID;
    }

    public void setINQU_ID(String INQU_ID) {
        this.INQU_ID = INQU_ID;
    }

    public String getHAS_DOWNLOAD() {
        return HAS_DOWNLOAD;
    }

    public void setHAS_DOWNLOAD(String HAS_DOWNLOAD) {
        this.HAS_DOWNLOAD = HAS_DOWNLOAD;
    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setIsChosen(boolean isChoosed) {
        this.isChosen = isChoosed;
    }

    public void setOUNAME(String OUNAME) {
        this.OUNAME = OUNAME;
    }

    public void setSURVEY_STATUS(String SURVEY_STATUS) {
        this.SURVEY_STATUS = SURVEY_STATUS;
    }

    public void setCOMMU_SURVEY_ID(String COMMU_SURVEY_ID) {
        this.COMMU_SURVEY_ID = COMMU_SURVEY_ID;
    }

    /**
     * OUCODE is the primary key and is not generated, so it must be set before the entity is
     * saved.
     */
    public void setOUCODE(String OUCODE) {
        this.OUCODE = OUCODE;
    }

    public String getOUNAME() {
        return OUNAME;
    }

    public String getSURVEY_STATUS() {
        return SURVEY_STATUS;
    }

    public String getCOMMU_SURVEY_ID() {
        return COMMU_SURVEY_ID;
    }

    public String getOUCODE() {
        return OUCODE;
    }

    /**
     * IS_FINISHED_TYPE_YES = 1：完整录入问卷了
     * IS_FINISHED_TYPE_NO = 0：没有完整录入问卷
     *
     * @return
     */
    public int getIsAnsweredCompletely() {
        return isAnsweredCompletely;
    }

    public void setIsAnsweredCompletely(int isAnsweredCompletely) {
        this.isAnsweredCompletely = isAnsweredCompletely;
    }

    /**
     * column name
     */
    public static final String COLUMN_NAME_COMMUNITY_ENTITY_OUCODE = "OUCODE";
    public static final String COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID = "META_INQU_ID";
    public static final String COLUMN_NAME_COMMUNITY_ENTITY_STATUS = "SURVEY_STATUS";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommunityEntity that = (CommunityEntity) o;

        // Compares community code and activity id, so the same code under two activities gives
        // unequal objects. Both fields must be non-null on this object, or the call throws.
        if (!OUCODE.equals(that.OUCODE)) return false;
        return INQU_ID.equals(that.INQU_ID);

    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals with the multiply-by-31 scheme, which keeps
        // equal objects on equal hash codes.
        int result = OUCODE.hashCode();
        result = 31 * result + INQU_ID.hashCode();
        return result;
    }

    public static void deleteAll(Context context, List<CommunityEntity> list) {
        // Each row is matched by its OUCODE primary key. The list is passed on without a null
        // check, and any DbException is only printed.
        DBManager.getInstance(context).deleteAll(list);
    }

    /**
     * 根据小区编号查找entity
     *
     * @param oucode
     * @return
     */
    public static CommunityEntity findByOUCODE(Context context, String oucode) {
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(context);
        if (entity != null) {
            // Returns the first row with this code in the active activity, or null when none
            // matches, no activity is active or the query throws.
            Selector selector = Selector.from(CommunityEntity.class)
                    .where(COLUMN_NAME_COMMUNITY_ENTITY_OUCODE, "=", oucode)
                    .and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=", entity.getINQU_ID());
            return DBManager.getInstance(context).getEntityBySelector(selector);
        }
        return null;
    }

    public static List<CommunityEntity> findByStatus(Context context, String status) {
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(context);
        if (entity != null) {
            // Matches the status as exact text; for example, COMMUNITY_STATUS_NOT_SUBMIT_NEW lists
            // the communities still marked "100".
            Selector selector = Selector.from(CommunityEntity.class)
                    .where(COLUMN_NAME_COMMUNITY_ENTITY_STATUS, "=", status)
                    .and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=", entity.getINQU_ID());
            return DBManager.getInstance(context).getEntitiesBySelector(selector);
        }
        return null;
    }

    public static List<CommunityEntity> findAll(Context context) {
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(context);
        if (entity != null) {
            // Filters only on the activity id, so every community of the active activity is
            // returned.
            Selector selector = Selector.from(CommunityEntity.class)
                    .where(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=", entity.getINQU_ID());
            return DBManager.getInstance(context).getEntitiesBySelector(selector);
        }
        return null;
    }

    public static void deleteById(Context context, String oucode) {
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(context);
        if (entity != null) {
            // Deletes only the rows with this code in the active activity.
            DBManager.getInstance(context).deleteByBuilder(CommunityEntity.class, WhereBuilder.b(COLUMN_NAME_COMMUNITY_ENTITY_OUCODE, "=", oucode).and(COLUMN_NAME_QUESTION_ENTITY_META_INQU_ID, "=", entity.getINQU_ID()));
        }
    }

    /**
     * 比较器
     */
    public static class CommunityCompare implements Comparator<CommunityEntity> {

        @Override
        public int compare(CommunityEntity lhs, CommunityEntity rhs) {
            // Two non-null entities whose codes pass Utils.isValidString are ordered by
            // String.compareTo, which compares character by character: "0102" sorts before "0110",
            // and "9" sorts after "10". In every other case the result is -1, whatever the order
            // of the arguments.
            if (lhs != null && rhs != null) {
                String lhsOucode = lhs.getOUCODE();
                String rhsOucode = rhs.getOUCODE();
                if (Utils.isValidString(lhsOucode) && Utils.isValidString(rhsOucode)) {
                    return lhsOucode.compareTo(rhsOucode);
                }
            }
            return -1;
        }
    }


    public static CommunityEntity initFromHandicappedEntity(HandicappedEntity entity) {
        if (entity != null) {
            // Only activity id, code and name are copied; status, survey id and download flag stay
            // null, and isAnsweredCompletely stays 0. A null input gives null.
            CommunityEntity communityEntity = new CommunityEntity();
            communityEntity.setINQU_ID(entity.getINQU_ID());
            communityEntity.setOUCODE(entity.getOUCODE());
            communityEntity.setOUNAME(entity.getOUNAME());
            return communityEntity;
        }
        return null;
    }

    public static CommunityEntity initFromLookEntity(LookEntity entity) {
        if (entity != null) {
            // Makes the same copy as initFromHandicappedEntity, taking the three values from a
            // LookEntity instead.
            CommunityEntity communityEntity = new CommunityEntity();
            communityEntity.setINQU_ID(entity.getINQU_ID());
            communityEntity.setOUCODE(entity.getOUCODE());
            communityEntity.setOUNAME(entity.getOUNAME());
            return communityEntity;
        }
        return null;
    }
}
