// Stand-in for the tax base module's organisation helpers, on the organisation table.
package kd.taxc.bdtaxr.common.tctb.common.util;

import java.util.List;
import java.util.Map;

import kd.bos.db.DB;

public class OrgUtils {
    public static String getOrgNameById(String orgId) {
        List<Map<String, Object>> rows = DB.query("SELECT name FROM t_org WHERE id = ?", orgId);
        return rows.isEmpty() ? null : (String) rows.get(0).get("name");
    }
}
