/*
 * Tests the service registered as DraftService: its reply when the licence is refused, its reply
 * while another thread holds the generation lock, and the helper steps after the licence check. A
 * class-level setup inserts registrations for orgs 301, 302, 304 and 305, and all tests share
 * them. Org 303 is left with no row. Each generate call uses executeTime 2026-11-15.
 */
package kd.taxc.tcvat.mservice.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.db.DB;
import kd.bos.dlock.DLock;
import kd.bos.login.actions.SerializationUtils;
import kd.taxc.bdtaxr.common.onekeygenerate.EngineHandler;
import kd.taxc.bdtaxr.common.onekeygenerate.EngineHandlerFactory;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.vo.DraftRequest;
import kd.taxc.tcvat.business.service.TaxDeclareHelper;
import kd.taxc.tcvat.business.service.draft.TcvatDraftService;
import kd.taxc.tcvat.business.service.engine.TcvatEngineModel;
import kd.taxc.tcvat.servicehelper.ServiceFactory;

public class DraftEngineServiceImplTest {
    /**
     * October 2026 is the month before the executeTime that generate sends, and so it is monthly
     * org 301's period.
     */
    private static final Date START = DateUtils.stringToDate2("2026-10-01");
    private static final Date END = DateUtils.stringToDate2("2026-10-31");

    /**
     * Runs once before any test; the inserted rows stay in the shared database for the whole
     * class.
     */
    @BeforeClass
    public static void registrations() {
        String sql = "INSERT INTO t_taxreg (orgid, taxpayertype, taxperiod, validfrom, validto) VALUES (?, ?, ?, ?, ?)";
        // 301 files monthly and has an open-ended registration.
        DB.execute(sql, 301, "zzsybnsr", "month", "2020-01-01", null);
        // 302 files quarterly, so its period before 2026-11-15 runs from July to September.
        DB.execute(sql, 302, "zzsxgmnsr", "quarter", "2020-01-01", null);
        // 304 changes type on 2026-10-15, so both of its rows overlap October.
        DB.execute(sql, 304, "zzsxgmnsr", "month", "2020-01-01", "2026-10-14");
        DB.execute(sql, 304, "zzsybnsr", "month", "2026-10-15", null);
        // 305 starts in 2027, so no registration covers October 2026.
        DB.execute(sql, 305, "zzsybnsr", "month", "2027-01-01", null);
    }

    private static Map<?, ?> generate(String orgId) {
        DraftEngineServiceImpl service = (DraftEngineServiceImpl) ServiceFactory.getService("DraftService");
        // The request JSON is built by hand with a fixed executeTime, and the reply is read back
        // as a map.
        return SerializationUtils.fromJsonString(service.generate("{\"orgId\":\"" + orgId + "\",\"executeTime\":\"2026-11-15\"}"), Map.class);
    }

    @Test
    public void generateIsRefusedByTheLicenceWithThePeriod() {
        Map<?, ?> monthly = generate("301");
        // The licence is refused, yet data still carries the period worked out for the org.
        assertEquals(Boolean.FALSE, monthly.get("success"));
        assertEquals("未获得功能组“tcdrs”的许可，无法使用该功能。", monthly.get("message"));
        assertEquals("2026-10-01", ((Map<?, ?>) monthly.get("data")).get("skssqq"));
        assertEquals("2026-10-31", ((Map<?, ?>) monthly.get("data")).get("skssqz"));
        // Quarterly 302 gets the third quarter.
        Map<?, ?> quarterly = (Map<?, ?>) generate("302").get("data");
        assertEquals("2026-07-01", quarterly.get("skssqq"));
        assertEquals("2026-09-30", quarterly.get("skssqz"));
    }

    @Test
    public void generateAnswersBusyWhileAnotherThreadHoldsTheLock() throws Exception {
        DraftEngineServiceImpl service = (DraftEngineServiceImpl) ServiceFactory.getService("DraftService");
        DraftRequest request = SerializationUtils.fromJsonString("{\"orgId\":\"301\"}", DraftRequest.class);
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            // The test expects this to be the same lock that generate tries for 301, October and
            // zzsybnsr.
            DLock lock = service.createReentrantLock(request, START, END, "zzsybnsr");
            // With a wait of zero this returns at once; held is counted down only after this call.
            lock.tryLock(0L);
            held.countDown();
            try {
                // done keeps the holder owning the lock until the main thread has run its
                // assertion.
                done.await();
            } catch (InterruptedException ignored) {
            }
            // Unlocks on the holder thread, which owns the lock.
            lock.unlock();
        });
        holder.start();
        // Waits until the holder has called tryLock, so the generate below finds the lock taken.
        held.await();
        try {
            assertEquals("已有任务在执行生成此底稿", generate("301").get("message"));
        } finally {
            // Releases and joins the holder even if the assertion fails, so the lock is not left
            // held for later tests.
            done.countDown();
            holder.join();
        }
    }

    /** The parts behind the licence check, in the order generate calls them. */
    @Test
    public void partsBehindTheLicence() {
        // 303 has no registration row, so verify gives the message; 301 has one, so it gives null.
        assertEquals("该组织未维护税务登记信息。", TaxDeclareHelper.verify("303"));
        assertNull(TaxDeclareHelper.verify("301"));

        // 304's two October registrations differ, so the later type is returned together with the
        // change message.
        Map<String, Object> changed = TaxDeclareHelper.getTaxPayerType("304", START, END);
        assertEquals("zzsybnsr", changed.get("taxpayertype"));
        assertNotNull(changed.get("taxpayertypemsg"));

        // 305 has no registration overlapping October 2026, so orgmsg is set instead of
        // templatetype.
        assertNotNull(TaxDeclareHelper.getTemplateType("draft", "305", "2026-10-01", "2026-10-31", "nssb").get("orgmsg"));

        TcvatDraftService draftService = new TcvatDraftService();
        // No draft exists before the handler runs. Once execute has inserted one, the same check
        // gives the duplicate message.
        assertNull(draftService.checkAlreadyExistsDraft("nssb", "301", START, END));
        EngineHandler handler = EngineHandlerFactory.createHandler("zzsybnsr");
        // Dates are passed as yyyy-MM-dd text, and extParam is null.
        TcvatEngineModel model = TaxDeclareHelper.buildEngineModel("301", "2026-10-01", "2026-10-31", "zzsybnsr", null, "nssb");
        handler.validate(model);
        handler.execute(model);
        assertNotNull(draftService.checkAlreadyExistsDraft("nssb", "301", START, END));
    }
}
