/*
 * Contract for one SMS channel: implementations send text messages and voice captchas, report
 * success as a boolean, and name their channel key.
 */
package com.zentaro.sms.client;

import java.util.Map;

public interface SmsClient {

    /**
     * 发送短信
     */
    boolean sendSms(String phone, String templateId, String[] params, Map<String, String> paramMap);


    /**
     * 发送语音验证
     */
    boolean sendVoiceCaptcha(String mobile, String code, String[] params, Map<String, String> paramMap);
    /**
     * 获取渠道
     */
    String getClientChannel();
}
