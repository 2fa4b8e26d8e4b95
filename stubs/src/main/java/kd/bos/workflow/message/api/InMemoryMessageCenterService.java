// Stands in for the platform's message-center server: all in memory, every answer computed from the calls made before.
package kd.bos.workflow.message.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.workflow.api.MessageRequestInfo;
import kd.bos.workflow.engine.msg.MessageServiceConfig;
import kd.bos.workflow.engine.msg.info.ITaskMsg;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.BatchOperateResult;
import kd.bos.workflow.engine.task.MessageCenterParams;
import kd.bos.workflow.engine.task.TaskInfo;
import kd.bos.workflow.engine.task.operation.CirculateOperationParam;
import kd.bos.workflow.engine.task.operation.CompleteOperationParam;
import kd.bos.workflow.engine.task.operation.DeleteOperationParam;
import kd.bos.workflow.engine.task.operation.TransferOperationParam;
import kd.bos.workflow.engine.task.operation.UpdateParticipantParam;

/**
 * Tasks and messages are kept as rows in the order they were made, under one id counter. Lists hand
 * out copies of the rows; a retracted message is left out of every list and count.
 */
public class InMemoryMessageCenterService implements IMessageCenterService {
    private static final Logger logger = Logger.getLogger(InMemoryMessageCenterService.class.getName());

    /** Each message-center card and the message type whose count it shows. */
    private static final String[][] CARDS = {{"toHandle", "Todo"}, {"handled", "Done"}, {"notice", "Notice"}};

    private long nextId = 1;
    private long smsUsed;
    private String wxqyPublicAuthorizeData;
    private final List<Map<String, Object>> tasks = new ArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final Set<Object> retracted = new HashSet<>();
    private final Map<String, Object> channels = new LinkedHashMap<>();
    private final List<Map<String, Object>> templates = new ArrayList<>();
    private final List<Map<String, Object>> filterSchemes = new ArrayList<>();

    /**
     * Seeds what the platform's settings would hold: the channel flags, a few templates and a few
     * filter schemes.
     */
    public InMemoryMessageCenterService() {
        channels.putAll(map("sms", "1", "zyzf", "1", "qywx", "1", "mail", "1", "msgcenter", "0"));
        addTemplate("notice", "msgcenter", "default", null, "您有一条新的通知", "You have a new notice");
        addTemplate("notice", "sms", "default", null, "您有一条新的通知，请登录查看", "You have a new notice, please sign in to read it");
        addTemplate("task", "mail", "default", null, "您有一条新的待办任务", "You have a new to-do");
        addTemplate("task", "qywx", "urge", "wf_expense", "请尽快处理报销单", "Please handle the expense claim soon");
        filterSchemes.add(map("formId", "wf_msg_todo", "name", "我的待办"));
        filterSchemes.add(map("formId", "wf_msg_todo", "name", "本周待办"));
        filterSchemes.add(map("formId", "wf_msg_notice", "name", "未读通知"));
    }

    private void addTemplate(String type, String channel, String scene, String entityNumber, String zhCN, String enUS) {
        LocaleString text = new LocaleString();
        text.put("zh_CN", zhCN);
        text.put("en_US", enUS);
        templates.add(map("type", type, "channel", channel, "scene", scene, "entityNumber", entityNumber, "text", text));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> copy(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.replaceAll((key, value) -> value instanceof List ? new ArrayList<>((List<?>) value) : value);
        return copy;
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> rows, Predicate<Map<String, Object>> filter) {
        return rows.stream().filter(filter).map(InMemoryMessageCenterService::copy).collect(Collectors.toList());
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, Object id) {
        return rows.stream().filter(row -> row.get("id").equals(id)).findFirst().orElse(null);
    }

    private static boolean has(Map<String, Object> row, String key, Object value) {
        return row.get(key) instanceof List && ((List<?>) row.get(key)).contains(value);
    }

    /** A filter that is not given (null) matches every row. */
    private static boolean matches(Map<String, Object> row, String key, Object value) {
        return value == null || value.equals(row.get(key));
    }

    private static <T> List<T> first(List<T> rows, Integer top) {
        return top != null && top > 0 && top < rows.size() ? rows.subList(0, top) : rows;
    }

    private static List<Long> toLongs(List<Object> ids) {
        return ids.stream().map(id -> Long.valueOf(id.toString())).collect(Collectors.toList());
    }

    /** Applies the action to each id; the operation succeeds when it succeeds for every id. */
    private static BatchOperateResult each(List<Long> ids, Predicate<Long> action) {
        BatchOperateResult result = new BatchOperateResult();
        result.setSuccessIds(new ArrayList<>());
        result.setFailIds(new ArrayList<>());
        for (Long id : ids) {
            (action.test(id) ? result.getSuccessIds() : result.getFailIds()).add(id);
        }
        result.setSuccess(result.getFailIds().isEmpty());
        return result;
    }

    private static Map<String, Object> result(BatchOperateResult result) {
        return map("result", result.isSuccess());
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, MessageCenterParams params) {
        int from = Math.min(params.getStart(), rows.size());
        int to = params.getLimit() > 0 ? Math.min(from + params.getLimit(), rows.size()) : rows.size();
        return map("data", new ArrayList<>(rows.subList(from, to)), "total", (long) rows.size());
    }

    // Tasks

    private Map<String, Object> addTask(TaskEntityInfo info) {
        Map<String, Object> task = map("id", nextId++, "subject", info.getSubject(), "entityNumber", info.getEntityNumber(),
                "billId", info.getBillId(), "appId", info.getAppId(), "participants", new ArrayList<>(info.getParticipants()),
                "creatorId", info.getCreatorId(), "state", "toHandle", "handlerId", null, "opinion", null, "content", null,
                "transferFrom", null, "delegateFrom", null);
        tasks.add(task);
        return task;
    }

    private BatchOperateResult complete(List<Long> taskIds, Long userId, ILocaleString opinion) {
        return each(taskIds, taskId -> {
            Map<String, Object> task = find(tasks, taskId);
            if (task == null || !"toHandle".equals(task.get("state"))) {
                return false;
            }
            task.put("state", "handled");
            task.put("handlerId", userId);
            task.put("opinion", opinion);
            return true;
        });
    }

    private boolean removeTask(Long taskId) {
        return tasks.removeIf(task -> task.get("id").equals(taskId));
    }

    /** Gives the task new participants and keeps the old ones under previousKey. */
    private boolean handOver(Long taskId, List<Long> participants, String previousKey) {
        Map<String, Object> task = find(tasks, taskId);
        if (task == null) {
            return false;
        }
        task.put(previousKey, task.get("participants"));
        task.put("participants", new ArrayList<>(participants));
        return true;
    }

    @Override
    public TaskInfo createBizTask(TaskEntityInfo taskEntityInfo) {
        Map<String, Object> task = addTask(taskEntityInfo);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setId((Long) task.get("id"));
        taskInfo.setSubject((String) task.get("subject"));
        return taskInfo;
    }

    @Override
    public Map<String, Object> createTask(TaskEntityInfo taskEntityInfo) {
        return map("taskId", addTask(taskEntityInfo).get("id"), "copyTaskIds", new ArrayList<Long>());
    }

    @Override
    public BatchOperateResult completeBizTask(CompleteOperationParam completeOperationParam) {
        return complete(completeOperationParam.getTaskIds(), completeOperationParam.getUserId(), null);
    }

    @Override
    public Map<String, Object> batchComplateTasks(List<Long> taskIds, Long userId, ILocaleString opinion, Map<String, Object> variables) {
        return result(complete(taskIds, userId, opinion));
    }

    @Override
    public BatchOperateResult deleteBizTask(DeleteOperationParam param) {
        if (param.getBillId() != null) {
            List<Long> billTaskIds = tasks.stream()
                    .filter(task -> param.getBillId().equals(task.get("billId")) && matches(task, "appId", param.getAppId()))
                    .map(task -> (Long) task.get("id")).collect(Collectors.toList());
            return each(billTaskIds, this::removeTask);
        }
        return each(List.of(param.getTaskId()), taskId -> {
            Map<String, Object> task = find(tasks, taskId);
            return task != null && task.get("state").equals(param.getTaskType()) && tasks.remove(task);
        });
    }

    @Override
    public Map<String, Object> batchDeleteTasks(List<Long> taskIds) {
        return result(each(taskIds, this::removeTask));
    }

    @Override
    public BatchOperateResult transferBizTask(TransferOperationParam param) {
        return each(param.getTaskIds(), taskId -> handOver(taskId, List.of(param.getTransferUserId()), "transferFrom"));
    }

    @Override
    public BatchOperateResult updateParticipant(UpdateParticipantParam param) {
        return each(List.of(param.getTaskId()), taskId -> handOver(taskId, param.getParticipants(), "delegateFrom"));
    }

    @Override
    public Map<String, Object> updateTaskParticipant(Long taskId, List<Long> participant) {
        return result(each(List.of(taskId), id -> handOver(id, participant, "delegateFrom")));
    }

    @Override
    public BatchOperateResult circulateBizTask(CirculateOperationParam param) {
        Map<String, Object> task = find(tasks, param.getTaskId());
        if (task == null) {
            return each(List.of(param.getTaskId()), taskId -> false);
        }
        List<Long> copyIds = new ArrayList<>();
        for (Long userId : param.getUserIds()) {
            Map<String, Object> circulation = copy(task);
            circulation.put("id", nextId++);
            circulation.put("state", "circulation");
            circulation.put("participants", new ArrayList<>(List.of(userId)));
            tasks.add(circulation);
            copyIds.add((Long) circulation.get("id"));
        }
        return each(copyIds, taskId -> true);
    }

    @Override
    public void updateToDoMsgContent(MessageServiceConfig config, ITaskMsg taskMsg) {
        setTaskContent(taskMsg.getTaskId(), taskMsg.getContent());
    }

    @Override
    public void updateToDoMsgContent(MessageServiceConfig config, MessageInfo messageInfo) {
        setTaskContent(messageInfo.getTaskId(), messageInfo.getContent());
    }

    private void setTaskContent(Long taskId, String content) {
        Map<String, Object> task = find(tasks, taskId);
        if (task != null) {
            task.put("content", content);
        }
    }

    // Lists

    private List<Map<String, Object>> toHandle(Long userId) {
        return select(tasks, task -> "toHandle".equals(task.get("state")) && has(task, "participants", userId));
    }

    private List<Map<String, Object>> handled(Long userId) {
        return select(tasks, task -> "handled".equals(task.get("state")) && userId.equals(task.get("handlerId")));
    }

    /** Tasks in that state that the user handed on (previousKey) or now holds through that hand-over. */
    private List<Map<String, Object>> handedOver(String previousKey, String state, Long userId) {
        return select(tasks, task -> task.get(previousKey) != null && matches(task, "state", state)
                && (has(task, previousKey, userId) || has(task, "participants", userId)));
    }

    /** One row per bill among the tasks that pass the filter. */
    private List<Map<String, Object>> processes(Predicate<Map<String, Object>> filter) {
        Map<Object, Map<String, Object>> bills = new LinkedHashMap<>();
        tasks.stream().filter(filter).forEach(task -> bills.putIfAbsent(task.get("billId"),
                map("billId", task.get("billId"), "entityNumber", task.get("entityNumber"), "subject", task.get("subject"))));
        return new ArrayList<>(bills.values());
    }

    private List<Map<String, Object>> toApply(Long userId) {
        return processes(task -> has(task, "participants", userId) || userId.equals(task.get("handlerId")));
    }

    private List<Map<String, Object>> applyed(Long userId) {
        return processes(task -> userId.equals(task.get("creatorId")));
    }

    /** The user's rows of a message type: "Todo" to-dos, "Done" handled tasks, "Notice" messages. */
    private List<Map<String, Object>> rowsOf(String messageType, Long userId) {
        switch (messageType) {
            case "Todo":
                return toHandle(userId);
            case "Done":
                return handled(userId);
            case "Notice":
                return messagesOf(userId, false);
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public Map<String, Object> getToHandleTasks(MessageCenterParams params) {
        return page(toHandle(params.getUserId()), params);
    }

    @Override
    public Long getToHandleTaskCount(MessageCenterParams params) {
        return (long) toHandle(params.getUserId()).size();
    }

    @Override
    public Map<String, Object> getHandledTasks(MessageCenterParams params) {
        return page(handled(params.getUserId()), params);
    }

    @Override
    public Long getHandledTaskCount(MessageCenterParams params) {
        return (long) handled(params.getUserId()).size();
    }

    @Override
    public Map<String, Object> getTransferTasks(String taskType, MessageCenterParams params) {
        return page(handedOver("transferFrom", taskType, params.getUserId()), params);
    }

    @Override
    public Long getTransferTaskCount(String taskType, MessageCenterParams params) {
        return (long) handedOver("transferFrom", taskType, params.getUserId()).size();
    }

    @Override
    public Map<String, Object> getDelegateTasks(String taskType, MessageCenterParams params) {
        return page(handedOver("delegateFrom", taskType, params.getUserId()), params);
    }

    @Override
    public Long getDelegateTaskCount(String taskType, MessageCenterParams params) {
        return (long) handedOver("delegateFrom", taskType, params.getUserId()).size();
    }

    @Override
    public Map<String, Object> getToApplyProcess(MessageCenterParams params) {
        return page(toApply(params.getUserId()), params);
    }

    @Override
    public Long getToApplyProcessCount(MessageCenterParams params) {
        return (long) toApply(params.getUserId()).size();
    }

    @Override
    public Map<String, Object> getApplyedProcess(MessageCenterParams params) {
        return page(applyed(params.getUserId()), params);
    }

    @Override
    public Long getApplyedProcessCount(MessageCenterParams params) {
        return (long) applyed(params.getUserId()).size();
    }

    @Override
    public Map<String, Object> getMessageDatas(String messageType, MessageCenterParams params) {
        return page(rowsOf(messageType, params.getUserId()), params);
    }

    @Override
    public Long getMessageDatasCount(String messageType, MessageCenterParams params) {
        return (long) rowsOf(messageType, params.getUserId()).size();
    }

    @Override
    public List<Map<String, Object>> getToHandleTasksMessage(Long userId, Integer topCount) {
        return first(toHandle(userId), topCount);
    }

    @Override
    public Long getTaskCountByType(String uid, String type) {
        return toHandle(Long.valueOf(uid)).stream().filter(task -> matches(task, "entityNumber", type)).count();
    }

    // Messages

    private long store(MessageInfo info) {
        Map<String, Object> message = map("id", nextId++, "userIds", new ArrayList<>(info.getUserIds()),
                "content", info.getContent(), "messageContent", info.getMessageContent(), "attachment", info.getAttachment(),
                "type", info.getType(), "tag", info.getTag(), "entityNumber", info.getEntityNumber(), "source", info.getSource(),
                "appId", info.getAppId(), "notifyType", info.getNotifyType(), "taskId", info.getTaskId(),
                "readers", new ArrayList<Long>(), "popup", new ArrayList<Long>());
        messages.add(message);
        countSms(message);
        return (Long) message.get("id");
    }

    /** A message whose notifyType names "sms" costs one SMS per recipient. */
    private void countSms(Map<String, Object> message) {
        Object notifyType = message.get("notifyType");
        if (notifyType != null && Arrays.asList(notifyType.toString().split(",")).contains("sms")) {
            smsUsed += ((List<?>) message.get("userIds")).size();
        }
    }

    /** The message with that id, unless it was retracted. */
    private Map<String, Object> message(Object id) {
        return retracted.contains(id) ? null : find(messages, id);
    }

    private List<Map<String, Object>> messages(Predicate<Map<String, Object>> filter) {
        return select(messages, message -> !retracted.contains(message.get("id")) && filter.test(message));
    }

    private List<Map<String, Object>> messagesOf(Long userId, boolean unreadOnly) {
        return messages(message -> has(message, "userIds", userId) && !(unreadOnly && has(message, "readers", userId)));
    }

    @SuppressWarnings("unchecked")
    private static void readBy(Map<String, Object> message, List<Long> userIds) {
        List<Long> readers = (List<Long>) message.get("readers");
        userIds.stream().filter(userId -> !readers.contains(userId)).forEach(readers::add);
    }

    @Override
    public long sendMessage(MessageInfo messageInfo) {
        return store(messageInfo);
    }

    @Override
    public Map<String, Object> batchSendMessages(List<MessageInfo> messageInfos) {
        List<Long> ids = messageInfos == null ? List.of() : messageInfos.stream().map(this::store).collect(Collectors.toList());
        return map("messageId", ids, "channelMessageId", ids);
    }

    @Override
    public void resendMessageByIds(List<Long> channelMsgIds) {
        for (Long id : channelMsgIds) {
            Map<String, Object> message = message(id);
            if (message != null) {
                ((List<?>) message.get("readers")).clear();
                countSms(message);
            }
        }
    }

    @Override
    public void resendMessageByMsgInfos(List<MessageInfo> messageInfos) {
        messageInfos.forEach(this::store);
    }

    @Override
    public Map<String, Object> sendNoticeMessageByLoginUser(Long msgUserId) {
        MessageInfo notice = new MessageInfo();
        notice.setType("notice");
        notice.setUserIds(List.of(msgUserId));
        notice.setMessageContent(getMessageTemplateLocaleByFilters("notice", "msgcenter", null, null).get(0));
        notice.setContent(notice.getMessageContent().get("zh_CN"));
        return map("messageId", store(notice));
    }

    @Override
    public Map<String, Object> retractMessage(Long messageId) {
        return map("result", message(messageId) != null && retracted.add(messageId));
    }

    @Override
    public Map<String, Object> deleteMessage(List<Object> msgIds) {
        return result(each(toLongs(msgIds), id -> messages.removeIf(message -> message.get("id").equals(id))));
    }

    @Override
    public long getUnReadMessageCount(String uid) {
        return messagesOf(Long.valueOf(uid), true).size();
    }

    @Override
    public List<Map<String, Object>> getUnReadMessage(String uid, int topCount) {
        return first(messagesOf(Long.valueOf(uid), true), topCount);
    }

    @Override
    public List<Map<String, Object>> getUnreadActivityMessageByAppNum(Long userId, String... appNum) {
        return messagesOf(userId, true).stream().filter(message -> "activity".equals(message.get("type"))
                && (appNum.length == 0 || Arrays.asList(appNum).contains(message.get("appId")))).collect(Collectors.toList());
    }

    /** Marks the named messages read by all their recipients; an empty list marks every message. */
    @SuppressWarnings("unchecked")
    @Override
    public void setMsgReadState(List<Object> msgIds) {
        List<Long> ids = toLongs(msgIds);
        for (Map<String, Object> message : messages) {
            if (ids.isEmpty() || ids.contains(message.get("id"))) {
                readBy(message, (List<Long>) message.get("userIds"));
            }
        }
    }

    @Override
    public void setMsgReadState(Long channelMsgId, List<Long> userIds) {
        Map<String, Object> message = message(channelMsgId);
        if (message != null) {
            readBy(message, userIds);
        }
    }

    @Override
    public Map<String, Object> getMessageReadState(Long channelMsgId) {
        Map<String, Object> message = copy(message(channelMsgId));
        List<?> readers = (List<?>) message.get("readers");
        List<?> unread = ((List<?>) message.get("userIds")).stream().filter(userId -> !readers.contains(userId)).collect(Collectors.toList());
        return map("read", readers, "unread", unread);
    }

    /** Logs the badge each user would be pushed: the user's unread count. */
    @Override
    public void updateBadgeCount(List<Long> userIds) {
        for (Long userId : userIds) {
            logger.info(String.format("updateBadgeCount-%s-%s", userId, messagesOf(userId, true).size()));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setMessagePopup(Long billId, List<Long> id, boolean popup) {
        Map<String, Object> message = message(billId);
        if (message != null) {
            List<Long> users = (List<Long>) message.get("popup");
            users.removeAll(id);
            if (popup) {
                users.addAll(id);
            }
        }
    }

    /** Nothing is cached here, so the clear is only logged. */
    @Override
    public void clearMsgPersonalTopIdsCache(Long userId) {
        logger.info(String.format("clearMsgPersonalTopIdsCache-%s", userId));
    }

    @Override
    public List<Map<String, Object>> getMessageByFilter(String userId, String entityNumber, String tags, String msgType, boolean unread, int top) {
        return first(messagesOf(Long.valueOf(userId), unread).stream().filter(message -> matches(message, "entityNumber", entityNumber)
                && matches(message, "tag", tags) && matches(message, "type", msgType)).collect(Collectors.toList()), top);
    }

    @Override
    public List<Map<String, Object>> getMessageData(MessageRequestInfo request) {
        return messagesOf(request.getUserId(), request.isUnread()).stream()
                .filter(message -> matches(message, "source", request.getSource())).collect(Collectors.toList());
    }

    @Override
    public Long getNoCodeFlowMessageCount(String userId, String state) {
        return messagesOf(Long.valueOf(userId), "unread".equals(state)).stream()
                .filter(message -> "NoCodeFlow".equals(message.get("source"))).count();
    }

    @Override
    public Map<String, Object> getMessageById(List<Long> messageInfoIds) {
        Map<String, Object> found = new LinkedHashMap<>();
        for (Long id : messageInfoIds) {
            Map<String, Object> message = message(id);
            if (message != null) {
                found.put(id.toString(), copy(message));
            }
        }
        return found;
    }

    // Templates, channels, settings

    /** Templates that match each filter given; a template with no entityNumber serves any. */
    private List<ILocaleString> templateTexts(String type, String channel, String scene, String entityNumber) {
        return templates.stream().filter(template -> matches(template, "type", type) && matches(template, "channel", channel)
                && matches(template, "scene", scene) && (template.get("entityNumber") == null || matches(template, "entityNumber", entityNumber)))
                .map(template -> (ILocaleString) template.get("text")).collect(Collectors.toList());
    }

    @Override
    public List<String> getMessageTemplateByFilters(String type, String channel, String scene, String entityNumber) {
        return templateTexts(type, channel, scene, entityNumber).stream().map(text -> text.get("zh_CN")).collect(Collectors.toList());
    }

    @Override
    public List<ILocaleString> getMessageTemplateLocaleByFilters(String type, String channel, String scene, String entityNumber) {
        return templateTexts(type, channel, scene, entityNumber);
    }

    @Override
    public Map<String, Object> getEnableChannel() {
        return new LinkedHashMap<>(channels);
    }

    @Override
    public Map<String, Object> updateChannelData(Map<String, Object> channelParam) {
        channels.put(String.valueOf(channelParam.get("channel")), channelParam.get("enable"));
        return getEnableChannel();
    }

    @Override
    public void updateWxqyPublicAuthorizeData(String appResult) {
        wxqyPublicAuthorizeData = appResult;
        channels.put("qywx", "1");
    }

    /** The enabled channels that have a template of that type, comma-joined. */
    @Override
    public String getChannelsOfMsgType(String type) {
        return channels.keySet().stream().filter(channel -> "1".equals(channels.get(channel))
                && !templateTexts(type, channel, null, null).isEmpty()).collect(Collectors.joining(","));
    }

    @Override
    public SmsUsingQuantities getSmsUsingQuantitySummary() {
        SmsUsingQuantities quantities = new SmsUsingQuantities();
        quantities.setUsed(smsUsed);
        return quantities;
    }

    @Override
    public Map<String, Object> builMessageUrl(String formId, String mobFormId, Long billId, Map<String, Object> param) {
        StringBuilder query = new StringBuilder("&billId=").append(billId);
        param.forEach((key, value) -> query.append('&').append(key).append('=').append(value));
        return map("url", "/form?formId=" + formId + query, "mobUrl", "/mobile?formId=" + mobFormId + query);
    }

    /** One row per entityNumber among the tasks and messages, with its count. */
    @Override
    public List<Map<String, Object>> getTaskAndMessageCategory() {
        Map<Object, Long> counts = new LinkedHashMap<>();
        Stream.concat(tasks.stream(), messages(message -> true).stream())
                .forEach(row -> counts.merge(row.get("entityNumber"), 1L, Long::sum));
        return counts.entrySet().stream().map(entry -> map("entityNumber", entry.getKey(), "count", entry.getValue()))
                .collect(Collectors.toList());
    }

    @Override
    public List<Map<String, Object>> getUserFilterSchemes(String type) {
        return select(filterSchemes, scheme -> scheme.get("formId").equals(type));
    }

    /** One field per key of that type's rows: task rows for "Todo" and "Done", message rows for "Notice". */
    @Override
    public List<Map<String, String>> getTaskAndMessageFields(String messageType) {
        List<Map<String, Object>> rows = "Notice".equals(messageType) ? messages
                : "Todo".equals(messageType) || "Done".equals(messageType) ? tasks : List.of();
        Set<String> keys = new LinkedHashSet<>();
        rows.forEach(row -> keys.addAll(row.keySet()));
        return keys.stream().map(key -> Map.of("key", key)).collect(Collectors.toList());
    }

    @Override
    public List<Map<String, Object>> getMsgCenterCardOptions(String uid) {
        return getMsgCenterCardOptions(uid, null);
    }

    /** One option per card with the user's count; only the cards in itemKeys when they are given. */
    @Override
    public List<Map<String, Object>> getMsgCenterCardOptions(String uid, List<String> itemKeys) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (String[] card : CARDS) {
            if (itemKeys == null || itemKeys.contains(card[0])) {
                options.add(map("key", card[0], "count", (long) rowsOf(card[1], Long.valueOf(uid)).size()));
            }
        }
        return options;
    }

    @Override
    public List<Map<String, Object>> getMsgCenterCardType(String uid) {
        return getMsgCenterCardOptions(uid).stream().filter(option -> (Long) option.get("count") > 0).collect(Collectors.toList());
    }
}
