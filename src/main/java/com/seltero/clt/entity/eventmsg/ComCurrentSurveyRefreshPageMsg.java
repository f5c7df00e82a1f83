package com.seltero.clt.entity.eventmsg;

/**
 * 用于调查页面重新加载记录表的总计
 */

public class ComCurrentSurveyRefreshPageMsg {
}
