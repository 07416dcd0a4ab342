/*
 * Checks lookup by name in ServiceFactory. DraftService yields a DraftEngineServiceImpl and the
 * same instance on a second call, and an unknown name throws a RuntimeException with the expected
 * message.
 */
package kd.taxc.tcvat.servicehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.taxc.tcvat.mservice.engine.DraftEngineServiceImpl;

public class ServiceFactoryTest {
    @Test
    public void givesOneInstancePerNameAndNamesAnUnknownService() {
        Object draftService = ServiceFactory.getService("DraftService");
        assertTrue(draftService instanceof DraftEngineServiceImpl);
        // assertSame compares identity, so the second lookup must return the cached object, not a
        // new one.
        assertSame(draftService, ServiceFactory.getService("DraftService"));
        try {
            ServiceFactory.getService("NoSuchService");
        } catch (RuntimeException e) {
            assertEquals("NoSuchService对应的服务实现在local: tcvat未找到", e.getMessage());
            // Returning here ends the test on the expected exception. Falling through means
            // nothing was thrown, and the error below fails the test.
            return;
        }
        throw new AssertionError("unknown service was found");
    }
}
