/*
 * Declares an empty class with no fields or methods.
 */
package com.seltero.clt.entity;

public class SubmitResultEntity {
}
