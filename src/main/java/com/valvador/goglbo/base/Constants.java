/*
 * Request and result codes for one screen exchange, one apart.
 */
package com.valvador.goglbo.base;

public class Constants {

    // 修改求职意向 (请求码 / 结果码)
    public static final int CHAGNE_INTENT_REQ = 4643;
    public static final int CHAGNE_INTENT_RES = 4644;
}
