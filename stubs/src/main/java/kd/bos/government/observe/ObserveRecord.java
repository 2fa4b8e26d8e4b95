// Stands in for the platform's ObserveRecord: close() logs type, topic, metric, the labels by key and the milliseconds since start.
package kd.bos.government.observe;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

public class ObserveRecord implements AutoCloseable {
    private static final Logger logger = Logger.getLogger(ObserveReporter.class.getName());

    private final String type;
    private final String topic;
    private final String metric;
    private final Date start;
    private final Map<String, String> labels;

    ObserveRecord(String type, String topic, String metric, Date start, Map<String, String> labels) {
        this.type = type;
        this.topic = topic;
        this.metric = metric;
        this.start = start;
        this.labels = labels;
    }

    @Override
    public void close() {
        long elapsed = System.currentTimeMillis() - start.getTime();
        logger.info(String.format("%s %s %s %s %dms", type, topic, metric, new TreeMap<>(labels), elapsed));
    }
}
