package com.seltero.clt.entity.eventmsg;

/**
 * 返回社区调查情况
 */

public class BaseCommunityUpdateMsg {
}
