/*
 * Payment order record that mixes int fields (the ids, payType, actualAmount and status) with
 * strings for times, names and most amounts; the strings stay null until set. toString prints
 * every field, with createTime and feeName in the reverse of their declared order.
 */
package com.valvador.goglbo.bean;

public class PayOderBean  {
    public int payOrderId;
    public String orderNumber;
    public String address;
    public String payTime;
    public String probationSalary;
    public String refundTime;
    public String companyLogo;
    /**
     * actualAmount is an int, while payAmount, reductAmount and refundAmount are strings, so
     * arithmetic across them needs parsing first.
     */
    public int actualAmount;
    public String currencySymbol;
    public String remark;
    public int cUserId;
    public String publishPositionName;
    public String publishPositionId;
    public int payType;
    public String payAmount;
    public String feeName;
    public String createTime;
    public String currency;
    public int id;
    public String offorId;
    public String reductAmount;
    public String refundAmount;
    /**
     * The default of 0 matches none of the codes 1 to 5, so an unset order falls outside every
     * listed state.
     */
    public int status;  //1已创建，2已取消，3待支付，4已支付，5已退款

    /**
     * String fields print in single quotes; int fields print bare.
     */
    @Override
    public String toString() {
        return "PayOderBean{" +
                "payOrderId=" + payOrderId +
                ", orderNumber='" + orderNumber + '\'' +
                ", address='" + address + '\'' +
                ", payTime='" + payTime + '\'' +
                ", probationSalary='" + probationSalary + '\'' +
                ", refundTime='" + refundTime + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", actualAmount=" + actualAmount +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", remark='" + remark + '\'' +
                ", cUserId=" + cUserId +
                ", publishPositionName='" + publishPositionName + '\'' +
                ", publishPositionId='" + publishPositionId + '\'' +
                ", payType=" + payType +
                ", payAmount='" + payAmount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", feeName='" + feeName + '\'' +
                ", currency='" + currency + '\'' +
                ", id=" + id +
                ", offorId='" + offorId + '\'' +
                ", reductAmount='" + reductAmount + '\'' +
                ", refundAmount='" + refundAmount + '\'' +
                ", status=" + status +
                '}';
    }
}
