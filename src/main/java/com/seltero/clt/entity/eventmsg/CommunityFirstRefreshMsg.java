package com.seltero.clt.entity.eventmsg;

/**
 * 全部更新列表页面
 */

public class CommunityFirstRefreshMsg {
}
