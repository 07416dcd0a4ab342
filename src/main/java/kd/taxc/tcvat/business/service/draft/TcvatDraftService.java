/*
 * Checks t_tcvat_draft for a draft with the same purpose, organisation and period, and returns a
 * duplicate message or null.
 */
package kd.taxc.tcvat.business.service.draft;

import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.taxc.bdtaxr.common.util.date.DateUtils;

/**
 * 增值税底稿
 */
public class TcvatDraftService {
    public String checkAlreadyExistsDraft(String draftPurpose, String orgId, Date startDate, Date endDate) {
        // Both bounds are compared as formatted text with skssqq and skssqz. A stored draft whose
        // period only overlaps this one, with other bounds, is not found.
        boolean exists = !DB.query("SELECT id FROM t_tcvat_draft WHERE draftpurpose = ? AND orgid = ? AND skssqq = ? AND skssqz = ?",
                draftPurpose, orgId, DateUtils.format(startDate), DateUtils.format(endDate)).isEmpty();
        return exists ? ResManager.loadKDString("该组织在此税款所属期已存在底稿，请勿重复生成。", "TcvatDraftService_0",
                "taxc-tcvat-mservice", new Object[0]) : null;
    }
}
