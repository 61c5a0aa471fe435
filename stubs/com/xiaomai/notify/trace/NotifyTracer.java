// Stand-in for the notify framework's tracer: counts each outcome per channel and template.
package com.xiaomai.notify.trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Getter
public class NotifyTracer {

    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public void incrSuccess(String channel, String traceId, String templateId) {
        incr(channel + ":success:" + templateId, traceId);
    }

    public void incrError(String channel, String traceId, String templateId) {
        incr(channel + ":error:" + templateId, traceId);
    }

    private void incr(String key, String traceId) {
        log.info("{}, traceId: {}", key, traceId);
        counts.merge(key, 1, Integer::sum);
    }
}
