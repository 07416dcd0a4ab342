// Stand-in for the tax base module's draft request.
package kd.taxc.bdtaxr.common.vo;

import java.util.Date;

public class DraftRequest {
    private String orgId;
    private Date executeTime;

    public String getOrgId() {
        return orgId;
    }

    public Date getExecuteTime() {
        return executeTime;
    }
}
