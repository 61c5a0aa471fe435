package com.zentaro.sms;

import com.alibaba.fastjson.JSONObject;
import com.zentaro.sms.client.SmsClient;
import com.zentaro.sms.config.ClientRegistry;
import com.xiaomai.notify.INotifyWorker;
import com.xiaomai.notify.model.NotifyEntity;
import com.xiaomai.notify.model.NotifyTargetMessage;
import com.xiaomai.notify.trace.NotifyTracer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

/**
 * Sends one SMS per target of each message, through the client whose channel name matches the
 * message's "client" argument.
 */
@Slf4j
public class SmsNotifyWorker implements INotifyWorker {


    @Resource
    private ClientRegistry clientRegistry;

    @Resource
    NotifyTracer notifyTracer;

    @Override
    public void send(NotifyEntity source, List<NotifyTargetMessage> targetMessages, JSONObject notifyAttrs) {
        for (NotifyTargetMessage targetMessage : targetMessages) {
            targetMessage.getTargets().forEach(target -> {
                String templateId = targetMessage.getMessage().getTemplateID();
                Object targetPhone = targetMessage.getMessage().getArguments().get("phone");

                // A missing phone skips only this target; the return leaves the lambda, not the
                // loops.
                if (targetPhone == null) {
                    log.info("phone is null, sourceId is: {}", source.getEntityAttrs().get("id").toString());
                    return;
                }

                String phone = targetPhone.toString();
                if (targetMessage.getMessage().getArguments().get("ALI") != null) {
                    // strip quotes and the surrounding brackets, then split the array into positional params
                    String argsJson = targetMessage.getMessage().getArguments().get("CCP").toString();
                    argsJson = argsJson.replaceAll("\"", "");
                    argsJson = argsJson.substring(1, argsJson.length() - 1);
                    // For example, ["a","b"] gives params a and b. An input "[]" gives one empty
                    // param, and input shorter than two characters makes substring throw.
                    String[] params = argsJson.split(",");

                    Map paramMap = (Map) targetMessage.getMessage().getArguments().get("ALI");
                    String smsChannel = targetMessage.getMessage().getArguments().get("client").toString();
                    // The "client" argument must equal some registered client's getClientChannel
                    // value.
                    boolean sendStatus = clientRegistry.getClientMap().get(smsChannel).sendSms(phone, templateId, params, paramMap);
                    // Success is counted only when a trace id exists, while a failure is counted
                    // even without one.
                    if (sendStatus && target.getTraceId() != null) {
                        notifyTracer.incrSuccess("SMS", target.getTraceId(), templateId);
                    } else if (!sendStatus) {
                        notifyTracer.incrError("SMS", target.getTraceId(), templateId);
                    }
                } else {
                    // Messages without "ALI" are sent with no positional params and an empty map.
                    String[] params = {};
                    Map paramMap = new HashMap<String, String>();
                    String smsChannel = targetMessage.getMessage().getArguments().get("client").toString();
                    boolean sendStatus = clientRegistry.getClientMap().get(smsChannel).sendSms(phone, templateId, params, paramMap);
                    if (sendStatus && target.getTraceId() != null) {
                        notifyTracer.incrSuccess("SMS", target.getTraceId(), templateId);
                    } else if (!sendStatus) {
                        notifyTracer.incrError("SMS", target.getTraceId(), templateId);
                    }
                }
                log.info("Sent template message of template: {} to openId: {}", templateId, phone);
            });
        }
    }

    @Override
    public String getChannel() {
        return "SMS";
    }
}
