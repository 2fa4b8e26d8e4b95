// Stands in for the platform's Log; LogFactory hands out one that writes to java.util.logging.
package kd.bos.logging;

public interface Log {
    void info(String message);

    void warn(Throwable throwable);
}
