/*
 * Event posted through EventBus: the int type selects the action and the varargs values carry its
 * data.
 */
package lib.frame.bean;

import java.io.Serializable;

/**
 * EventBus 事件: type + 参数
 */
public class EventBase implements Serializable {

    private int type;
    private Object[] objs;

    public EventBase(int type, Object... objs) {
        this.type = type;
        this.objs = objs;
    }

    public int getType() {
        return type;
    }

    public Object[] getObjs() {
        return objs;
    }
}
