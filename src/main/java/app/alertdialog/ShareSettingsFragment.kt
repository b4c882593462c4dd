/*
 * Presents a rounded dialog offering to switch automatic key exchange on or off, with close,
 * enable, disable and learn-more actions. Enable and disable both pass the choice to the injected
 * TwoFactorRepository, submit it as profile options, and dismiss at once without waiting, so the
 * outcome is only logged. Learn-more shows an alert built from the same title and message strings
 * that also form the submitted tooltip text.
 */
package app.alertdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.ProgressItemBinding
import app.repository.TwoFactorRepository
import app.ui.common.showAlert
import org.koin.android.ext.android.inject
import timber.log.Timber

class ShareSettingsFragment : DialogFragment() {
    private lateinit var binding: ProgressItemBinding
    
    // 属性定义
    private val titleResId = R.string.two_more_things_title
    private val messageResId = R.string.two_more_things_starting_point
    
    // 依赖注入
    private val settingsService: TwoFactorRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedDialogTheme)
    }

    /**
     * 创建视图
     * @param inflater 视图解析器
     * @param container 父容器
     * @param savedInstanceState 保存的状态
     * @return 创建的视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressItemBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener { view ->
            handleClose(view)
        }
        
        binding.secondaryButton.setOnClickListener { view ->
            handleEnable(view)
        }
        // The message text itself serves as the learn-more trigger.
        binding.messageText.setOnClickListener { view -> 
            handleLearnMore(view)
        }
        // The primary button turns the option off, and the secondary button turns it on.
        binding.primaryButton.setOnClickListener { view -> 
            handleDisable(view)
        }
    }
    
    /**
     * 处理关闭按钮点击事件
     */
    private fun handleClose(view: View) {
        dismiss()
    }
    
    /**
     * 处理了解更多按钮点击事件
     */
    private fun handleLearnMore(view: View) {
        showAlert(
            titleResId = titleResId, 
            messageResId = messageResId
        )
    }
    
    /**
     * 处理启用按钮点击事件
     */
    private fun handleEnable(view: View) {
        updateAutomaticKeyExchange(true)
        dismiss()
    }
    
    /**
     * 处理禁用按钮点击事件
     */
    private fun handleDisable(view: View) {
        updateAutomaticKeyExchange(false)
        dismiss()
    }
    
    /**
     * 更新自动密钥交换设置并提交
     * @param isAutomaticKeyExchange 是否开启自动密钥交换
     */
    private fun updateAutomaticKeyExchange(isAutomaticKeyExchange: Boolean) {
        // Called before the request is sent, whatever the request's outcome.
        settingsService.setKeyExchangeNotified(isAutomaticKeyExchange)

        // Joins the two strings with one space, so a title "A" and message "B" give "A B".
        val tooltipMessage = "${getString(titleResId)} ${getString(messageResId)}"
        // field_type and tooltip are keyed by the same automaticKeyExchange name as the value
        // itself.
        val updateParameters = hashMapOf(
            "automaticKeyExchange" to isAutomaticKeyExchange,
            "field_type" to mapOf("automaticKeyExchange" to "button"),
            "location" to "share for share modal - Native Android",
            "tooltip" to mapOf("automaticKeyExchange" to tooltipMessage)
        )
        // The callbacks only log and touch no views, so they can run after the dialog is
        // dismissed.
        settingsService.submitProfileOptions(
            params = updateParameters,
            onSuccess = { onSaveSuccess() },
            onError = { error -> onSaveError(error) }
        )
    }

    private fun onSaveSuccess() {
        Timber.e("putProfileOptions success")
    }

    private fun onSaveError(t: Throwable) {
        Timber.d(t, "putProfileOptions error")
    }
}
