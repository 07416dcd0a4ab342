/*
 * Engine model for the VAT draft. It holds the base EngineModel fields plus an extra parameter of
 * any type, kept in extParam.
 */
package kd.taxc.tcvat.business.service.engine;

import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;

/**
 * 增值税引擎模型
 */
public class TcvatEngineModel extends EngineModel {
    private final Object extParam;

    public TcvatEngineModel(String orgId, String startDate, String endDate, String taxpayerType, Object extParam,
            String draftPurpose) {
        super(orgId, startDate, endDate, taxpayerType, draftPurpose);
        this.extParam = extParam;
    }
}
