/*
 * Resolves service implementations by logical name. A static table maps each name to a fully
 * qualified class name, and getService looks the name up and asks
 * TypesContainer.getOrRegisterSingletonInstance for an instance of that class. The table is filled
 * once, when the class is initialised, and the shown code only reads it afterwards. Callers
 * receive a plain Object and cast it to the type they expect. A name missing from the table fails
 * at once with a RuntimeException rather than returning null.
 */
package kd.taxc.tcvat.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.instance.Instance;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class ServiceFactory {
	private static Log logger = LogFactory.getLog(ServiceFactory.class);
	
	/**
	 * Keys are the names callers pass to getService, and values are class names held as strings.
	 * No class is loaded while the table is built; a wrong class name only shows up when
	 * TypesContainer is first asked for it. Because put overwrites, a repeated key would keep only
	 * the later class name.
	 */
	private static Map<String, String> serviceMap = new ConcurrentHashMap<>();
	
	static {
		
		/** -----------------------------------升级服务类-------------------------------------**/
		serviceMap.put("InvoiceTypeUpgradeServiceTcvat", "kd.taxc.tcvat.business.service.upgradeservice.InvoiceTypeUpgradeService");
		// Keys need not match class names: InvoiceTypeUpgradeServiceDeduction resolves to
		// DeductionInvoiceTypeUpgradeService, so callers must use the key string exactly as
		// written here, including case.
		serviceMap.put("InvoiceTypeUpgradeServiceDeduction", "kd.taxc.tcvat.business.service.upgradeservice.DeductionInvoiceTypeUpgradeService");
		serviceMap.put("RunEngineService", "kd.taxc.tcvat.mservice.engine.RunEngineImpl");
		serviceMap.put("DraftYbnstUpgradeService","kd.taxc.tcvat.formplugin.upgradeservice.DraftYbnstUpgradeService");
		serviceMap.put("RuleInvoiceUpgradeService","kd.taxc.tcvat.formplugin.upgradeservice.RuleSettingInvoiceTableUpgradeService");
		serviceMap.put("PreProjectUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.ProjectInfoUpgradeService");
		serviceMap.put("DraftYbnsrZlbUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.DraftYbnsrZlbUpgradeService");
		serviceMap.put("TaxProjectUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.TaxProjectUpgradeService");
		serviceMap.put("InvoiceProjectUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.InvoiceProjectUpgradeService");
		serviceMap.put("PrepayDeclareUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.PrepayDeclareUpgradeService");
		serviceMap.put("TransferOutProportionService", "kd.taxc.tcvat.mservice.engine.TransferOutProportionServiceImpl");
		serviceMap.put("IncomeEngineService", "kd.taxc.tcvat.mservice.engine.IncomeEngineService");
		serviceMap.put("TcvatDeclareUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.TcvatDeclareUpgradeService");
		
		/** -----------------------------------引擎实现类-------------------------------------**/
		serviceMap.put("DeclareService", "kd.taxc.tcvat.mservice.engine.DeclareEngineServiceImpl");
		// Callers asking for DraftService get DraftEngineServiceImpl, whose generate method takes
		// the draft request JSON. Renaming this key means changing every caller that passes it.
		serviceMap.put("DraftService", "kd.taxc.tcvat.mservice.engine.DraftEngineServiceImpl");
		
		/** -----------------------------------报文列表查询-------------------------------------**/
		serviceMap.put("TaxableListQueryService", "kd.taxc.tcvat.mservice.declare.TaxableListQueryServiceImpl");
		
		/** -----------------------------------升级服务类(新)-------------------------------------**/
		serviceMap.put("PrepayDeclareAddFieldUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.PrepayDeclareAddFieldUpgradeService");
		// The headings in this block are comments only; the map is flat, so the heading an entry
		// sits under has no effect on lookup.
		serviceMap.put("PrepayProjectRuleUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.PrepayProjectRuleUpgradeService");
		serviceMap.put("PrepayInInvoiceSplitUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.PrepayInInvoiceSplitUpgradeService");
		serviceMap.put("DeductRuleUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.DeductRuleUpgradeService");
		serviceMap.put("IncomeEntryentityconfjsonUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.IncomeEntryentityconfjsonUpgradeService");
		serviceMap.put("TcvatHistoryRecordEntryentityconfUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.TcvatHistoryRecordEntryentityconfUpgradeService");
		serviceMap.put("DraftBqsfsyjzzcUpgradePlugin","kd.taxc.tcvat.business.service.upgradeservice.DraftBqsfsyjzzcUpgradePlugin");
		serviceMap.put("DeductRuleAndDraftUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.DeductRuleAndDraftUpgradeService");
		serviceMap.put("HZRateToDecimalUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.HZRateToDecimalUpgradeService");
		serviceMap.put("DraftSjjtYnseUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.DraftSjjtYnseUpgradeService");
		serviceMap.put("DeductionDraftUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.DeductionDraftUpgradeService");


		/** -----------------------------------预提-------------------------------------**/
		serviceMap.put("AccrualListQueryService","kd.taxc.tcvat.mservice.accrual.AccrualListQueryServiceImpl");
		// The accrual entries point into the mservice.accrual package while many others point to
		// business.service.upgradeservice. The map imposes no package rule; any class name
		// TypesContainer can resolve works.
		serviceMap.put("AccrualService","kd.taxc.tcvat.mservice.accrual.AccrualServiceImpl");
		serviceMap.put("GenerateProvisionBillService","kd.taxc.tcvat.mservice.accrual.GenerateProvisionBillServiceImpl");
        serviceMap.put("DigitalElectricInvoiceTypeUpdate","kd.taxc.tcvat.business.service.upgradeservice.DigitalElectricInvoiceTypeUpdate");
        serviceMap.put("PrepayInvoiceDeductUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.PrepayInvoiceDeductUpgradeService");
        serviceMap.put("HZRateToDecimalUpgradeFixService", "kd.taxc.tcvat.business.service.upgradeservice.HZRateToDecimalUpgradeFixService");
        serviceMap.put("RimInvoiceJzjtDeductPeriodUpdateService", "kd.taxc.tcvat.business.service.upgradeservice.RimInvoiceJzjtDeductPeriodUpdateService");
		serviceMap.put("DeductRuleUpgradeDataService", "kd.taxc.tcvat.business.service.upgradeservice.DeductRuleUpgradeDataService");
		serviceMap.put("IncomeRuleInvoiceentityUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.IncomeRuleInvoiceentityUpgradeService");
        /** -----------------------------------导入收入-------------------------------------**/
        serviceMap.put("TcvatIncomeInvoiceUpgradeService","kd.taxc.tcvat.business.service.upgradeservice.TcvatIncomeInvoiceUpgradeService");

        /** -----------------------------------MD&TS引擎类-------------------------------------**/
        serviceMap.put("MdtsEngineServiceImpl","kd.taxc.tcvat.mservice.engine.MdtsEngineServiceImpl");
		serviceMap.put("PartialPrepayRuleUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.PartialPrepayRuleUpgradeService");
		serviceMap.put("YbnsrZbJbrsfzEnpUpdService", "kd.taxc.tcvat.business.service.upgradeservice.YbnsrZbJbrsfzEnpUpdService");
		serviceMap.put("TaxRefundApplyUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.TaxRefundApplyUpgradeService");
		serviceMap.put("RuleConfigSynUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.RuleConfigSynUpgradeService");
		serviceMap.put("SharePlanSynUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.SharePlanSynUpgradeService");
        serviceMap.put("JzjtJxseRuleUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.JzjtJxseRuleUpgradeService");
        serviceMap.put("JzjtJxseYbnsrDraftUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.JzjtJxseYbnsrDraftUpgradeService");
        serviceMap.put("JzjtJxseHzDraftUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.JzjtJxseHzDraftUpgradeService");
		serviceMap.put("AppendRulePermItemUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.AppendRulePermItemUpgradeService");
		serviceMap.put("AppendSharePlanPermItemUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.AppendSharePlanPermItemUpgradeService");

		/** -----------------------------------规则配置-------------------------------------**/
		serviceMap.put("ApiRuleService","kd.taxc.tcvat.mservice.rule.ApiRuleServiceImpl");

		serviceMap.put("YbnsrDiffRuleUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.YbnsrDiffRuleUpgradeService");
		serviceMap.put("YbnsrDiffDraftUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.YbnsrDiffDraftUpgradeService");
		serviceMap.put("SjjtYbnsrDiffDraftUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.SjjtYbnsrDiffDraftUpgradeService");
		serviceMap.put("PeriodDateDraftUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.PeriodDateDraftUpgradeService");
		serviceMap.put("AppendPermItemUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.AppendPermItemUpgradeService");
		serviceMap.put("DraftAndNcpPermItemUpgradeService", "kd.taxc.tcvat.business.service.upgradeservice.DraftAndNcpPermItemUpgradeService");


	}
	

    /**
     * Example: getService("ApiRuleService") finds kd.taxc.tcvat.mservice.rule.ApiRuleServiceImpl
     * and returns what TypesContainer gives for it. A caller can cast that to ApiRuleService,
     * since that class implements it.
     */
    public static Object getService(String serviceName) {
		String className = serviceMap.get(serviceName);
		// The exception message fills %1$s, %2$s and %3$s with the requested name, the cluster
		// name and the app name, in that order, to show where the lookup failed.
		if (className == null) {
			String appName = Instance.getAppName();
			String clusterName = Instance.getClusterName();
			throw new RuntimeException(String.format(ResManager.loadKDString("%1$s对应的服务实现在%2$s: %3$s未找到","ServiceFactory_1", "taxc-tcvat-mservice", new Object[0]), serviceName, clusterName, appName));
		}
        // Repeated calls with the same name pass the same class name, so whether an instance is
        // reused or created is decided by getOrRegisterSingletonInstance, not by this class.
        return TypesContainer.getOrRegisterSingletonInstance(className);
    }

}
