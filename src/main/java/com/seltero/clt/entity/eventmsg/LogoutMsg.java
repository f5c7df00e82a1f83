package com.seltero.clt.entity.eventmsg;

/**
 * 退出登陆之后发送的消息
 */

public class LogoutMsg {
}
