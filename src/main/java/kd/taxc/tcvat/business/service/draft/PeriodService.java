/*
 * Works out the tax period just before an execution time and returns it as startDate and endDate.
 * Its length comes from the filing cycle of the organisation's latest registration in t_taxreg.
 */
package kd.taxc.tcvat.business.service.draft;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;

/**
 * 税款所属期
 */
public class PeriodService {
    /**
     * The tax period before executeTime: the previous month, or the previous quarter when the
     * registration in force at executeTime files quarterly.
     */
    public static Map<String, Date> preTaxPeriod(String orgId, Date executeTime) {
        // Keeps rows that start on or before executeTime, newest first, so row 0 is the latest
        // such registration; validto is not part of this filter.
        List<Map<String, Object>> rows = DB.query("SELECT taxperiod FROM t_taxreg WHERE orgid = ? AND validfrom <= ? ORDER BY validfrom DESC",
                orgId, executeTime);
        // Only taxperiod "quarter" gives 3 months; any other value, or no row at all, gives 1.
        int months = !rows.isEmpty() && "quarter".equals(rows.get(0).get("taxperiod")) ? 3 : 1;
        Calendar cal = Calendar.getInstance();
        cal.setTime(executeTime);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        cal.clear();
        // Calendar months are zero-based. For executeTime 2026-11-15, month is 10. Quarterly gives
        // 10 - 1 - 3 = 6, so the start is 2026-07-01; monthly gives 10 - 0 - 1 = 9, so the start
        // is 2026-10-01. In January a monthly filer gets -1, which the lenient Calendar rolls to
        // December of the previous year.
        cal.set(year, month - month % months - months, 1);
        Map<String, Date> period = new HashMap<>(4);
        period.put("startDate", cal.getTime());
        // Adding the period length and then stepping back one day gives the last day, e.g.
        // 2026-07-01 + 3 months - 1 day = 2026-09-30.
        cal.add(Calendar.MONTH, months);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        period.put("endDate", cal.getTime());
        return period;
    }
}
