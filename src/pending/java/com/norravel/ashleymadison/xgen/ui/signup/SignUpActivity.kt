/*
 * Runs the sign-up flow in one activity that swaps fragments inside a single container. It
 * implements SignUpHost so those fragments can show a loading view, navigate and post snackbars.
 * onCreate sets binding before any host method can read it. It adds the start fragment only on a
 * fresh launch, because after recreation the fragment manager restores it.
 */
package com.norravel.ashleymadison.xgen.ui.signup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.norravel.ashleymadison.xgen.ui.AMActivity
import com.ashleymadison.mobile.R
import unnamed.SignUpHost
import unnamed.SignUpStartFragment
import unnamed.SnackbarUtils
import unnamed.XgenActivitySignUpBinding

class SignUpActivity : AMActivity(), SignUpHost {
    private lateinit var binding: XgenActivitySignUpBinding
    override fun showLoading(show: Boolean) {
        // This requires binding, so it must not be called before onCreate.
        binding.loadingView.root.visibility=if(show) View.VISIBLE else View.GONE
    }
    override fun goBack() {
        // Pops the fragment back stack first, and finishes the activity only once that stack is
        // empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {finish()}
    }
    override fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val bs=supportFragmentManager.beginTransaction()
        bs.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        bs.replace(R.id.fragmentContainer,fragment)
        // Only fragments added this way can be returned to by goBack; otherwise the replaced
        // fragment is dropped.
        if(addToBackStack) bs.addToBackStack(null)
        bs.commit()
    }
    override fun showSnackbar(message: String, duration: Int) {SnackbarUtils.showMessage(binding.root, message, duration)}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= XgenActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The up button follows the same path as goBack.
        binding.upButton.setOnClickListener { goBack() }
        // This skips the add on recreation so a second start fragment is not stacked on the
        // restored one.
        if(savedInstanceState==null) {
            val bs=supportFragmentManager.beginTransaction()
            bs.add(R.id.fragmentContainer, SignUpStartFragment())
            bs.commit()
        }
    }
}
