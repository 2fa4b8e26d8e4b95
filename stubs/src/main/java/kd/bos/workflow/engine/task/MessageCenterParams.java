// Stands in for the platform's MessageCenterParams: a user's list query; start counts from 0 and a limit of 0 means all.
package kd.bos.workflow.engine.task;

public class MessageCenterParams {
    private Long userId;
    private int start;
    private int limit;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
