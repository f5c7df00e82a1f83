package com.seltero.clt.entity.eventmsg;

/**
 * 主要是用于刷新已提交的页面
 */

public class CommunitySubmittedUpdateMsg extends BaseCommunityUpdateMsg {
}
