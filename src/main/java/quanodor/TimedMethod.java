/*
 * Runtime-retained method marker with an integer request code, default 0, readable through
 * reflection.
 */
package quanodor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TimedMethod {
    int requestCode() default 0;
}
