/*
 * Stores a rule object in t_tcvat_rule, with issystem in its own column and the whole object as
 * JSON in properties.
 */
package kd.taxc.tcvat.business.service.rule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.login.actions.SerializationUtils;

/**
 * 规则配置
 */
public class RuleService {
    public static DynamicObject saveRule(DynamicObject ruleObject, String issystem) {
        // Set before serialising, so the stored JSON carries issystem as well.
        ruleObject.set("issystem", issystem);
        long id = DB.execute("INSERT INTO t_tcvat_rule (issystem, properties) VALUES (?, ?)", issystem,
                SerializationUtils.toJsonString(ruleObject));
        // The generated key becomes the object's id. It is set after the JSON was written, so the
        // stored properties have no id.
        ruleObject.set("id", id);
        return ruleObject;
    }
}
