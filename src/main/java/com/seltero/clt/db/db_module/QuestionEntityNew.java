/*
 * Holds a question's field type, name, sort order, type, value, key and selectable defaults in
 * private fields with no xUtils annotations. These are the same names that
 * HandicappedQuestionEntity declares, but the options use the nested METADEFAULTEntity id/text
 * pair instead of ChoiceEntity. Each setter stores its argument as it is.
 */
package com.seltero.clt.db.db_module;

import java.util.List;

public class QuestionEntityNew {
    private String META_FIELD_TYPE;
    private String META_NAME;
    private int META_SORT_ORDER;
    private String META_TYPE;
    private String META_VALUE;
    private String META_NUM;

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
    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getMETA_DEFAULT.
     */
    public void setMETA_DEFAULT(List<METADEFAULTEntity> META_DEFAULT) {
        this.META_DEFAULT = META_DEFAULT;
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

    public String getMETA_VALUE() {
        return META_VALUE;
    }

    public String getMETA_NUM() {
        return META_NUM;
    }

    public List<METADEFAULTEntity> getMETA_DEFAULT() {
        return META_DEFAULT;
    }

    /**
     * Declared after its accessors; it stays null until setMETA_DEFAULT is called.
     */
    private List<METADEFAULTEntity> META_DEFAULT;

    /**
     * Static nested, so an option can be created without a QuestionEntityNew instance; both fields
     * start null.
     */
    public static class METADEFAULTEntity {
        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getId() {

            return id;
        }

        public String getText() {
            return text;
        }

        private String id;
        private String text;
    }
}
