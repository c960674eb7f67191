/*
 * Read-only holder of the lookup answer; nothing here assigns data, so getData returns null unless
 * parsing filled it.
 */
package dravovan.drawing.huaban.entity;

import java.util.Map;

/**
 * Answer of the filing lookup; data.list holds the record as JSON text.
 */
public class ProviderModel {
    private int code;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
