/*
 * Keeps the sign-up screen's data in a SignUpFormState built in onCreate and exposes it field by
 * field: the form slots, strings and flags are plain pass-through getters and setters, and back
 * presses, user interaction and destruction are forwarded to it. The activity hands itself to
 * SignUpFormState, and its Listener and ProgressHost methods give that state a way to find,
 * create, show and detach the sign-up and progress fragments and to close the screen. Every
 * accessor dereferences formState, so none may run before onCreate.
 */
package com.norravel.ashleymadison.signupold;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norravel.ashleymadison.R;
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpForm;
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity;

import java.util.ArrayList;

import logging.Logger;

import progress.ProgressFragment;
import progress.ProgressHost;

public class SignUpActivity extends BaseActivity implements SignUpFragment.Listener, ProgressHost
{
    /**
     * Public so the form state can reach them; filled by getFragmentState, createProgressFragment
     * and showSignUpFragment, and null until one of those runs.
     */
    public SignUpFragment fragment;
    public ProgressFragment progressFragment;

    /**
     * Built and initialised in onCreate, released in onDestroy; holds every value the accessors
     * below read and write.
     */
    private SignUpFormState formState;
    
    /**
     * These four getters each return a fixed int constant and read no state.
     */
    public int getTitleResIdA()
    {
        return 2131953028;
    }

    public int getTitleResIdB()
    {
        return 2131953010;
    }

    public int getTitleResIdC()
    {
        return 2131951950;
    }

    public int getTitleResIdD()
    {
        return 2131953023;
    }

    @Override
    public void closeScreen()
    {
        // Plain finish() with nothing saved or sent first, so the form state must complete its own
        // work before calling it.
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back does not finish the activity unless the
        // form state does so, for example through closeScreen.
        formState.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(2131558796);

        // Cleared before the form state is built, so the flag is already off when init() runs.
        appLockEnabled = false;

        formState = new SignUpFormState(this);
        // init() is called separately, after the constructor has received this activity.
        formState.init();
    }

    @Override
    protected void onDestroy()
    {
        // The form state is released before the base class tears down.
        formState.release();
        
        super.onDestroy();
    }

    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();
        // flagI tracks whether the user is present: any touch or key sets it true, and
        // onUserLeaveHint below sets it false when the user navigates away; both log under the
        // same key.
        Logger.log("onUserInteraction", "true");
        formState.flagI = true;
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        Logger.log("onUserInteraction", "false");
        formState.flagI = false;
    }
    
    @Override
    public void getFragmentState()
    {
        // A missing fragment leaves the field null, and isFragmentReady and isProgressReady
        // dereference these fields, so those must only run after a lookup or creation has set
        // them.
        fragment = (SignUpFragment) getSupportFragmentManager().findFragmentById(R.id.signUpFragmentMain);
        progressFragment = (ProgressFragment) getSupportFragmentManager().findFragmentById(R.id.progressFragment);
    }

    @Override
    public void createProgressFragment()
    {
        // Only instantiates; nothing here adds this fragment, and it replaces any instance found
        // by an earlier lookup.
        progressFragment = new ProgressFragment();
    }

    @Override
    public boolean isFragmentReady()
    {
        // Readiness is read from the fragment itself; this activity keeps no flag of its own.
        return fragment.isReady();
    }

    @Override
    public boolean isProgressReady()
    {
        return progressFragment.isReady();
    }

    @Override
    public void showSignUpFragment()
    {
        // A new fragment replaces the field before the transaction, so any earlier instance is no
        // longer reachable through it.
        fragment = new SignUpFragment();

        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction trans = fm.r();
        
        trans.b(R.id.signUpFragmentMain, fragment);
        trans.p(progressFragment);
        trans.i();
    }

    @Override
    public void detachFragment()
    {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction trans = fm.r();
        trans.A(fragment);
        trans.p(progressFragment);
        trans.i();
    }

    @Override
    public void showMessageError()
    {
        // Only the status bar color changes; no message text is set.
        setStatusBarColor(2131100658);
    }

    @Override
    public Object getFragment()
    {
        // Returned as Object, so callers must cast to SignUpFragment.
        return fragment;
    }

    @Override
    public Object getProgressFragment()
    {
        return progressFragment;
    }

    @Override
    public void updateC(String value)
    {
        // updateC through updateG write the same fields as setStringC through setStringG, so
        // either path overwrites the other.
        formState.stringC = value;
    }

    @Override
    public void updateE(String value)
    {
        formState.stringE = value;
    }

    @Override
    public void updateD(String value)
    {
        formState.stringD = value;
    }

    @Override
    public void updateF(String value)
    {
        formState.stringF = value;
    }

    @Override
    public void updateG(String value)
    {
        formState.stringG = value;
    }

    public SignUpForm getFormQ()
    {
        // These form accessors store and return references as given, without copying or
        // validating, and accept null.
        return formState.formQ;
    }

    public void setFormQ(SignUpForm formQ)
    {
        formState.formQ = formQ;
    }

    public SignUpForm getFormR()
    {
        return formState.formR;
    }

    public void setFormR(SignUpForm formR)
    {
        formState.formR = formR;
    }

    public SignUpForm getFormS()
    {
        return formState.formS;
    }

    public void setFormS(SignUpForm formS)
    {
        formState.formS = formS;
    }

    public SignUpForm getFormT()
    {
        return formState.formT;
    }

    public void setFormT(SignUpForm formT)
    {
        formState.formT = formT;
    }

    public SignUpForm getFormU()
    {
        return formState.formU;
    }

    public void setFormU(SignUpForm formU)
    {
        formState.formU = formU;
    }

    public SignUpForm getFormV()
    {
        return formState.formV;
    }

    public void setFormV(SignUpForm formV)
    {
        formState.formV = formV;
    }

    public SignUpForm getFormW()
    {
        return formState.formW;
    }

    public void setFormW(SignUpForm formW)
    {
        this.formState.formW = formW;
    }

    public SignUpForm getFormX()
    {
        return formState.formX;
    }

    public void setFormX(SignUpForm formX)
    {
        formState.formX = formX;
    }

    public SignUpForm getFormY()
    {
        return formState.formY;
    }

    public void setFormY(SignUpForm formY)
    {
        formState.formY = formY;
    }

    public SignUpForm getFormZ()
    {
        return formState.formZ;
    }

    public void setFormZ(SignUpForm formZ)
    {
        formState.formZ = formZ;
    }

    public SignUpForm getFormA()
    {
        return formState.formA;
    }

    public void setFormA(SignUpForm formA)
    {
        formState.formA = formA;
    }

    public SignUpForm getFormB()
    {
        return formState.formB;
    }

    public void setFormB(SignUpForm formB)
    {
        formState.formB = formB;
    }

    public SignUpForm getFormC()
    {
        return formState.formC;
    }

    public void setFormC(SignUpForm formC)
    {
        formState.formC = formC;
    }

    public SignUpForm getFormD()
    {
        return formState.formD;
    }

    public void setFormD(SignUpForm formD)
    {
        formState.formD = formD;
    }

    public SignUpForm getFormE()
    {
        return formState.formE;
    }

    public void setFormE(SignUpForm formE)
    {
        formState.formE = formE;
    }

    public SignUpForm getFormF()
    {
        return formState.formF;
    }

    public void setFormF(SignUpForm formF)
    {
        formState.formF = formF;
    }

    public SignUpForm getFormG()
    {
        return formState.formG;
    }

    public void setFormG(SignUpForm formG)
    {
        formState.formG = formG;
    }

    public SignUpForm getFormH()
    {
        return formState.formH;
    }

    public void setFormH(SignUpForm formH)
    {
        formState.formH = formH;
    }

    public SignUpForm getFormI()
    {
        return formState.formI;
    }

    public void setFormI(SignUpForm formI)
    {
        formState.formI = formI;
    }

    public SignUpForm getFormJ()
    {
        return formState.formJ;
    }

    public void setFormJ(SignUpForm formJ)
    {
        formState.formJ = formJ;
    }

    public SignUpForm getFormK()
    {
        return formState.formK;
    }

    public void setFormK(SignUpForm formK)
    {
        formState.formK = formK;
    }

    public SignUpForm getFormL()
    {
        return formState.formL;
    }

    public void setFormL(SignUpForm formL)
    {
        formState.formL = formL;
    }

    public SignUpForm getFormM()
    {
        return formState.formM;
    }

    public void setFormM(SignUpForm formM)
    {
        formState.formM = formM;
    }

    public SignUpForm getFormN()
    {
        return formState.formN;
    }

    public void setFormN(SignUpForm formN)
    {
        formState.formN = formN;
    }

    public SignUpForm getFormO()
    {
        return formState.formO;
    }

    public void setFormO(SignUpForm formO)
    {
        // Unlike the other setters, this one also clears the progress message text, skipping that
        // step when the progress fragment or its binding is absent.
        formState.formO = formO;
        if (this.progressFragment != null) {
            if (this.progressFragment.binding != null) {
                this.progressFragment.binding.messageView.setText("");
            }
        }
    }

    public void setFormList(ArrayList<SignUpForm> formList)
    {
        // Stored by reference, so later changes the caller makes to the list are visible through
        // formState.
        formState.formList = formList;
    }

    public String getStringC()
    {
        return formState.stringC;
    }

    public void setStringC(String stringC)
    {
        formState.stringC = stringC;
    }

    public String getStringD()
    {
        return formState.stringD;
    }

    public void setStringD(String stringD)
    {
        formState.stringD = stringD;
    }

    public String getStringE()
    {
        return formState.stringE;
    }

    public void setStringE(String stringE)
    {
        formState.stringE = stringE;
    }

    public String getStringF()
    {
        return formState.stringF;
    }

    public void setStringF(String stringF)
    {
        formState.stringF = stringF;
    }

    public String getStringG()
    {
        return formState.stringG;
    }

    public void setStringG(String stringG)
    {
        formState.stringG = stringG;
    }

    public boolean isFlagH()
    {
        // flagH changes only through these two accessors.
        return formState.flagH;
    }

    public void setFlagH(boolean flagH)
    {
        formState.flagH = flagH;
    }

    public boolean isFlagI()
    {
        // The interaction hooks above also write flagI, so a value set here is overwritten by the
        // next touch or leave hint.
        return formState.flagI;
    }

    public void setFlagI(boolean flagI)
    {
        formState.flagI = flagI;
    }
}
