// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: the @Column annotation read by DbUtils.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * xUtils also defines defaultValue().
     */
    String column() default "";
}
