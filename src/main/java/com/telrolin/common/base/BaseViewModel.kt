/*
 * Ties a repository to the ViewModel's lifetime. Construction creates the repository and hands it
 * the shared CompositeDisposable. onCleared disposes that container, cancelling every request
 * added to it.
 */
package com.telrolin.common.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel<T : BaseRepository<*>?> : ViewModel() {
    var repository: T? = null
        private set
    private var disposables: CompositeDisposable? = null

    protected fun addDisposable(vararg resources: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable(*resources)
        } else {
            disposables!!.addAll(*resources)
        }
    }

    /**
     * 当前ViewModel销毁时会回调这个方法
     * 当绑定视图的Activity执行finish()方法时就会销毁所有与之绑定的ViewModel
     */
    override fun onCleared() {
        if (disposables != null) {
            // Disposing also stops the subscriptions the repository added for requests marked
            // cancelNet.
            disposables!!.dispose()
        }
        super.onCleared()
    }
    /**
     * Called from the base init block, before subclass property initializers have run, so
     * implementations cannot rely on subclass fields.
     */
    abstract fun createRepository(): T
    init {
        //约定在ViewModel的构造方法中将CompositeDisposable对象new出来
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        repository = createRepository()
        if (repository != null) {
            repository!!.setCompositeDisposable(disposables!!)
        }
    }
}
