// Stand-in for the notify framework's message with its targets.
package com.xiaomai.notify.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class NotifyTargetMessage {

    private List<Target> targets;

    private Message message;

    @Data
    public static class Target {

        private String traceId;
    }

    @Data
    public static class Message {

        private String templateID;

        private Map<String, Object> arguments;
    }
}
