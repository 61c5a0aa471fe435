// Stand-in for an SMS provider's gateway: records and prints each send, refusing a phone that is not all digits.
package com.zentaro.sms.example;

import com.zentaro.sms.client.SmsClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class StubSmsClient implements SmsClient {

    private final String clientChannel;

    private final List<String> sends = new ArrayList<>();

    @Override
    public boolean sendSms(String phone, String templateId, String[] params, Map<String, String> paramMap) {
        String send = clientChannel + " " + phone + " " + templateId + " " + Arrays.toString(params) + " " + paramMap;
        sends.add(send);
        System.out.println("sent: " + send);
        return phone.matches("\\d+");
    }

    @Override
    public boolean sendVoiceCaptcha(String mobile, String code, String[] params, Map<String, String> paramMap) {
        return sendSms(mobile, code, params, paramMap);
    }
}
