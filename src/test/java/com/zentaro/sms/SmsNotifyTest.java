/*
 * Starts a Spring context from the example configuration, which enables SMS notify and registers
 * the stub clients aliClient and ccpClient. It drives the context's INotifyWorker with JSON
 * messages, then checks what each stub recorded and what NotifyTracer counted. A context that
 * enables the feature but has no SmsClient bean must fail to start.
 */
package com.zentaro.sms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaro.sms.config.EnableSmsNotify;
import com.zentaro.sms.example.SmsNotifyExample;
import com.zentaro.sms.example.StubSmsClient;
import com.xiaomai.notify.INotifyWorker;
import com.xiaomai.notify.model.NotifyEntity;
import com.xiaomai.notify.model.NotifyTargetMessage;
import com.xiaomai.notify.trace.NotifyTracer;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SmsNotifyTest {

    /**
     * JUnit 4 makes a new instance per test, so every test starts with empty sends and counts.
     */
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SmsNotifyExample.class);

    @EnableSmsNotify
    static class NoClients {
    }

    /**
     * Returns the tracer's live counts, keyed channel:outcome:templateID.
     */
    private Map<String, Integer> send(String targetMessages) {
        context.getBean(INotifyWorker.class).send(JSON.parseObject("{'entityAttrs':{'id':7}}", NotifyEntity.class),
                JSON.parseArray(targetMessages, NotifyTargetMessage.class), new JSONObject());
        return context.getBean(NotifyTracer.class).getCounts();
    }

    private String sends(String client) {
        return context.getBean(client, StubSmsClient.class).getSends().toString();
    }

    @Test
    public void sendsEachMessageThroughItsClientAndTracesSuccess() {
        // Two targets give two CCP sends, and the 'CCP' array arrives as params and the 'ALI'
        // object as paramMap. The ALI message has neither, so both print empty.
        Map<String, Integer> counts = send("[{'targets':[{'traceId':'t1'},{'traceId':'t2'}],'message':{'templateID':'T1',"
                + "'arguments':{'phone':'138','client':'CCP','ALI':{'code':'1234'},'CCP':['1234','5']}}},"
                + "{'targets':[{'traceId':'t3'}],'message':{'templateID':'T2','arguments':{'phone':'139','client':'ALI'}}}]");
        String templated = "CCP 138 T1 [1234, 5] {\"code\":\"1234\"}";
        assertEquals("[" + templated + ", " + templated + "]", sends("ccpClient"));
        assertEquals("[ALI 139 T2 [] {}]", sends("aliClient"));
        assertEquals(JSON.parseObject("{'SMS:success:T1':2,'SMS:success:T2':1}"), counts);
    }

    @Test
    public void skipsMissingPhoneAndTracesRefusedSendAsError() {
        // The message without a phone is neither sent nor traced. Phone 'x' reaches the stub,
        // which returns false because it is not all digits, so it counts as an error.
        Map<String, Integer> counts = send("[{'targets':[{'traceId':'t1'}],'message':{'templateID':'T1','arguments':{'client':'ALI'}}},"
                + "{'targets':[{}],'message':{'templateID':'T2','arguments':{'phone':'x','client':'ALI'}}}]");
        assertEquals("[ALI x T2 [] {}]", sends("aliClient"));
        assertEquals(JSON.parseObject("{'SMS:error:T2':1}"), counts);
    }

    @Test
    public void answersChannelSms() {
        assertEquals("SMS", context.getBean(INotifyWorker.class).getChannel());
    }

    @Test
    public void refusesToStartWithoutSmsClient() {
        try {
            // fail() throws AssertionError, which this catch does not take.
            new AnnotationConfigApplicationContext(NoClients.class);
            fail();
        } catch (BeanCreationException e) {
            assertTrue(e.getMessage().contains("No bean of INotifyWorker provided"));
        }
    }
}
