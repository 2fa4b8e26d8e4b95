// Stands in for the platform's DeleteOperationParam: the tasks to delete, by bill or by task id and state.
package kd.bos.workflow.engine.task.operation;

public class DeleteOperationParam {
    private String appId;
    private String billId;
    private Long taskId;
    private String taskType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
