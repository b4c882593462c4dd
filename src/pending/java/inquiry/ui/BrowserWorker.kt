/*
 * Opens a URL in a browser tab and signals completion once the browser responds. Run chooses an
 * auth-tab or plain custom-tab input from useAuthTab, passes it to the injected launcher, waits
 * for one browser result, then emits Complete.
 */
package inquiry.ui

import customtabs.AuthTabInput
import customtabs.CustomTabInput
import customtabs.CustomTabsInput
import customtabs.CustomTabsResultFlow
import f.d_2
import kj.h0_2
import kj.i_2
import nj.h_2
import nj.j_2
import Pe.o_2

class BrowserWorker(
    private val customTabsLauncher: d_2<CustomTabsInput>,
    private val url: String,
    private val useAuthTab: Boolean
) : o_2<BrowserWorker.Result> {

    override fun run(): h_2<Result> = j_2.A {
        // The browser is launched on the main dispatcher.
        i_2.g(h0_2.c()) {
            val inputFromWeb =
                if (useAuthTab) {
                    val parseData = s.b_2.b_3().a()
                    // Only the auth-tab input also carries a redirect host derived from the URL
                    // and a redirect path.
                    AuthTabInput(parseData, url, AuthTabRedirect.redirectHost(url), AuthTabRedirect.redirectPath())
                } else {
                    val parseData = t.c_2.e_2().a()
                    CustomTabInput(parseData, url)
                }

            customTabsLauncher.b(inputFromWeb)
        }

        // Suspend until the first browser result arrives.
        j_2.Y(j_2.T(CustomTabsResultFlow(), 1))

        emit(Result.Complete)
    }

    sealed interface Result {
        data object Complete : Result
    }

    interface BrowserWorkerFactory {
        fun create(url: String, useAuthTab: Boolean): BrowserWorker
    }
}
