// Stands in for the platform's MessageRequestInfo: the filter of a message query.
package kd.bos.workflow.api;

public class MessageRequestInfo {
    private Long userId;
    private String source;
    private boolean unread;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
