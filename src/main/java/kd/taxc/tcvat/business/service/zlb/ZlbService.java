/*
 * For each named interface, fetches one amount over HTTP and returns the amounts keyed by
 * interface name. The base address comes from the system property zlb.url, and the organisation
 * and period come from a TcvatEngineModel.
 */
package kd.taxc.tcvat.business.service.zlb;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.taxc.tcvat.business.service.engine.TcvatEngineModel;

/**
 * 智联宝MD&TS接口，地址取系统参数 zlb.url
 */
public class ZlbService {
    /**
     * Floats are read as BigDecimal, so an amount such as 300.30 keeps its exact decimal digits.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

    /**
     * An empty mdType makes no request and returns an empty map. A failing request throws
     * IOException, and amounts already fetched are lost with it.
     */
    public static Map<String, BigDecimal> fetchMdtsYtse(String[] mdType, TcvatEngineModel model) throws IOException {
        Map<String, BigDecimal> result = new HashMap<>(16);
        for (String api : mdType) {
            // The query values go into the string as they are. An unset zlb.url turns into the
            // text "null" as the base.
            URL url = new URL(String.format("%s/%s?orgId=%s&startDate=%s&endDate=%s", System.getProperty("zlb.url"), api,
                    model.getOrgId(), model.getStartDate(), model.getEndDate()));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The response must be a JSON object with an amount field. A missing field makes
                // get return null, and decimalValue then throws NullPointerException.
                result.put(api, MAPPER.readTree(in).get("amount").decimalValue());
            } finally {
                // Runs in finally, so the connection is released even when reading or parsing
                // fails.
                connection.disconnect();
            }
        }
        return result;
    }
}
