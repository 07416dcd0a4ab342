package kd.bos.instance;

/** Stand-in for the platform's instance information, from system properties. */
public class Instance {
    public static String getAppName() {
        return System.getProperty("appName", "tcvat");
    }

    public static String getClusterName() {
        return System.getProperty("clusterName", "local");
    }
}
