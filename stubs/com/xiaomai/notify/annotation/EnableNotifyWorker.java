// Stand-in for the notify framework's annotation: serves a worker its tracer.
package com.xiaomai.notify.annotation;

import com.xiaomai.notify.trace.NotifyTracer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(NotifyTracer.class)
public @interface EnableNotifyWorker {
}
