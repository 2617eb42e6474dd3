package com.valvador.goglbo.bean;

public class ApplyPosBean {
    /**
     * This is text, so compare it with "true" or "false", not as a boolean.
     */
    public String communicateFlag = "";// false 开始沟通  true 聊一聊
}
