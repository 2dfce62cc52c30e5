// Stand-in for android.support.annotation.CallSuper (support-annotations), marks a method whose overrides must call super.
package android.support.annotation;

import static java.lang.annotation.ElementType.*;
import static java.lang.annotation.RetentionPolicy.CLASS;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Documented
@Retention(CLASS)
@Target({METHOD})
public @interface CallSuper {
}
