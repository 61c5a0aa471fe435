// Stand-in for the host app and the notify framework: hands the SMS worker the messages on standard input.
package com.zentaro.sms.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaro.sms.client.SmsClient;
import com.zentaro.sms.config.EnableSmsNotify;
import com.xiaomai.notify.INotifyWorker;
import com.xiaomai.notify.model.NotifyEntity;
import com.xiaomai.notify.model.NotifyTargetMessage;
import com.xiaomai.notify.trace.NotifyTracer;

import java.io.IOException;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableSmsNotify
public class SmsNotifyExample {

    @Bean
    public SmsClient aliClient() {
        return new StubSmsClient("ALI");
    }

    @Bean
    public SmsClient ccpClient() {
        return new StubSmsClient("CCP");
    }

    public static void main(String[] args) throws IOException {
        JSONObject input = JSON.parseObject(System.in, JSONObject.class);
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SmsNotifyExample.class)) {
            INotifyWorker worker = context.getBeansOfType(INotifyWorker.class).values().stream()
                    .filter(w -> "SMS".equals(w.getChannel())).findFirst().get();
            worker.send(input.getObject("source", NotifyEntity.class),
                    input.getJSONArray("targetMessages").toJavaList(NotifyTargetMessage.class), new JSONObject());
            System.out.println("traced: " + context.getBean(NotifyTracer.class).getCounts());
        }
    }
}
