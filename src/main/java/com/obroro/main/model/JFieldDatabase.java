/*
 * Marks a field with a database column name.
 */
package com.obroro.main.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read the name while the program runs. When omitted, the name
 * defaults to empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JFieldDatabase {

	public String name() default "";
}
