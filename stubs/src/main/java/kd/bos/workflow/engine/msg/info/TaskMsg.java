// Stands in for the platform's TaskMsg: the new content of a to-do.
package kd.bos.workflow.engine.msg.info;

public class TaskMsg implements ITaskMsg {
    private Long taskId;
    private String content;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
