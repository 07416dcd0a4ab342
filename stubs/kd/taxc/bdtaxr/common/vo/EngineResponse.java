// Stand-in for the tax base module's engine response.
package kd.taxc.bdtaxr.common.vo;

import java.util.Map;

public class EngineResponse {
    private Boolean success;
    private Map<String, Object> data;
    private String message;
    private Object detail;

    public EngineResponse(Boolean success, Map<String, Object> data, String message, Object detail) {
        this.success = success;
        this.data = data;
        this.message = message;
        this.detail = detail;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
