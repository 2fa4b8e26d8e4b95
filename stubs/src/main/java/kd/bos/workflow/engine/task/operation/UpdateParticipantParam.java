// Stands in for the platform's UpdateParticipantParam: a task's new participants.
package kd.bos.workflow.engine.task.operation;

import java.util.List;

public class UpdateParticipantParam {
    private Long taskId;
    private List<Long> participants;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public List<Long> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Long> participants) {
        this.participants = participants;
    }
}
