package androidx.databinding;

/**
 * The app's mapper, which the data binding compiler writes for the application module: the
 * portal's layouts, and through its dependencies powerui's and the adapters library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.galrator.portal.DataBinderMapperImpl());
    addMapper(new com.galrator.powerui.DataBinderMapperImpl());
  }
}
