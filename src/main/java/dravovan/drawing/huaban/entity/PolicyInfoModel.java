/*
 * Read-only holder of the policy answer; nothing here sets obj, so getObj returns null unless
 * parsing filled it, and it needs checking before getPageUrl.
 */
package dravovan.drawing.huaban.entity;

/**
 * Answer of api/getPolicyInfo: obj.pageUrl names the policy page.
 */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
