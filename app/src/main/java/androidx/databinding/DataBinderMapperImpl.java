package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil looks up by name: it merges the module mappers. The
 * portal's mapper (com.galrator.portal.DataBinderMapperImpl, which lists powerui's among its
 * dependencies) is added first.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galrator.portal.DataBinderMapperImpl());
    addMapper(new com.galrator.powerui.DataBinderMapperImpl());
  }
}
