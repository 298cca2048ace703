/*
 * Retrofit converter factory that supplies a MultipartBodyConverter for request bodies only on
 * methods annotated with Multipart, leaving every other request and response to other registered
 * factories.
 */
package com.teldevia.serve.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MultipartConverterFactory extends Converter.Factory {
    //判断一下方法中是否含有Multipart注解,
    //如果有就返回一个自定义的Multi..Converter
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        for (Annotation methodAnnotation : methodAnnotations) {
            if (methodAnnotation instanceof Multipart) {
                return new MultipartBodyConverter();
            }
        }
        // Returning null tells Retrofit this factory cannot convert the parameter, so it tries the
        // next factory.
        return null;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The base Converter.Factory returns null here, so responses are always declined by this
        // factory.
        return super.responseBodyConverter(type, annotations, retrofit);
    }
}
