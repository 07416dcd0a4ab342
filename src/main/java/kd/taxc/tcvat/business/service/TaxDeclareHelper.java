/*
 * Reads an organisation's tax registrations from t_taxreg to decide which taxpayer type applies to
 * a tax period and to report an organisation with no registration. It also builds the template
 * type string and the engine model used to generate a draft. getTemplateType parses the period
 * strings with DateUtils and passes them to getTaxPayerType, so both apply the same overlap rule.
 * buildEngineModel wraps its arguments and reads no data.
 */
package kd.taxc.tcvat.business.service;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.tcvat.business.service.engine.TcvatEngineModel;

/**
 * 申报辅助
 */
public class TaxDeclareHelper {
    /**
     * "taxpayertype" is the type of the last registration overlapping the period; "taxpayertypemsg"
     * is set when those registrations hold more than one type.
     */
    public static Map<String, Object> getTaxPayerType(String orgId, Date startDate, Date endDate) {
        // A registration overlaps the period when it starts on or before endDate and either has no
        // end or ends on or after startDate. Ordering by validfrom puts the latest-starting one
        // last.
        List<Map<String, Object>> rows = DB.query("SELECT taxpayertype FROM t_taxreg WHERE orgid = ? AND validfrom <= ?"
                + " AND (validto IS NULL OR validto >= ?) ORDER BY validfrom", orgId, endDate, startDate);
        Map<String, Object> result = new HashMap<>(4);
        // With no overlapping registration the map stays empty, so callers that read taxpayertype
        // get null.
        if (rows.isEmpty()) {
            return result;
        }
        // Example: org 304 is registered as zzsxgmnsr until 2026-10-14 and as zzsybnsr from
        // 2026-10-15. Both rows overlap October 2026, and the later one, zzsybnsr, is taken.
        result.put("taxpayertype", rows.get(rows.size() - 1).get("taxpayertype"));
        // Only distinct values are counted, so two rows with the same type add no message, while
        // 304's two types add one.
        if (rows.stream().map(row -> row.get("taxpayertype")).distinct().count() > 1) {
            result.put("taxpayertypemsg", ResManager.loadKDString("税款所属期内纳税人类型发生变更，请按变更前后分别生成底稿。",
                    "TaxDeclareHelper_0", "taxc-tcvat-mservice", new Object[0]));
        }
        return result;
    }

    /**
     * Checks only that a row exists for the org, whatever its dates; returns the message when
     * there is none, otherwise null.
     */
    public static String verify(String orgId) {
        return DB.query("SELECT orgid FROM t_taxreg WHERE orgid = ?", orgId).isEmpty()
                ? ResManager.loadKDString("该组织未维护税务登记信息。", "TaxDeclareHelper_1", "taxc-tcvat-mservice", new Object[0])
                : null;
    }

    /**
     * Example: type "draft" with type zzsybnsr gives templatetype "draft_zzsybnsr". For org 305,
     * whose registration starts in 2027, October 2026 finds no type, so orgmsg is set instead.
     */
    public static Map<String, Object> getTemplateType(String type, String orgId, String startDate, String endDate,
            String draftPurpose) {
        Map<String, Object> result = new HashMap<>(4);
        Object taxpayertype = getTaxPayerType(orgId, DateUtils.stringToDate2(startDate), DateUtils.stringToDate2(endDate))
                .get("taxpayertype");
        if (taxpayertype == null) {
            result.put("orgmsg", ResManager.loadKDString("该组织在此税款所属期内无有效的税务登记。", "TaxDeclareHelper_2",
                    "taxc-tcvat-mservice", new Object[0]));
        } else {
            result.put("templatetype", type + "_" + taxpayertype);
        }
        return result;
    }

    /**
     * Passes its arguments unchanged to the TcvatEngineModel constructor, in the same order.
     */
    public static TcvatEngineModel buildEngineModel(String orgId, String startDate, String endDate, String taxpayertype,
            Object extParam, String draftPurpose) {
        return new TcvatEngineModel(orgId, startDate, endDate, taxpayertype, extParam, draftPurpose);
    }
}
