/*
 * Serializable record of one career file: its path, type and cover, each defaulting to "".
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;

public class CareerFilesBean implements Serializable {
    public String filePath ="";
    public String fileType="";
    public String cover="";
}
