// Stand-in for RongCloud IMLib 2.x: io.rong.imlib.MessageTag, the type name of a message class (key of the message-type registry).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /**
     * The real MessageTag also has flag().
     */
    String value();
}
