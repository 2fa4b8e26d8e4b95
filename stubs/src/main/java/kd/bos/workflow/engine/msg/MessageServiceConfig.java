// Stands in for the platform's MessageServiceConfig, which the helper only passes on.
package kd.bos.workflow.engine.msg;

public class MessageServiceConfig {
}
