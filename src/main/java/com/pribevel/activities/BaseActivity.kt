package com.pribevel.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.pribevel.customViews.CustomHeaderView

/**
 * Activity base: inflates the binding, hands over intent extras, then lets the subclass set up its
 * views and subscriptions; exposes the nav host and the shared header.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Set in onCreate. Reading it before that throws.
     */
    protected lateinit var binding: VB

    abstract val bindingInflater: (LayoutInflater) -> VB
    abstract val navHostFragmentId: Int

    abstract fun getHeaderView(): CustomHeaderView
    abstract fun initViews()
    abstract fun subscribeToViewModel()
    abstract fun handleIntentExtras(bundle: Bundle)

    /**
     * navHostFragmentId must name a NavHostFragment in the layout, or this cast fails.
     */
    val navHostFragment: NavHostFragment
        get() = supportFragmentManager.findFragmentById(navHostFragmentId) as NavHostFragment

    /** Id of the destination shown now, 0 before a graph is set. */
    val currentFragmentId: Int
        get() = navHostFragment.navController.currentDestination?.id ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
        // Extras are handled before initViews, so views can be set up from them. When there are no
        // extras, this step is skipped.
        intent?.extras?.let { handleIntentExtras(it) }
        initViews()
        // Subscribing comes last, so the views exist before any state reaches them.
        subscribeToViewModel()
    }

    fun setHeaderVisible(isVisible: Boolean) {
        getHeaderView().visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
