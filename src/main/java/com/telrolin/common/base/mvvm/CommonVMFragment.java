/*
 * Fragment counterpart of the activity base. It creates the ViewModel named by the second type
 * argument of the subclass's direct generic superclass, or the default class, before the
 * superclass onCreate runs.
 */
package com.telrolin.common.base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewbinding.ViewBinding;

import com.telrolin.common.base.CommonFragment;
import com.telrolin.common.base.CommonViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CommonVMFragment<VB extends ViewBinding, VM extends ViewModel> extends CommonFragment<VB> {
    private static final String TAG = "CommonVMActivity";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        createViewModel();
        // Called after createViewModel so mViewModel is available while the superclass onCreate
        // runs.
        super.onCreate(savedInstanceState);
    }

    public void createViewModel() {
        if (mViewModel == null) {
            Class<VM> modelClass;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // VM is type argument 1; only the direct superclass is checked, as in the activity
                // version.
                modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用CommonViewModel
                modelClass = (Class<VM>) CommonViewModel.class;
            }

            // Scoped to this fragment, so the instance is not shared with the host activity or
            // with sibling fragments.
            mViewModel = (VM) ViewModelProviders.of(this).get(modelClass);
        }
    }

    public VM mViewModel;
}
