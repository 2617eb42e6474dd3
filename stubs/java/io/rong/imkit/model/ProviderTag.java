// Stand-in for RongCloud IMKit 2.x: io.rong.imkit.model.ProviderTag (which message type a template draws, and how).
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The real ProviderTag also has showProgress and hide, which this stub lacks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the sender above the message. */
    boolean showPortrait() default true;

    /** Centre the message instead of left (received) / right (sent). */
    boolean centerInHorizontal() default false;

    boolean showSummaryWithName() default true;
}
