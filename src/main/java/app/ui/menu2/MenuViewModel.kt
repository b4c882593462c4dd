/*
 * Supplies the menu entries for MenuFragment and passes its Intercom launcher and logout calls on
 * to the injected managers.
 */
package app.ui.menu2

import app.core.IntercomManager
import app.session2.LogoutManager
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.mainmenu.BaseMenuItem
import kotlinx.coroutines.CoroutineDispatcher

class MenuViewModel(
	private val profileRepository: ProfileRepository,
	private val logoutManager: LogoutManager,
	private val intercomManager: IntercomManager,
	coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel(coroutineDispatcher) {

	/**
	 * Each read fetches the profile again and builds a new filtered list from MenuItem2 entries.
	 */
	val menuItems: List<BaseMenuItem>
		get() = profileRepository.getProfile().let { profile ->
			MenuItem2.entries.filter { it.visibilityCheck(profile) }
		}

	fun hideIntercomLauncher() {
		intercomManager.hideLauncher()
	}

	fun logout() {
		logoutManager.cleanTokenInServerAndInDevice()
	}

	fun showIntercom() {
		intercomManager.showLauncher()
	}

}
