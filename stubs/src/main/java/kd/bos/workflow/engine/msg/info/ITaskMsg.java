// Stands in for the platform's ITaskMsg: the to-do a content update is for, and the new content.
package kd.bos.workflow.engine.msg.info;

public interface ITaskMsg {
    Long getTaskId();

    String getContent();
}
