package kd.bos.servicehelper.workflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.MessageCenterParams;

/**
 * Builders for the tests. The message-center service is one shared instance, so every test uses
 * user ids of its own.
 */
final class Fixtures {
    static TaskEntityInfo task(String billId, String entityNumber, Long creatorId, Long... participants) {
        TaskEntityInfo task = new TaskEntityInfo();
        task.setSubject("subject of " + billId);
        task.setBillId(billId);
        task.setEntityNumber(entityNumber);
        task.setAppId("wf");
        task.setCreatorId(creatorId);
        task.setParticipants(Arrays.asList(participants));
        return task;
    }

    static MessageInfo message(String content, Long... userIds) {
        MessageInfo message = new MessageInfo();
        message.setContent(content);
        message.setUserIds(Arrays.asList(userIds));
        return message;
    }

    static MessageCenterParams params(Long userId) {
        MessageCenterParams params = new MessageCenterParams();
        params.setUserId(userId);
        return params;
    }

    /** The ids of rows, or of the rows of a page's "data". */
    @SuppressWarnings("unchecked")
    static List<Object> ids(Object rows) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) (rows instanceof Map ? ((Map<?, ?>) rows).get("data") : rows);
        return list.stream().map(row -> row.get("id")).collect(Collectors.toList());
    }

    /** Collects the messages written to one java.util.logging logger while it is open. */
    static final class LogLines extends Handler implements AutoCloseable {
        final List<String> lines = new ArrayList<>();
        private final Logger logger;

        LogLines(Class<?> source) {
            logger = Logger.getLogger(source.getName());
            logger.addHandler(this);
        }

        @Override
        public void publish(LogRecord record) {
            lines.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
            logger.removeHandler(this);
        }
    }
}
