package kd.bos.servicehelper.workflow;

import static kd.bos.servicehelper.workflow.Fixtures.ids;
import static kd.bos.servicehelper.workflow.Fixtures.message;
import static kd.bos.servicehelper.workflow.Fixtures.params;
import static kd.bos.servicehelper.workflow.Fixtures.task;
import static kd.bos.servicehelper.workflow.MessageCenterServiceHelper.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.government.observe.ObserveReporter;
import kd.bos.workflow.api.MessageRequestInfo;
import kd.bos.workflow.engine.msg.MessageServiceConfig;
import kd.bos.workflow.engine.msg.info.MessageAttachment;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.bos.workflow.engine.msg.info.TaskMsg;
import kd.bos.workflow.message.api.InMemoryMessageCenterService;

class MessageCenterMessagesTest {
    private static MessageInfo sized(int attachBytes, String content, String... localeTexts) {
        MessageInfo message = message(content, 2201L);
        MessageAttachment attachment = new MessageAttachment();
        attachment.setAttachments(List.of(new byte[attachBytes]));
        message.setAttachment(attachment);
        if (localeTexts.length > 0) {
            LocaleString text = new LocaleString();
            text.put("zh_CN", localeTexts[0]);
            text.put("en_US", localeTexts[1]);
            message.setMessageContent(text);
        }
        return message;
    }

    @Test
    void sentMessagesAreUnreadForTheirRecipients() {
        Map<String, Object> sent = batchSendMessages(List.of(message("a", 2101L, 2102L), message("b", 2101L)));
        List<?> ids = (List<?>) sent.get("messageId");
        assertEquals(ids, sent.get("channelMessageId"));
        long single = sendMessage(message("c", 2102L));
        assertEquals(2L, getUnReadMessageCount("2101"));
        assertEquals(List.of(ids.get(0), single), ids(getUnReadMessage("2102", 0)));
    }

    @Test
    void onlyOversizedSendsAreObserved() {
        try (Fixtures.LogLines log = new Fixtures.LogLines(ObserveReporter.class)) {
            // Attachments are summed over the batch: 2 MB each is 4 MB together.
            int twoMegabytes = 2 * 1024 * 1024;
            assertEquals(2, ((List<?>) batchSendMessages(List.of(sized(twoMegabytes, "a"), sized(twoMegabytes, "b"))).get("messageId")).size());
            // The locale texts are counted in place of the plain content.
            sendMessage(sized(0, "x".repeat(600 * 1024), "y".repeat(256000), "z".repeat(256001)));
            // At both limits exactly, and for an empty batch, no record is made.
            sendMessage(sized(3 * 1024 * 1024, "x".repeat(500 * 1024)));
            assertEquals(List.of(), batchSendMessages(List.of()).get("messageId"));

            assertEquals(2, log.lines.size());
            assertEquals("wftask wfmsg wf_message_send {attachSize=4194304, msgCount=2}", log.lines.get(0).replaceAll(" \\d+ms$", ""));
            assertEquals("wftask wfmsg wf_message_send {messageSize=512001, msgCount=1}", log.lines.get(1).replaceAll(" \\d+ms$", ""));
        }
    }

    @Test
    void messagesAreResentAndToDoContentUpdated() {
        Long user = 2301L;
        long id = sendMessage(message("a", user));
        setMsgReadState(id, List.of(user));
        resendMessageByIds(List.of(id));
        resendMessageByMsgInfos(List.of(message("b", user)));
        assertEquals(2L, getUnReadMessageCount("2301"));
        Object notice = sendNoticeMessageByLoginUser(user).get("messageId");
        assertEquals("notice", ((Map<?, ?>) getMessageById(List.of((Long) notice)).get(notice.toString())).get("type"));

        Long taskId = (Long) createTask(task("B2301", "wf_leave", 2300L, user)).get("taskId");
        TaskMsg taskMsg = new TaskMsg();
        taskMsg.setTaskId(taskId);
        taskMsg.setContent("first");
        updateToDoMsgContent(new MessageServiceConfig(), taskMsg);
        assertEquals("first", getToHandleTasksMessage(user, 1).get(0).get("content"));
        MessageInfo info = message("second");
        info.setTaskId(taskId);
        updateToDoMsgContent(new MessageServiceConfig(), info);
        assertEquals("second", getToHandleTasksMessage(user, 1).get(0).get("content"));
    }

    @Test
    void retractedAndDeletedMessagesLeaveTheLists() {
        long retracted = sendMessage(message("a", 2401L));
        long deleted = sendMessage(message("b", 2401L));
        assertEquals(true, retractMessage(retracted).get("result"));
        assertEquals(false, retractMessage(retracted).get("result"));
        assertEquals(List.of(deleted), ids(getUnReadMessage("2401", 0)));
        assertEquals(true, deleteMessage(List.of(String.valueOf(deleted))).get("result"));
        assertEquals(0L, getMessageDatasCount("Notice", params(2401L)));
    }

    @Test
    void readStateFollowsTheReaders() {
        Long user = 2501L, other = 2502L;
        long first = sendMessage(message("a", user, other));
        long second = sendMessage(message("b", user, other));
        setMsgReadState(first, List.of(user));
        assertEquals(Map.of("read", List.of(user), "unread", List.of(other)), getMessageReadState(first));
        setMsgReadState(List.of(second));
        assertEquals(1L, getUnReadMessageCount("2502"));
        setMsgReadState(List.of());
        assertEquals(0L, getUnReadMessageCount("2502"));

        MessageInfo activity = message("c", user);
        activity.setType("activity");
        activity.setAppId("hr");
        sendMessage(activity);
        assertEquals(1, getUnreadActivityMessageByAppNum(user).size());
        assertEquals(0, getUnreadActivityMessageByAppNum(user, "fi").size());

        setMessagePopup(first, List.of(user, other), true);
        setMessagePopup(first, List.of(other), false);
        assertEquals(List.of(user), ((Map<?, ?>) getMessageById(List.of(first)).get(String.valueOf(first))).get("popup"));
        try (Fixtures.LogLines log = new Fixtures.LogLines(InMemoryMessageCenterService.class)) {
            updateBadgeCount(List.of(user, other));
            clearMsgPersonalTopIdsCache(user);
            assertEquals(List.of("updateBadgeCount-2501-1", "updateBadgeCount-2502-0", "clearMsgPersonalTopIdsCache-2501"), log.lines);
        }
    }

    @Test
    void messagesAreQueriedByFilter() {
        Long user = 2601L;
        MessageInfo task = message("a", user);
        task.setEntityNumber("wf_leave");
        task.setType("task");
        task.setTag("0");
        long read = sendMessage(task);
        task.setTag("1");
        long unread = sendMessage(task);
        setMsgReadState(read, List.of(user));
        assertEquals(List.of(read, unread), ids(getMessageByFilter("2601", "wf_leave", null, "task", false, 0)));
        assertEquals(List.of(unread), ids(getMessageByFilter("2601", null, "1", null, false, 0)));
        assertEquals(List.of(read), ids(getMessageByFilter("2601", null, null, null, false, 1)));
        assertEquals(List.of(unread), ids(getMessageByFilter("2601", null, null, null, true, 0)));

        MessageInfo flow = message("b", user);
        flow.setSource("NoCodeFlow");
        long flowRead = sendMessage(flow);
        long flowUnread = sendMessage(flow);
        setMsgReadState(flowRead, List.of(user));
        MessageRequestInfo request = new MessageRequestInfo();
        request.setUserId(user);
        request.setSource("other");
        request.setUnread(true);
        assertEquals(List.of(), getMessageData(request));
        assertEquals(List.of(flowRead, flowUnread), ids(getNoCodeFlowMessageData(request)));
        assertEquals("NoCodeFlow", request.getSource());
        assertFalse(request.isUnread());
        assertEquals(2L, getNoCodeFlowMessageCount("2601"));
        assertEquals(1L, getNoCodeFlowUnReadMessageCount("2601"));
        assertEquals(4L, getMessageDatas("Notice", params(user)).get("total"));
    }
}
