/*
 * Indexes every SmsClient bean in the Spring context by the channel key it reports. Lombok's
 * @Delegate puts the Map methods on the registry itself, so callers can look up a client by
 * channel directly.
 */
package com.zentaro.sms.config;

import com.zentaro.sms.client.SmsClient;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import lombok.Data;
import lombok.experimental.Delegate;

import org.springframework.context.support.ApplicationObjectSupport;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
@Data
public class ClientRegistry extends ApplicationObjectSupport {

    @Delegate
    private Map<String, SmsClient> clientMap;

    /**
     * Runs after the context is injected, so getApplicationContext is usable here; clientMap stays
     * null until then.
     */
    @PostConstruct
    public void init() {
        Map<String, SmsClient> beanMap = getApplicationContext().getBeansOfType(SmsClient.class);
        // Collectors.toMap throws IllegalStateException when two clients report the same channel,
        // which stops startup.
        clientMap = beanMap.values().stream()
                .collect(Collectors.toMap(SmsClient::getClientChannel, Function.identity()));
        // Startup fails with IllegalArgumentException when no SmsClient bean exists.
        Assert.notEmpty(clientMap, "No bean of INotifyWorker provided");
    }
}
