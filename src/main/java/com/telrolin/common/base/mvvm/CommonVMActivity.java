/*
 * Gives an activity a ViewModel whose class is read from the second type argument of the
 * subclass's direct generic superclass. It also supplies a callback base that turns request states
 * into a progress dialog and toasts. onCreate builds the ViewModel before calling the superclass
 * onCreate. The inner OnCallBack is non-static, so it can reach the enclosing activity's dialog
 * methods.
 */
package com.telrolin.common.base.mvvm;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.telrolin.common.base.CommonActivity;
import com.telrolin.common.base.CommonViewModel;
import com.telrolin.common.bean.Resource;
import com.telrolin.common.util.LogUtil;
import com.telrolin.common.util.ViewUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CommonVMActivity<VB extends ViewBinding, VM extends ViewModel> extends CommonActivity<VB> {
    private static final String TAG = "CommonVMActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so that mViewModel is already set while the superclass
        // onCreate runs. Swapping the two lines would leave it null during that call.
        createViewModel();
        super.onCreate(savedInstanceState);
    }

    /**
     * This does nothing if mViewModel is already set, so calling it again keeps the existing
     * instance.
     */
    public void createViewModel() {
        if (mViewModel == null) {
            Class<VM> modelClass;
            // Only the immediate superclass is inspected. For example, a direct subclass extends
            // CommonVMActivity<ActivityLoginBinding, LoginViewModel>. A class one level further
            // down sees a plain Class here and falls back to the default.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index 1 is VM, because VB is index 0.
                modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用CommonViewModel
                modelClass = (Class<VM>) CommonViewModel.class;
            }

            // A provider built on this activity returns the instance already stored for modelClass
            // if one exists, so it survives configuration changes.
            mViewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
    }

    public VM mViewModel;

    /**
     * When auto is true (the default), each state also drives the dialog or a toast. When it is
     * false, it only logs.
     */
    public abstract class OnCallBack<T> implements Resource.OnHandleCallback<T> {
        private boolean auto = true;

        public OnCallBack(boolean auto) {
            this.auto = auto;
        }

        public OnCallBack() {
        }

        @Override
        public void onLoading(String showMessage) {
            LogUtil.INSTANCE.e("CommonVMActivity", "onLoading: showMessage = " + showMessage);
            if (auto) {
                showProgressDialog(false, "加载中...");
            }
        }

        @Override
        public void onSuccess(T data) {
            // It only logs; subclasses override it to use the data.
            Log.e(TAG, "onSuccess --> data: " + (data == null ? "null" : data.toString()));
        }

        @Override
        public void onFailure(String message) {
            Log.d(TAG, "onFailure: message = " + message);
            if (auto) {
                ViewUtils.showBlackStyleToast(message);
            }
        }

        @Override
        public void onError(Throwable error) {
            Log.e(TAG, "onError: error message = " + error.getMessage());
            if (auto) {
                ViewUtils.showBlackStyleToast(error.getMessage());
            }
        }

        @Override
        public void onCompleted() {
            Log.e(TAG, "onCompleted");
            // The dialog opened in onLoading is dismissed only here, so it stays up unless
            // onCompleted is called.
            if (auto) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Left empty so subclasses register their observers by overriding it.
     */
    @Override
    protected void initVMObserve() {
    }
}
