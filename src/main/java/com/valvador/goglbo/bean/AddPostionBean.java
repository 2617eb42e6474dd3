/*
 * Serializable model of a job-objective form: an overall salary range, the current position and
 * career status, and a list of objectives that each carry their own career, position and salary
 * range. Strings start as "" and the list starts empty, but the two status objects stay null until
 * assigned.
 */
package com.valvador.goglbo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddPostionBean implements Serializable {

    public String salaryMax ="";
    public String salaryMin="";
    public UserPositionStatus userPositionStatus;
    public UserCareerStatusBean userCareerStatus;
    public List<ObjectiveArrayBean> objectiveArray = new ArrayList<>();

    public static class UserCareerStatusBean implements Serializable {
        public String careerStatusCode ="";
        public String careerStatusName="";
        public String positionStatusName="";
        public String positionStatusCode="";
    }

    /**
     * Keeps positionStatusName and postionStatusName as two separate fields, each defaulting to
     * "".
     */
    public static class UserPositionStatus implements Serializable {
        public String positionStatusName="";
        public String positionStatusCode="";
        public String postionStatusName="";
    }

    public static class ObjectiveArrayBean implements Serializable {
         public String positionCode ="";
         public String objectiveId="";
         public String careerCode="";
         public String careerName="";
         public String positionName="";
         public String salaryMin="";
         public String salaryMax="";
    }
}
