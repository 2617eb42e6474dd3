/*
 * Holds a title and a message as two public mutable string fields.
 */
package com.valvador.goglbo.imcontent.model;

public   class PushMsgBean {
    public String title,message;
}
