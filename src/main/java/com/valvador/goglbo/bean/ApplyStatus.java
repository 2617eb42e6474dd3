/*
 * Maps the integer application-status keys 1 to 7 to display text taken from the app's string
 * resources.
 */
package com.valvador.goglbo.bean;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;

public enum ApplyStatus {

    /**
     * Each label is resolved once, when the enum class initializes, through App.appInstance, so
     * that must already be set; the stored text then stays fixed.
     */
    APPLY(1, App.appInstance.getString(R.string.you_applied_position)),
    LOOK(2, App.appInstance.getString(R.string.recruiter_checked_your_resume)), // 查阅了你的简历
    COLLECT(3, App.appInstance.getString(R.string.recruiter_favorited_your_resume)),
    SEND_OFFER(4, App.appInstance.getString(R.string.you_have_offer_accepted)),
    ACCEPT_OFFER(5, App.appInstance.getString(R.string.you_accepted_the_offer)),
    REJECT_OFFER(6, App.appInstance.getString(R.string.you_rejected_the_offer)),
    REFUND(7, App.appInstance.getString(R.string.refunded));


    private final int key;
    private final String value;

    ApplyStatus(int key, String value) {
        this.key = key;
        this.value = value;
    }


    /**
     * Scans values() in order. A key of 0 returns null at once, and any unmatched key such as 8
     * also gives null, while 5 gives ACCEPT_OFFER.
     */
    public static ApplyStatus getEnumByKey(int key) {
        if (key == 0) return null;
        for (ApplyStatus v : values())
            if (v.getKey() == key) {
                return v;
            }
        return null;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
