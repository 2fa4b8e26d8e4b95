package kd.bos.servicehelper.workflow;

import static kd.bos.servicehelper.workflow.Fixtures.message;
import static kd.bos.servicehelper.workflow.Fixtures.task;
import static kd.bos.servicehelper.workflow.MessageCenterServiceHelper.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.workflow.engine.msg.info.MessageInfo;

class MessageCenterSettingsTest {
    @Test
    void channelsFollowTheirFlagsAndTemplates() {
        // A template with no entityNumber serves every bill.
        assertEquals(List.of("您有一条新的待办任务"), getMessageTemplateByFilters("task", null, null, "wf_leave"));
        assertEquals(2, getMessageTemplateByFilters("task", null, null, "wf_expense").size());
        assertEquals("You have a new notice", getMessageTemplateLocaleByFilters("notice", "msgcenter", "default", null).get(0).get("en_US"));

        assertEquals("sms", getChannelsOfMsgType("notice"));
        assertEquals("0", updateChannelData(Map.of("channel", "sms", "enable", "0")).get("sms"));
        updateChannelData(Map.of("channel", "msgcenter", "enable", "1"));
        assertEquals("msgcenter", getChannelsOfMsgType("notice"));
        updateChannelData(Map.of("channel", "qywx", "enable", "0"));
        updateWxqyPublicAuthorizeData("{\"corpId\":\"wx01\"}");
        assertEquals(Map.of("sms", "0", "zyzf", "1", "qywx", "1", "mail", "1", "msgcenter", "1"), getEnableChannel());

        long used = getSmsUsingQuantitySummary().getUsed();
        MessageInfo sms = message("a", 3101L, 3102L);
        sms.setNotifyType("msgcenter,sms");
        sendMessage(sms);
        assertEquals(used + 2, getSmsUsingQuantitySummary().getUsed());

        assertEquals(Map.of("url", "/form?formId=wf_bill&billId=9&entryId=3", "mobUrl", "/mobile?formId=wf_bill_mob&billId=9&entryId=3"),
                builMessageUrl("wf_bill", "wf_bill_mob", 9L, Map.of("entryId", 3)));
    }

    @Test
    void cardsAndCategoriesCountTheUsersRows() {
        Long user = 3201L;
        Long handled = (Long) createTask(task("B3201", "wf_card", 3200L, user)).get("taskId");
        createTask(task("B3202", "wf_card", 3200L, user));
        batchComplateTasks(List.of(handled), user, new LocaleString(), Map.of());
        MessageInfo notice = message("a", user, 3202L);
        notice.setEntityNumber("wf_card");
        sendMessage(notice);

        assertTrue(getTaskAndMessageCategory().contains(Map.of("entityNumber", "wf_card", "count", 3L)));
        assertEquals(List.of(Map.of("key", "toHandle", "count", 1L), Map.of("key", "handled", "count", 1L),
                Map.of("key", "notice", "count", 1L)), getMsgCenterCardOptions("3201"));
        assertEquals(List.of(Map.of("key", "handled", "count", 1L)), getMsgCenterCardOptions("3201", List.of("handled")));
        assertEquals(List.of(Map.of("key", "notice", "count", 1L)), getMsgCenterCardType("3202"));
        assertEquals(2, getUserFilterSchemes("wf_msg_todo").size());
        assertTrue(getTaskAndMessageFields("Todo").contains(Map.of("key", "participants")));
        assertTrue(getTaskAndMessageFields("Notice").contains(Map.of("key", "readers")));
    }
}
