/*
 * Saves a rule object with its issystem flag and returns it wrapped in a TaxResult.
 */
package kd.taxc.tcvat.mservice.api.rule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.taxc.bdtaxr.common.dto.TaxResult;

/**
 * api规则
 */
public interface ApiRuleService {
    TaxResult<DynamicObject> saveRule(DynamicObject ruleObject, String issystem);
}
