package com.seltero.clt.entity.eventmsg;

/**
 * 主要是用于刷新未调查的页面
 */

public class CommunityNotSurveyUpdateMsg extends BaseCommunityUpdateMsg {
}
