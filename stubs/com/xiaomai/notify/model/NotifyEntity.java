// Stand-in for the notify framework's source entity.
package com.xiaomai.notify.model;

import java.util.Map;

import lombok.Data;

@Data
public class NotifyEntity {

    private Map<String, Object> entityAttrs;
}
