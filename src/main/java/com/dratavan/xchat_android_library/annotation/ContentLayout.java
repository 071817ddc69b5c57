package com.dratavan.xchat_android_library.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The layout a screen inflates. Subclasses name it as value or layout; readers ask for value(),
 * layout() or layoutId(), so each element defaults to 0 when not given.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentLayout {
    int value() default 0;

    int layout() default 0;

    int layoutId() default 0;

    /** Reads whichever element the screen set. */
    final class Layouts {
        public static int of(Class<?> type) {
            ContentLayout l = type.getAnnotation(ContentLayout.class);
            return l.value() != 0 ? l.value() : l.layout() != 0 ? l.layout() : l.layoutId();
        }
    }
}
