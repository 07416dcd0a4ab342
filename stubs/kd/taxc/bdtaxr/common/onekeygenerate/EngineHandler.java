// Plain stand-in for the draft engine, which is not rebuilt: it only records the draft.
package kd.taxc.bdtaxr.common.onekeygenerate;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.exception.KDBizException;
import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;

public class EngineHandler {
    public void validate(EngineModel model) {
        if (model.getOrgId() == null || model.getStartDate() == null || model.getEndDate() == null
                || model.getTaxpayerType() == null) {
            throw new KDBizException(ResManager.loadKDString("组织、税款所属期和纳税人类型不能为空。",
                    "EngineHandler_0", "taxc-bdtaxr-common", new Object[0]));
        }
    }

    public void execute(EngineModel model) {
        DB.execute("INSERT INTO t_tcvat_draft (orgid, skssqq, skssqz, draftpurpose, taxpayertype) VALUES (?, ?, ?, ?, ?)",
                model.getOrgId(), model.getStartDate(), model.getEndDate(), model.getDraftPurpose(), model.getTaxpayerType());
    }
}
