// Stands in for the platform's LogFactory: a Log over the java.util.logging logger named after the class.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        Logger logger = Logger.getLogger(type.getName());
        return new Log() {
            @Override
            public void info(String message) {
                logger.info(message);
            }

            @Override
            public void warn(Throwable throwable) {
                logger.log(Level.WARNING, String.valueOf(throwable), throwable);
            }
        };
    }
}
