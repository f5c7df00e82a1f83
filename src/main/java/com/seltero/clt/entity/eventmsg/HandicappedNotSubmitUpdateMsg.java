package com.seltero.clt.entity.eventmsg;

/**
 * 主要是用于刷新未提交的页面
 */

public class HandicappedNotSubmitUpdateMsg extends BaseHandicappedUpdateMsg {
}
