// Stand-in for the licence server: it always refuses.
package kd.taxc.bdtaxr.common.tctb.helper;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.license.api.LicenseCheckResult;

public class LicenseCheckServiceHelper {
    public static LicenseCheckResult checkTxftPerformGroup(String group) {
        return new LicenseCheckResult(false, String.format(ResManager.loadKDString("未获得功能组“%s”的许可，无法使用该功能。",
                "LicenseCheckServiceHelper_0", "taxc-bdtaxr-common", new Object[0]), group));
    }
}
