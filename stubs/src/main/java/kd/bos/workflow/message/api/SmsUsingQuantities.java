// Stands in for the platform's SmsUsingQuantities: the tenant's SMS usage.
package kd.bos.workflow.message.api;

public class SmsUsingQuantities {
    private long used;

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }
}
