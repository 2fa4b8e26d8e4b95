// Stands in for the platform's TaskInfo: a created task.
package kd.bos.workflow.engine.task;

public class TaskInfo {
    private Long id;
    private String subject;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
