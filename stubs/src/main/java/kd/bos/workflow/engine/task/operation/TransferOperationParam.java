// Stands in for the platform's TransferOperationParam: the tasks to hand to another user.
package kd.bos.workflow.engine.task.operation;

import java.util.List;

public class TransferOperationParam {
    private List<Long> taskIds;
    private Long transferUserId;

    public List<Long> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public Long getTransferUserId() {
        return transferUserId;
    }

    public void setTransferUserId(Long transferUserId) {
        this.transferUserId = transferUserId;
    }
}
