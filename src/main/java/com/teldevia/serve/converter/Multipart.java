/*
 * Marker annotation, kept at runtime and allowed only on methods, that MultipartConverterFactory
 * looks for to choose MultipartBodyConverter.
 */
package com.teldevia.serve.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value= {ElementType.METHOD})    //只能标记在方法上
public @interface Multipart {

}
