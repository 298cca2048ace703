/*
 * Registers the single child mapper with the merged mapper in the package-private constructor, so
 * every binding lookup goes through it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the data-binding build step writes this class into every app;
 * here it hands the app's own mapper (com.teldevia.serve.DataBinderMapperImpl) to the merged one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.teldevia.serve.DataBinderMapperImpl());
  }
}
