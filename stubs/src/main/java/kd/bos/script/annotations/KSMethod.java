// Stands in for the platform's KSMethod annotation, which opens a method to scripts.
package kd.bos.script.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KSMethod {
}
