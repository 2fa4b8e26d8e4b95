// Stands in for the platform's SdkService annotation, which names a service offered to the SDK.
package kd.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SdkService {
    String name();
}
