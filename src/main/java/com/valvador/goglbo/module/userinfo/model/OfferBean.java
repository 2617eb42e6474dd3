/*
 * Offer list whose entries are offer details carried in a records list that starts empty.
 */
package com.valvador.goglbo.module.userinfo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * offer 列表 career/offor/list，每条同 OfferDetailBean
 */
public class OfferBean {

    public List<RecordsBean> records = new ArrayList<>();

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Adds nothing, so each record has exactly the fields of the offer detail.
     */
    public static class RecordsBean extends OfferDetailBean {
    }
}
