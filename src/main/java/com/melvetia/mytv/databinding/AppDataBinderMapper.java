/*
 * Maps five layouts to their hand-written bindings for the data binding library. getLayoutId turns
 * a root tag such as "layout/fragment_tv_0" into its layout id. getDataBinder then builds the
 * binding for that id. Any other layout or tag gives null or 0.
 */
package com.melvetia.mytv.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rednetapp.mytvpromax.R;

/** The generated per-module mapper, written by hand: layout (and its root's tag) to binding class. */
public class AppDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_login) {
            return new LoginBinding(component, view);
        } else if (layoutId == R.layout.fragment_add_portal) {
            return new FragmentAddPortalBinding(component, view);
        } else if (layoutId == R.layout.fragment_loading) {
            return new FragmentLoadingBinding(component, view);
        } else if (layoutId == R.layout.fragment_tv) {
            return new FragmentTvBinding(component, view);
        } else if (layoutId == R.layout.fragment_series) {
            // The series binding lives in another package and is not imported, so its name is
            // written in full.
            return new app.tv.core.databinding.FragmentSeriesBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout is mapped for several root views, so this always gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only tags of the form layout/<name>_0 are accepted; a null tag or any other tag maps to
        // 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix, so
        // "layout/fragment_tv_0" leaves "fragment_tv".
        switch (tag.substring(7, tag.length() - 2)) {
            case "fragment_login":
                return R.layout.fragment_login;
            case "fragment_add_portal":
                return R.layout.fragment_add_portal;
            case "fragment_loading":
                return R.layout.fragment_loading;
            case "fragment_tv":
                return R.layout.fragment_tv;
            case "fragment_series":
                return R.layout.fragment_series;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
