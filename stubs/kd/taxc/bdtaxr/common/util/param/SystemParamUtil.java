// Stand-in for the tax base module's app parameters, read from the app parameter table.
package kd.taxc.bdtaxr.common.util.param;

import java.util.List;
import java.util.Map;

import kd.bos.db.DB;

public class SystemParamUtil {
    public static boolean getZeroDeclareParameter(String app, String key, Long orgId) {
        List<Map<String, Object>> rows = DB.query(
                "SELECT paramvalue FROM t_app_param WHERE app = ? AND paramkey = ? AND orgid = ?", app, key, orgId);
        return !rows.isEmpty() && Boolean.parseBoolean(String.valueOf(rows.get(0).get("paramvalue")));
    }
}
