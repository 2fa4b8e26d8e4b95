// The one short example: business code creating and completing a to-do, sending a message and listing the channels.
import java.util.List;

import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.MessageCenterParams;
import kd.bos.workflow.engine.task.TaskInfo;
import kd.bos.workflow.engine.task.operation.CompleteOperationParam;

public class MessageCenterExample {
    public static void main(String[] args) {
        TaskEntityInfo task = new TaskEntityInfo();
        task.setSubject("Expense claim BX-001");
        task.setBillId("BX-001");
        task.setEntityNumber("wf_expense");
        task.setCreatorId(1L);
        task.setParticipants(List.of(2L));
        TaskInfo created = MessageCenterServiceHelper.createBizTask(task);
        System.out.println("created to-do " + created.getId() + ": " + created.getSubject());

        MessageCenterParams user = new MessageCenterParams();
        user.setUserId(2L);
        System.out.println("to-dos of user 2: " + MessageCenterServiceHelper.getToHandleTasks(user));
        CompleteOperationParam complete = new CompleteOperationParam();
        complete.setTaskIds(List.of(created.getId()));
        complete.setUserId(2L);
        System.out.println("completed: " + MessageCenterServiceHelper.completeBizTask(complete).isSuccess());
        System.out.println("to-dos / handled of user 2: " + MessageCenterServiceHelper.getToHandleTaskCount(user)
                + " / " + MessageCenterServiceHelper.getHandledTaskCount(user));

        MessageInfo message = new MessageInfo();
        message.setUserIds(List.of(2L));
        message.setContent("Your expense claim BX-001 is approved");
        message.setNotifyType("msgcenter,sms");
        System.out.println("sent: " + MessageCenterServiceHelper.batchSendMessages(List.of(message)));
        System.out.println("unread messages of user 2: " + MessageCenterServiceHelper.getUnReadMessageCount("2"));
        System.out.println("channel flags: " + MessageCenterServiceHelper.getEnableChannel());
    }
}
