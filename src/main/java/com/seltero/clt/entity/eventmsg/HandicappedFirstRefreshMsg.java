/*
 * Has no fields or methods, so receivers can tell it apart only by its type.
 */
package com.seltero.clt.entity.eventmsg;

public class HandicappedFirstRefreshMsg {
}
