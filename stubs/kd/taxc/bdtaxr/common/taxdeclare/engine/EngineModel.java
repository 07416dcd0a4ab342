// Stand-in for the tax base module's engine model: org, period (yyyy-MM-dd), taxpayer type, draft purpose.
package kd.taxc.bdtaxr.common.taxdeclare.engine;

public class EngineModel {
    private final String orgId;
    private final String startDate;
    private final String endDate;
    private final String taxpayerType;
    private final String draftPurpose;

    public EngineModel(String orgId, String startDate, String endDate, String taxpayerType, String draftPurpose) {
        this.orgId = orgId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.taxpayerType = taxpayerType;
        this.draftPurpose = draftPurpose;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTaxpayerType() {
        return taxpayerType;
    }

    public String getDraftPurpose() {
        return draftPurpose;
    }
}
