/*
 * Returns the same fragment it was built with on every call.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment

class FragmentSelfProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
