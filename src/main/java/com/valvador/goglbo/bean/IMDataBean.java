/*
 * Holds three string IDs, bRongCloudId, positionId and cRongCloudId, behind getters and setters,
 * with a toString that lists all three. All three start null.
 */
package com.valvador.goglbo.bean;

public class IMDataBean {

    private String bRongCloudId;
    private String positionId;
    private String cRongCloudId;

    /**
     * The accessor names capitalize the field's first letter: getBRongCloudId reads bRongCloudId,
     * and cRongCloudId follows the same pattern.
     */
    public String getBRongCloudId() {
        return bRongCloudId;
    }

    public void setBRongCloudId(String bRongCloudId) {
        this.bRongCloudId = bRongCloudId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getCRongCloudId() {
        return cRongCloudId;
    }

    public void setCRongCloudId(String cRongCloudId) {
        this.cRongCloudId = cRongCloudId;
    }

    @Override
    public String toString() {
        return "IMDataBean{" +
                "bRongCloudId='" + bRongCloudId + '\'' +
                ", positionId='" + positionId + '\'' +
                ", cRongCloudId='" + cRongCloudId + '\'' +
                '}';
    }
}
