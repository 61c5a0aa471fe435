/*
 * Declares the two beans that the SMS notify setup needs, a ClientRegistry and an SmsNotifyWorker;
 * @EnableSmsNotify imports it.
 */
package com.zentaro.sms.config;

import com.zentaro.sms.SmsNotifyWorker;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class SmsNotifyConfiguration {

    @Bean
    public ClientRegistry clientRegistry() {
        // The registry fills its client map in its own @PostConstruct.
        return new ClientRegistry();
    }


    @Bean
    public SmsNotifyWorker smsNotifyWorker() {
        return new SmsNotifyWorker();
    }

}
