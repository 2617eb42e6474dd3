/*
 * Credential response with snake_case field names. It holds a request_id, a credentials block of
 * key, token, bucket, region and endpoint strings, and an assumed role user. Both nested objects
 * start null.
 */
package com.valvador.goglbo.bean;

public class OssBean {
    public String request_id="";
    public CredentialsBean credentials;
    public AssumedRoleUserBean  assumed_role_user;

    public static class AssumedRoleUserBean {
        public String assumed_role_id="";
        public String arn="";
    }

    public static class CredentialsBean {
        public String access_key_id="";
        public String bucket ="";
        public String patch="";
        public String security_token ="";
        public String access_key_secret ="";
        public String region="";
        public String domain ="";
        public String endpoint ="";

    }


}
