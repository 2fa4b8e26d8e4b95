// Stands in for the platform's KSObject annotation, which opens a class to scripts.
package kd.bos.script.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface KSObject {
}
