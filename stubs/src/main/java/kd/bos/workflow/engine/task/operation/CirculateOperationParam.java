// Stands in for the platform's CirculateOperationParam: the users a task is copied to.
package kd.bos.workflow.engine.task.operation;

import java.util.List;

public class CirculateOperationParam {
    private Long taskId;
    private List<Long> userIds;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
