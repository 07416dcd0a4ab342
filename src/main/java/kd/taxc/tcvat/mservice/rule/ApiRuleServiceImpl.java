/*
 * Exposes rule saving as an API service: saveRule forwards the rule object and issystem flag to
 * RuleService.saveRule and wraps its result in a TaxResult.
 */
package kd.taxc.tcvat.mservice.rule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.bdtaxr.common.dto.TaxResult;
import kd.taxc.tcvat.business.service.rule.RuleService;
import kd.taxc.tcvat.mservice.api.rule.ApiRuleService;

/**
 * api规则
 */
public class ApiRuleServiceImpl implements ApiRuleService {
    @Override
    public TaxResult<DynamicObject> saveRule(DynamicObject ruleObject, String issystem) {
        return new TaxResult<>(RuleService.saveRule(ruleObject, issystem));
    }
}
