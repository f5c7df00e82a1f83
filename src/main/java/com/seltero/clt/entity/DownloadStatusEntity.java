/*
 * Represents one option of a download-status filter: a title shown to the user and a value used
 * for matching. The static factories build these options from string resources, so they need a
 * Context.
 */
package com.seltero.clt.entity;

import android.content.Context;

import com.seltero.clt.R;

import java.util.ArrayList;

/**
 * 下载状态
 */

public class DownloadStatusEntity {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a new list on each call with three entries in fixed order: all with value "",
     * downloaded with "Y", not downloaded with "N"; index 0 is therefore always the all entry.
     */
    public static ArrayList<DownloadStatusEntity> getAllDownloadStatus(Context context) {
        ArrayList<DownloadStatusEntity> orgEntities = new ArrayList<DownloadStatusEntity>();
        DownloadStatusEntity orgEntity = new DownloadStatusEntity();
        orgEntity.setTitle(context.getString(R.string.all));
        orgEntity.setValue("");
        orgEntities.add(orgEntity);

        orgEntity = new DownloadStatusEntity();
        orgEntity.setTitle(context.getString(R.string.downloaded));
        orgEntity.setValue("Y");
        orgEntities.add(orgEntity);

        orgEntity = new DownloadStatusEntity();
        orgEntity.setTitle(context.getString(R.string.not_downloaded));
        orgEntity.setValue("N");
        orgEntities.add(orgEntity);
        return orgEntities;
    }

    /**
     * Returns a fresh entry equal in title and value to the first entry of getAllDownloadStatus,
     * not the same instance, so matching it against list entries must compare fields rather than
     * references.
     */
    public static DownloadStatusEntity getAllDownloadStatusEntity(Context context) {
        DownloadStatusEntity orgEntity = new DownloadStatusEntity();
        orgEntity.setTitle(context.getString(R.string.all));
        orgEntity.setValue("");
        return orgEntity;
    }
}
