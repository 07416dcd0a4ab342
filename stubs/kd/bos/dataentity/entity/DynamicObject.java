// Stand-in for the platform's data entity: a property map, read and written as a JSON object.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonValue;

public class DynamicObject {
    @JsonValue
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public Object get(String name) {
        return properties.get(name);
    }

    @JsonAnySetter
    public void set(String name, Object value) {
        properties.put(name, value);
    }
}
