package com.seltero.clt.entity.eventmsg;

/**基础调查员
 *      控制基础调查员的返回页面刷新
 *      */

public class LookRefreshPageMsg {
}
