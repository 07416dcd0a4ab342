/*
 * Starts ZlbMdtsServer, a local HTTP server, over a temporary JSON file of records. It expects
 * MdtsEngineServiceImpl.fetchMdtsYtse to return, for each requested interface, the sum of org
 * 100's amounts dated within October 2026.
 */
package kd.taxc.tcvat.mservice.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import kd.taxc.tcvat.servicehelper.ServiceFactory;
import zlb.ZlbMdtsServer;

public class MdtsEngineServiceImplTest {
    @Test
    public void fetchesEachApisSumForTheOrgAndPeriod() throws Exception {
        File records = File.createTempFile("zlb", ".json");
        // deleteOnExit removes the file when the JVM ends, not when this test ends.
        records.deleteOnExit();
        // For jzjt only the first two records are org 100's October ones, so 100.10 + 200.20 =
        // 300.30 is expected. The November record and org 200's rows must be left out. For ncp
        // only the 7 counts.
        Files.write(records.toPath(), ("[{\"api\":\"jzjt\",\"org\":\"100\",\"date\":\"2026-10-05\",\"amount\":100.10},"
                + "{\"api\":\"jzjt\",\"org\":\"100\",\"date\":\"2026-10-31\",\"amount\":200.20},"
                + "{\"api\":\"jzjt\",\"org\":\"100\",\"date\":\"2026-11-01\",\"amount\":1000},"
                + "{\"api\":\"jzjt\",\"org\":\"200\",\"date\":\"2026-10-05\",\"amount\":2000},"
                + "{\"api\":\"ncp\",\"org\":\"100\",\"date\":\"2026-10-01\",\"amount\":7},"
                + "{\"api\":\"ncp\",\"org\":\"200\",\"date\":\"2026-10-02\",\"amount\":3000}]").getBytes(StandardCharsets.UTF_8));
        // The actual port is read back from the server below to build zlb.url.
        HttpServer server = ZlbMdtsServer.start(0, records);
        MdtsEngineServiceImpl service = (MdtsEngineServiceImpl) ServiceFactory.getService("MdtsEngineServiceImpl");
        try {
            // Set before the call, since the service is expected to build its request addresses
            // from this property.
            System.setProperty("zlb.url", "http://localhost:" + server.getAddress().getPort());
            // The arguments are the draft purpose, the org, the period start and end as text, then
            // the interface names.
            Map<String, BigDecimal> result = service.fetchMdtsYtse("nssb", "100", "2026-10-01", "2026-10-31",
                    new String[] {"jzjt", "ncp"});
            assertEquals(2, result.size());
            // compareTo ignores scale, so 300.30 and 300.3 compare as equal, which equals would
            // not do.
            assertEquals(0, new BigDecimal("300.30").compareTo(result.get("jzjt")));
            assertEquals(0, new BigDecimal("7").compareTo(result.get("ncp")));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
        // the server is down: an empty mdType must answer without a request
        assertTrue(service.fetchMdtsYtse("nssb", "100", "2026-10-01", "2026-10-31", new String[0]).isEmpty());
    }
}
