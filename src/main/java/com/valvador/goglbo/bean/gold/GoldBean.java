/*
 * Coin claim result with status and amount, both kept as strings.
 */
package com.valvador.goglbo.bean.gold;

/**
 * 领取金币 memberDetail/addLoginGCoin、addDailyGCoin
 */
public class GoldBean {

    /**
     * 0 成功
     */
    public String status = "";
    public String amount = "";
}
