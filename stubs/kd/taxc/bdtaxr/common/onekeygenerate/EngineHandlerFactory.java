package kd.taxc.bdtaxr.common.onekeygenerate;

/** Stand-in for the tax base module's handler factory: one plain handler for every taxpayer type. */
public class EngineHandlerFactory {
    public static EngineHandler createHandler(String taxpayertype) {
        return new EngineHandler();
    }
}
