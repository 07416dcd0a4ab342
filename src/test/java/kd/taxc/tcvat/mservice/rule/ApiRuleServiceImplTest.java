/*
 * Saves two rules through the ApiRuleService looked up by name. It checks that each rule gets its
 * own id and keeps its issystem flag, and that its row in t_tcvat_rule holds the flag and the
 * rule's properties as JSON.
 */
package kd.taxc.tcvat.mservice.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.login.actions.SerializationUtils;
import kd.taxc.tcvat.mservice.api.rule.ApiRuleService;
import kd.taxc.tcvat.servicehelper.ServiceFactory;

public class ApiRuleServiceImplTest {
    @Test
    public void savesEachRuleUnderItsOwnId() {
        ApiRuleService service = (ApiRuleService) ServiceFactory.getService("ApiRuleService");
        // The rule objects are read from JSON, so name becomes one of their properties before
        // saving.
        DynamicObject first = service.saveRule(SerializationUtils.fromJsonString("{\"name\":\"规则一\"}", DynamicObject.class), "1").getData();
        DynamicObject second = service.saveRule(SerializationUtils.fromJsonString("{\"name\":\"规则二\"}", DynamicObject.class), "0").getData();
        // Different ids show that each save inserts a new row.
        assertNotEquals(first.get("id"), second.get("id"));
        assertEquals("1", first.get("issystem"));
        assertEquals("0", second.get("issystem"));
        // Reads the second row back from the table, to check what was stored and not only the
        // returned object.
        List<Map<String, Object>> rows = DB.query("SELECT issystem, properties FROM t_tcvat_rule WHERE id = ?", second.get("id"));
        assertEquals("0", rows.get(0).get("issystem"));
        Map<?, ?> stored = SerializationUtils.fromJsonString((String) rows.get(0).get("properties"), Map.class);
        assertEquals("规则二", stored.get("name"));
        // The first rule's row is still present after the second save.
        assertEquals(1, DB.query("SELECT id FROM t_tcvat_rule WHERE id = ?", first.get("id")).size());
    }
}
