package androidx.databinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl in its static
 * initializer. The data binding compiler generates it in the app module; no AAR ships it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelviro.kbdheart.DataBinderMapperImpl());
    }
}
