/*
 * Carries three unread counts as strings that stay null until set.
 */
package com.valvador.goglbo.bean;

public class ApplyUnReadCount {
    public String applyUnReadCount;
    public String finishUnReadCount;
    public String pendingUnReadCount;
}
