// Stand-in for the platform's multilingual resources: returns the text as given.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
