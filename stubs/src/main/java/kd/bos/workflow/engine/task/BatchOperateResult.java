// Stands in for the platform's BatchOperateResult: the outcome of a task operation.
package kd.bos.workflow.engine.task;

import java.util.List;

public class BatchOperateResult {
    private boolean success;
    private List<Long> successIds;
    private List<Long> failIds;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Long> getSuccessIds() {
        return successIds;
    }

    public void setSuccessIds(List<Long> successIds) {
        this.successIds = successIds;
    }

    public List<Long> getFailIds() {
        return failIds;
    }

    public void setFailIds(List<Long> failIds) {
        this.failIds = failIds;
    }
}
