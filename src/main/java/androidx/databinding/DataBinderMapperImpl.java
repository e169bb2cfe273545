package androidx.databinding;

/**
 * What the data-binding compiler generates into the app: DataBindingUtil creates it by this name
 * and it hands the app's layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ua.jalveria.dev.demolemur.DataBinderMapperImpl());
  }
}
