// Stands in for the platform's ServiceFactory: finds each service with ServiceLoader and keeps one instance per type.
package kd.bos.service;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFactory {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> type) {
        return type.cast(services.computeIfAbsent(type, key -> ServiceLoader.load(key).findFirst()
                .orElseThrow(() -> new IllegalStateException("No service registered for " + key.getName()))));
    }
}
