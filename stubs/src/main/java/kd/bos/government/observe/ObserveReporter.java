// Stands in for the platform's ObserveReporter: a record is written to the log when it closes.
package kd.bos.government.observe;

import java.util.Date;
import java.util.Map;

public class ObserveReporter {
    public static ObserveRecord startRecord(String type, String topic, String metric, Date start, Map<String, String> labels) {
        return new ObserveRecord(type, topic, metric, start, labels);
    }
}
