/*
 * Carries the config answer as read-only values: nothing here assigns the fields, so the ints read
 * 0 and obj reads null until a parser fills them by reflection.
 */
package dravovan.drawing.huaban.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", obj=" + obj + ", closeAd=" + closeAd
                + ", vacation=" + vacation + "}";
    }
}
