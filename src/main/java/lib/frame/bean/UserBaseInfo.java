/*
 * Abstract user record, serializable so it can travel in an Intent or Bundle, whose subclasses
 * hold the nick name, header, user id, token and uid.
 */
package lib.frame.bean;

import java.io.Serializable;

/**
 * 用户信息基类
 */
public abstract class UserBaseInfo implements Serializable {

    public abstract String getNickName();

    public abstract void setNickName(String nickName);

    public abstract String getHeader();

    public abstract void setHeader(String header);

    public abstract String getUserId();

    public abstract void setUserId(String userId);

    public abstract String getToken();

    public abstract void setToken(String token);

    public abstract long getUid();

    public abstract void setUid(long uid);
}
