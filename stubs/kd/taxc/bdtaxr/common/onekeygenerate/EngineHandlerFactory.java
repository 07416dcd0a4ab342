// Stand-in for the tax base module's handler factory: one plain handler for every taxpayer type.
package kd.taxc.bdtaxr.common.onekeygenerate;

public class EngineHandlerFactory {
    public static EngineHandler createHandler(String taxpayertype) {
        return new EngineHandler();
    }
}
