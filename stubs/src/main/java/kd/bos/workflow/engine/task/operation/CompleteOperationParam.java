// Stands in for the platform's CompleteOperationParam: the to-dos a user completes.
package kd.bos.workflow.engine.task.operation;

import java.util.List;

public class CompleteOperationParam {
    private List<Long> taskIds;
    private Long userId;

    public List<Long> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
