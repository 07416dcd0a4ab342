// Replacement for the ZLB MD&TS server. GET /{api}?orgId=&startDate=&endDate= answers
// {"amount": sum}, the sum of the records (api, org, date, amount) of that API for the org with
// dates inside the period. Usage: ZlbMdtsServer port records.json
package zlb;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

public class ZlbMdtsServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, File records) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        List<Map<String, Object>> rows = mapper.readValue(records, new TypeReference<List<Map<String, Object>>>() { });
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String api = exchange.getRequestURI().getPath().substring(1);
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> row : rows) {
                String date = String.valueOf(row.get("date"));
                if (api.equals(row.get("api")) && query.get("orgId").equals(String.valueOf(row.get("org")))
                        && date.compareTo(query.get("startDate")) >= 0 && date.compareTo(query.get("endDate")) <= 0) {
                    sum = sum.add(new BigDecimal(String.valueOf(row.get("amount"))));
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("amount", sum);
            byte[] body = mapper.writeValueAsBytes(answer);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
