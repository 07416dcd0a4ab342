// Example start standing in for the hosting platform: gets a service by name from ServiceFactory and
// calls one method. Usage: ServiceRunner serviceName methodName [argument...]; a String argument is
// passed as given, any other is read from JSON into the parameter's type.
package host;

import java.lang.reflect.Method;

import kd.bos.login.actions.SerializationUtils;
import kd.taxc.tcvat.servicehelper.ServiceFactory;

public class ServiceRunner {
    public static void main(String[] args) throws Exception {
        Object service = ServiceFactory.getService(args[0]);
        for (Method method : service.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(args[1]) || types.length != args.length - 2) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = types[i] == String.class ? args[i + 2] : SerializationUtils.fromJsonString(args[i + 2], types[i]);
            }
            Object result = method.invoke(service, values);
            System.out.println(result instanceof String ? result : SerializationUtils.toJsonString(result));
            return;
        }
        throw new IllegalArgumentException("No method " + args[1] + " with " + (args.length - 2) + " arguments");
    }
}
