// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler
// generates for an app: merges the binder mappers of the modules in the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new snow.player.ui.DataBinderMapperImpl());
        addMapper(new com.pelvalix.mirroring.tvcast.DataBinderMapperImpl());
    }
}
