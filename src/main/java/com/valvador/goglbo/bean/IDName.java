/*
 * Position id and name pair, both empty strings by default.
 */
package com.valvador.goglbo.bean;

/**
 * 会话对应的职位 position/queryPositionIdName
 */
public class IDName {

    public String positionId = "";
    public String positionName = "";
}
