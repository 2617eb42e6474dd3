/*
 * Serializable extra attached to a sent message. Every field defaults to an empty string, and each
 * constructor overwrites only the fields it takes.
 */
package com.valvador.goglbo.module.userinfo.model;

import java.io.Serializable;

public class SendMessageExtra implements Serializable {

    /**
     * Sets three fields; name, portrait, hunterName, hunterAvatar and bossRongId keep "" because
     * the initializers run before this body.
     */
    public SendMessageExtra(String positionId, String careerPublishName, String id) {
        this.positionId = positionId;
        this.careerPublishName = careerPublishName;
        this.id = id;
    }

    /**
     * "positionId": "",
     *                 "careerPublishName": "",
     *                 "id": "",
     *                 "name": "",
     *                 "portrait": "",
     *  "hunterName": "",
     *                 "hunterAvatar": "",
     */
    public String positionId ="";
    public String careerPublishName="";
    public String id="";
    public String portrait = "";
    public String name ="";
    public String hunterName="";
    public String hunterAvatar="";
    public String bossRongId="";

    /**
     * Adds name and hunterAvatar; portrait, hunterName and bossRongId still stay "", and null
     * arguments are stored as null.
     */
    public SendMessageExtra(String positionId, String careerPublishName, String id, String name, String hunterAvatar) {
        this.positionId = positionId;
        this.careerPublishName = careerPublishName;
        this.id = id;
        this.name = name;
        this.hunterAvatar = hunterAvatar;
    }
}
