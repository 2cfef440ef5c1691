/*
 * Base fragment that inflates a ViewBinding of type VB, forwards every lifecycle callback to an
 * ImmersionProxy, and brackets each resumed period with UMFactrory page start and end calls.
 * Subclasses fill in the view in a fixed order: initTopBar receives the root during onCreateView,
 * then init and initData run in onViewCreated. An optional EventBus registration spans onCreate to
 * onDestroy. A DataFinder event key, read once at construction, is reported through
 * DataFinderFactrory each time onVisible fires.
 */
package com.telrolin.common.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.components.ImmersionOwner
import com.gyf.immersionbar.components.ImmersionProxy
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import org.greenrobot.eventbus.EventBus

/**
@description Fragment基类，所有Fragment都需要直接或间接继承于该类
 */
abstract class CommonFragment<VB : ViewBinding> : Fragment(), ImmersionOwner {

    /**
     * Assigned in onCreateView; reading it earlier throws, so call isInitialized first when
     * unsure.
     */
    lateinit var binding: VB

    /**
     * Set to true in onAttach; isCreated exposes it to subclasses.
     */
    private var created = false
    protected fun isCreated() = created
    /**
     * Read once when the fragment is constructed; later changes to what setDataFinderViewEvent
     * returns are not picked up.
     */
    private var dataFinderViewEvent: String? = setDataFinderViewEvent()
    private val mImmersionProxy = ImmersionProxy(this)

    lateinit var mActivity: CommonActivity<VB>
        protected set

    protected var mInflater: LayoutInflater? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a CommonActivity; any other Activity makes this cast throw.
        mActivity = context as CommonActivity<VB>
        mInflater = LayoutInflater.from(mActivity)
        created = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container!!, false)
        initTopBar(binding.root)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBusEnabled should return a constant, because onDestroy checks it again to decide
        // whether to unregister.
        if (EventBusEnabled()) EventBus.getDefault().register(this)
        mImmersionProxy.onCreate(savedInstanceState);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init(view)
        initData(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    override fun onResume() {
        super.onResume()
        mImmersionProxy.onResume()
        // Paired with onPageEnd in onPause, both keyed by the concrete subclass's class name.
        UMFactrory.onPageStart(this::class.java.name)
    }

    override fun onPause() {
        super.onPause()
        mImmersionProxy.onPause()
        UMFactrory.onPageEnd(this::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        mImmersionProxy.onDestroy()
        if (EventBusEnabled()) EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mImmersionProxy.onHiddenChanged(hidden);
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化头部状态栏
     */
    override fun initImmersionBar() {}

    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     * Immersion bar enabled boolean.
     *
     * @return the boolean
     */
    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun onLazyBeforeView() {}

    override fun onLazyAfterView() {}

    /**
     * True once onCreateView has assigned binding.
     */
    fun isInitialized() = ::binding.isInitialized

    protected open fun EventBusEnabled(): Boolean = false

    /**
     * 界面初始化，获取数据在[initData]中进行
     */
    protected abstract fun init(view: View)

    /**
     * 获取数据初始化，在[init]之后运行
     */
    protected abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 设置top bar属性，子类重写来设置
     */
    protected open fun initTopBar(viewid: View) {}

    /**
     * 设置Fragment所属于的DataFinder 事件key,如果没设置或者所属于activity ,就是空
     */
    open fun setDataFinderViewEvent(): String? = null

    override fun onVisible() {//可见时上报DataFinder事件
        // A null key skips reporting; otherwise the key is passed to DataFinderFactrory.onEvent on
        // every visible transition.
        dataFinderViewEvent?.run(DataFinderFactrory::onEvent)
    }

    override fun onInvisible() {

    }
}
