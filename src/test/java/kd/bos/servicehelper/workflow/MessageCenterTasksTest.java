package kd.bos.servicehelper.workflow;

import static kd.bos.servicehelper.workflow.Fixtures.ids;
import static kd.bos.servicehelper.workflow.Fixtures.params;
import static kd.bos.servicehelper.workflow.Fixtures.task;
import static kd.bos.servicehelper.workflow.MessageCenterServiceHelper.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.workflow.engine.task.BatchOperateResult;
import kd.bos.workflow.engine.task.MessageCenterParams;
import kd.bos.workflow.engine.task.TaskInfo;
import kd.bos.workflow.engine.task.operation.CirculateOperationParam;
import kd.bos.workflow.engine.task.operation.CompleteOperationParam;
import kd.bos.workflow.engine.task.operation.DeleteOperationParam;
import kd.bos.workflow.engine.task.operation.TransferOperationParam;
import kd.bos.workflow.engine.task.operation.UpdateParticipantParam;

class MessageCenterTasksTest {
    @Test
    void businessTasksMoveBetweenTheLists() {
        Long user = 1101L, other = 1102L;
        TaskInfo first = createBizTask(task("B1101", "wf_expense", 1100L, user));
        TaskInfo second = createBizTask(task("B1102", "wf_expense", 1100L, user));
        assertEquals("subject of B1101", first.getSubject());

        CompleteOperationParam complete = new CompleteOperationParam();
        complete.setTaskIds(List.of(first.getId()));
        complete.setUserId(user);
        assertTrue(completeBizTask(complete).isSuccess());
        assertEquals(List.of(second.getId()), ids(getToHandleTasks(params(user))));
        assertEquals(List.of(first.getId()), ids(getHandledTasks(params(user))));
        assertEquals(1L, getHandledTaskCount(params(user)));
        // A handled task is no longer a to-do, so completing it again fails.
        assertEquals(List.of(first.getId()), completeBizTask(complete).getFailIds());

        TransferOperationParam transfer = new TransferOperationParam();
        transfer.setTaskIds(List.of(second.getId()));
        transfer.setTransferUserId(other);
        assertTrue(transferBizTask(transfer).isSuccess());
        assertEquals(0L, getToHandleTaskCount(params(user)));
        assertEquals(List.of(second.getId()), ids(getTransferTasks("toHandle", params(user))));
        assertEquals(1L, getTransferTaskCount("toHandle", params(other)));

        UpdateParticipantParam update = new UpdateParticipantParam();
        update.setTaskId(second.getId());
        update.setParticipants(List.of(user));
        assertTrue(updateParticipant(update).isSuccess());
        assertEquals(List.of(second.getId()), ids(getDelegateTasks("toHandle", params(other))));
        assertEquals(1L, getDelegateTaskCount("toHandle", params(user)));
    }

    @Test
    void businessTasksAreCirculatedAndDeleted() {
        Long user = 1201L;
        TaskInfo handled = createBizTask(task("B1201", "wf_expense", 1200L, user));
        TaskInfo toHandle = createBizTask(task("B1202", "wf_expense", 1200L, user));
        CompleteOperationParam complete = new CompleteOperationParam();
        complete.setTaskIds(List.of(handled.getId()));
        complete.setUserId(user);
        completeBizTask(complete);

        CirculateOperationParam circulate = new CirculateOperationParam();
        circulate.setTaskId(toHandle.getId());
        circulate.setUserIds(List.of(1203L, 1204L));
        BatchOperateResult circulated = new MessageCenterServiceHelper().circulateBizTask(circulate);
        assertEquals(2, circulated.getSuccessIds().size());
        circulate.setTaskId(-1L);
        assertFalse(new MessageCenterServiceHelper().circulateBizTask(circulate).isSuccess());

        // By bill, the to-do goes together with its circulation copies.
        DeleteOperationParam byBill = new DeleteOperationParam();
        byBill.setBillId("B1202");
        assertEquals(3, deleteBizTask(byBill).getSuccessIds().size());
        assertEquals(0L, getToHandleTaskCount(params(user)));

        // By task id, only when the task is in the state named.
        DeleteOperationParam byTask = new DeleteOperationParam();
        byTask.setTaskId(handled.getId());
        byTask.setTaskType("toHandle");
        assertFalse(deleteBizTask(byTask).isSuccess());
        byTask.setTaskType("handled");
        assertTrue(deleteBizTask(byTask).isSuccess());
        assertEquals(0L, getHandledTaskCount(params(user)));
    }

    @Test
    void apiTasksAnswerWithResultMaps() {
        Long user = 1301L;
        Map<String, Object> created = createTask(task("B1301", "wf_leave", 1300L, user));
        Long taskId = (Long) created.get("taskId");
        assertEquals(List.of(), created.get("copyTaskIds"));

        // The unknown id fails the batch; the known one is still completed.
        Map<String, Object> completed = batchComplateTasks(List.of(taskId, -1L), user, new LocaleString(), Map.of());
        assertEquals(false, completed.get("result"));
        assertEquals(List.of(taskId), ids(getMessageDatas("Done", params(user))));

        Long next = (Long) createTask(task("B1302", "wf_leave", 1300L, user)).get("taskId");
        assertEquals(true, updateTaskParticipant(next, List.of(1302L)).get("result"));
        assertEquals(List.of(next), ids(getMessageDatas("Todo", params(1302L))));

        assertEquals(true, batchDeleteTasks(List.of(taskId, next)).get("result"));
        assertEquals(0L, getMessageDatasCount("Done", params(user)));
        assertEquals(false, batchDeleteTasks(List.of(taskId)).get("result"));
    }

    @Test
    void apiTaskMethodsLogTheirArguments() {
        LocaleString opinion = new LocaleString();
        opinion.put("zh_CN", "同意");
        try (Fixtures.LogLines log = new Fixtures.LogLines(MessageCenterServiceHelper.class)) {
            batchComplateTasks(List.of(1L, 2L), 7L, opinion, Map.of());
            batchComplateTasks(List.of(3L), 7L, null, null);
            updateTaskParticipant(5L, List.of(8L, 9L));
            batchDeleteTasks(List.of(-3L));
            assertEquals(List.of("batchComplateTasks-[1, 2]-7-{zh_CN=同意}-{}", "batchComplateTasks-[3]-7-null-null",
                    "updateTaskParticipant-5-[8, 9]", "ApiBatchDeleteTasks-[-3]"), log.lines);
        }
    }

    @Test
    void taskListsArePagedAndCounted() {
        Long user = 1401L, creator = 1400L;
        Object first = createTask(task("B1401", "wf_leave", creator, user)).get("taskId");
        Object second = createTask(task("B1401", "wf_expense", creator, user)).get("taskId");
        Object third = createTask(task("B1402", "wf_leave", 1402L, user)).get("taskId");

        MessageCenterParams page = params(user);
        page.setStart(1);
        page.setLimit(1);
        Map<String, Object> todo = getToHandleTasks(page);
        assertEquals(List.of(second), ids(todo));
        assertEquals(3L, todo.get("total"));
        assertEquals(3L, getToHandleTaskCount(page));
        assertEquals(List.of(first, second), ids(getToHandleTasksMessage(user, 2)));
        assertEquals(List.of(first, second, third), ids(getMessageDatas("Todo", params(user))));
        assertEquals(2L, getTohandleTaskCountByType(user.toString(), "wf_leave"));

        // Processes are one row per bill.
        assertEquals(2L, getToApplyProcessCount(params(user)));
        Map<String, Object> applied = getApplyedProcess(params(creator));
        assertEquals(List.of(Map.of("billId", "B1401", "entityNumber", "wf_leave", "subject", "subject of B1401")), applied.get("data"));
        assertEquals(1L, getApplyedProcessCount(params(creator)));
    }
}
