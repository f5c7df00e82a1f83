/*
 * Maps one message to a row of t_message through xUtils annotations, naming each column with the
 * constants declared at the end of the class. Two instances count as equal when their mMsgTime
 * strings match, whatever their ids or contents.
 */
package com.seltero.clt.db.db_module;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "t_message")
public class Message implements Serializable {
    @Id(column = COLUMN_NAME_ID)
    public int id;
    @Column(column = COLUMN_NAME_MESSAGE_ID)
    public int mMsgID;// !!!!!!!!!!注意：JSON中的ID就是真正的ID，和后台关联的,而不能用自动增长的id!!!!!!!!
    @Column(column = COLUMN_NAME_MESSAGE_TITLE)
    public String mMsgTitle;// 消息标题
    @Column(column = COLUMN_NAME_MESSAGE_CONTENT)
    public String mMsgContent;// 消息内容
    @Column(column = COLUMN_NAME_MESSAGE_TIME)
    public String mMsgTime;// 消息时间
    @Column(column = COLUMN_NAME_MESSAGE_TYPE)
    public int mMsgType;// 消息类型
    @Column(column = COLUMN_NAME_MESSAGE_PRODUCT_ID)
    public int mMsgProductID;// 产品编号
    @Column(column = COLUMN_NAME_MESSAGE_ROOM_LIST)
    public String mMsgRoomList;// 床位列表
    @Column(column = COLUMN_NAME_MESSAGE_LEVEL)
    public int mMsgLevel;// 消息级别 0 一般消息，1 警报消息
    @Column(column = COLUMN_NAME_IS_READ)
    public boolean isRead;// 是否阅读
    @Column(column = COLUMN_NAME_IS_TOP)
    public boolean isTop;

    // 对象的引用相等比较，时间相等则相同，说明是同一条消息
    @Override
    public boolean equals(Object o) {
        // Checks identity, null and type first, then compares only mMsgTime. This object's
        // mMsgTime must not be null, while a null time on the other object simply gives false.
        if (this == o)
            return true;
        else if (o == null)
            return false;
        else if (!(o instanceof Message))
            return false;
        else {
            Message tempMsg = (Message) o;
            return this.mMsgTime.equals(tempMsg.mMsgTime);
        }
    }

    /**
     * Compile-time constants, so the annotations above may reference them even though they are
     * declared later.
     */
    public static final String COLUMN_NAME_MESSAGE_ID = "message_id";
    public static final String COLUMN_NAME_MESSAGE_TITLE = "message_title";
    public static final String COLUMN_NAME_MESSAGE_CONTENT = "message_content";
    public static final String COLUMN_NAME_MESSAGE_TIME = "message_time";
    public static final String COLUMN_NAME_MESSAGE_TYPE = "message_type";
    public static final String COLUMN_NAME_MESSAGE_PRODUCT_ID = "message_product_id";
    public static final String COLUMN_NAME_MESSAGE_ROOM_LIST = "message_room_list";
    public static final String COLUMN_NAME_MESSAGE_LEVEL = "message_level";
    public static final String COLUMN_NAME_IS_READ = "is_read";
    public static final String COLUMN_NAME_IS_TOP = "is_top";
    public static final String COLUMN_NAME_ID = "id";

}
