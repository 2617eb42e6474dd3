/*
 * Paged job list that reuses the inherited records and adds a size value, which defaults to an
 * empty string.
 */
package com.valvador.goglbo.module.userinfo.model;

import java.util.List;

/**
 * 分页的职位列表 career/apply/list、career/collect/list，记录同 AppliedJobBean.RecordsBean
 */
public class AppliedJobAllBean extends AppliedJobBean {

    public String size = "";

    public List<RecordsBean> getRecords() {
        return records;
    }

    public String getSize() {
        return size;
    }
}
