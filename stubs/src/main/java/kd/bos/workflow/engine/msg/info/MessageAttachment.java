// Stands in for the platform's MessageAttachment: the files sent with a message.
package kd.bos.workflow.engine.msg.info;

import java.util.List;

public class MessageAttachment {
    private List<byte[]> attachments;

    public List<byte[]> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<byte[]> attachments) {
        this.attachments = attachments;
    }
}
